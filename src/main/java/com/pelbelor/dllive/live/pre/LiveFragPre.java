/*
 * Presenter for the live tab fragment; it only keeps its view callback and sends no requests.
 */
package com.pelbelor.dllive.live.pre;

import com.pelbelor.dllive.live.itf.LiveFragInterface;
import com.pelbelor.lib_network.BasePresenter;

/**
 * <pre>
 *     desc   : live LiveFragPre
 * </pre>
 */
public class LiveFragPre extends BasePresenter<LiveFragInterface> {

    private LiveFragInterface anInterface;


    public LiveFragPre(LiveFragInterface anInterface) {
        this.anInterface = anInterface;
    }




}
