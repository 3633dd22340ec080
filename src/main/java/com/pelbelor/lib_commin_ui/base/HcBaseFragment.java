/*
 * Base fragment that keeps its host as an HcBaseActivity and forwards fragment operations to it.
 * Those operations therefore use the activity's fragment manager rather than a child one.
 */
package com.pelbelor.lib_commin_ui.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class HcBaseFragment extends Fragment {
    public HcBaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException when the host isn't an HcBaseActivity. It is set
        // before super.onAttach.
        this.mActivity = (HcBaseActivity) context;
        super.onAttach(context);
    }

    public HcBaseActivity getHCBaseActivity() {
        return mActivity;
    }

    protected void addFragment(HcBaseFragment fragment, int containerViewId) {
        // mActivity is null before attach, so these helpers throw NullPointerException if called
        // earlier.
        getHCBaseActivity().addFragment(fragment, containerViewId);
    }

    protected void addFragment(HcBaseFragment fragment, int containerViewId,boolean isStack) {
        getHCBaseActivity().addFragment(fragment, containerViewId,isStack);
    }

    protected void replaceFragment(HcBaseFragment fragment, int containerViewId) {
        getHCBaseActivity().replaceFragment(fragment, containerViewId);
    }

    protected void hideFragment(HcBaseFragment fragment) {
        getHCBaseActivity().hideFragment(fragment);
    }

    protected void showFragment(HcBaseFragment fragment) {
        getHCBaseActivity().showFragment(fragment);
    }

    protected void removeFragment(HcBaseFragment fragment) {
        getHCBaseActivity().removeFragment(fragment);
    }
}
