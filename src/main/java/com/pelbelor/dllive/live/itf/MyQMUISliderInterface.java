/*
 * Re-declares the QMUISlider progress callback, so any class implementing this interface must
 * supply onProgressChange itself.
 */
package com.pelbelor.dllive.live.itf;

import com.qmuiteam.qmui.widget.QMUISlider;

/**
 * <pre>
 *     desc   : QMUISlider 进度回调
 * </pre>
 */
public interface MyQMUISliderInterface extends QMUISlider.Callback {
    @Override
    void onProgressChange(QMUISlider slider, int newProgress, int tickCount, boolean fromUser);

}
