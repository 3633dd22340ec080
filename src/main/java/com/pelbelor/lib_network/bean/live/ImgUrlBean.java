/*
 * Gson target for the upload response; the image address is read with getData().getUrl(), and data
 * is null when the key is absent.
 */
package com.pelbelor.lib_network.bean.live;

import com.pelbelor.lib_network.bean.BaseBean;

/**
 * @describe 图片上传（api/file/upload）
 */
public class ImgUrlBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
