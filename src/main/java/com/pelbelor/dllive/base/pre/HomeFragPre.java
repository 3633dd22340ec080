/*
 * Holds a view callback passed in at construction and sends no requests; its interface declares
 * nothing beyond BaseInterface.
 */
package com.pelbelor.dllive.base.pre;

import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.inter.BaseInterface;

public class HomeFragPre extends BasePresenter<HomeFragPre.HomeFragInterFace> {

    private HomeFragInterFace interFace;

    public HomeFragPre(HomeFragInterFace interFace) {
        this.interFace = interFace;
    }

    public interface HomeFragInterFace extends BaseInterface {

    }
}
