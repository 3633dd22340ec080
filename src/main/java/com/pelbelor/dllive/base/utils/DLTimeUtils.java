/*
 * Logs several TimeUtils conversions of a millisecond timestamp, then formats it with
 * millis2String only when it falls on today.
 */
package com.pelbelor.dllive.base.utils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;

public class DLTimeUtils {
    public static String getTime(long millis){
        LogUtils.d("时间日期TimeUtils.millis2String：", TimeUtils.millis2String(millis));
        LogUtils.d("时间日期TimeUtils.millis2Date：", TimeUtils.millis2Date(millis));
        LogUtils.d("时间日期TimeUtils.getUSWeek：", TimeUtils.getUSWeek(millis));
        LogUtils.d("时间日期TimeUtils.millis2String：", TimeUtils.getSafeDateFormat("yyyy-mm-dd"));
        if(TimeUtils.isToday(millis)){
            return TimeUtils.millis2String(millis);
        }else{
            // Any other day yields an empty string, not null, so callers can display the result
            // directly.
            return "";
        }
    }
}
