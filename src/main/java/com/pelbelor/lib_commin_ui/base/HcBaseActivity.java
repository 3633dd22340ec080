/*
 * Base activity that caps text scaling, wraps runtime permission requests and manages fragments.
 * Results for the two codes in UiLibConstant reach doSDCardPermission or doCameraPermission only
 * when the first permission is granted. Each fragment helper commits at once with state loss
 * allowed and tags the fragment by its simple class name. HcBaseFragment calls these same helpers
 * through its host.
 */
package com.pelbelor.lib_commin_ui.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelbelor.lib_commin_ui.UiLibConstant;

import java.util.ArrayList;
import java.util.List;

public class HcBaseActivity extends FragmentActivity {
    @Override
    public Resources getResources() {
        // Clamps the font scale to at most 1.0 so enlarged system text doesn't resize layouts. For
        // example, a scale of 1.3 becomes 1.0, while 0.85 is kept.
        Resources res = super.getResources();
        if (res != null) {
            Configuration configuration = res.getConfiguration();
            if (configuration != null && configuration.fontScale > 1.0f) {
                configuration.fontScale = 1.0f;
                // Writes the clamped scale back into these resources so later lookups use it.
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
        }
        return res;
    }

    /**
     * 动态权限申请
     *
     * @param permission
     */
    public void requestPermission(int permissionCode, String... permission) {
        // The result arrives later, asynchronously, in onRequestPermissionsResult with this code.
        ActivityCompat.requestPermissions(this, permission, permissionCode);
    }

    /**
     * 检查权限
     *
     * @param permission
     * @return 权限结果
     */
    public boolean hasPermission(String... permission) {
        // Returns false at the first permission that is not granted. With no arguments it returns
        // true.
        for (String per :
                permission) {
            if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限请求结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case UiLibConstant.WRITE_READ_EXTERNAL_CODE:
                // Only the first result is checked, so for the storage group the write permission
                // decides. An empty array, as on a cancelled request, calls nothing.
                if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                doSDCardPermission();
                }
                break;
            case UiLibConstant.HARDWEAR_CAMERA_CODE:
                if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    doCameraPermission();
                }
                break;
        }
    }

    protected boolean checkRecordPermission(Activity context) {
        // Below Android 6.0 permissions are granted at install, so no check is needed.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            List<String> mPermissionList=new ArrayList<>();
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED){
                mPermissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            // Asks only for the missing permissions. For example, if camera is already granted it
            // requests storage write and audio record. Code 100 is not one of the switch cases
            // above, so its result calls neither hook.
            if(mPermissionList.size()==0){
                return true;
            }else{
                String[] permission_array = mPermissionList.toArray(new String[0]);
                ActivityCompat.requestPermissions(context, permission_array, 100);
                return false;
            }
        }else{
            return true;
        }
    }

    protected void addFragment(HcBaseFragment fragment, int containerViewId) {
        checkNotNull(fragment);
        // The tag and the back stack name are both the simple class name. Two instances of one
        // class therefore share a tag, and a back press pops this add.
        getSupportFragmentManager()
                .beginTransaction()
                .add(containerViewId, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Adds the fragment without a back stack entry, so a back press doesn't undo it.
     */
    protected void addFragment(HcBaseFragment fragment, int containerViewId,boolean isStack) {
        checkNotNull(fragment);
        getSupportFragmentManager()
                .beginTransaction()
                .add(containerViewId, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Replace removes the fragments already in the container before adding this one.
     */
    protected void replaceFragment(HcBaseFragment fragment, int containerViewId) {
        checkNotNull(fragment);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(containerViewId, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Hide and show keep the fragment added and only change its view's visibility.
     */
    protected void hideFragment(HcBaseFragment fragment) {
        checkNotNull(fragment);
        getSupportFragmentManager()
                .beginTransaction()
                .hide(fragment)
                .commitAllowingStateLoss();
    }

    protected void showFragment(HcBaseFragment fragment) {
        checkNotNull(fragment);
        getSupportFragmentManager()
                .beginTransaction()
                .show(fragment)
                .commitAllowingStateLoss();
    }


    protected void removeFragment(HcBaseFragment fragment) {
        checkNotNull(fragment);
        getSupportFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Throws a NullPointerException with no message before any transaction starts.
     */
    private Fragment checkNotNull(Fragment fragment) {
        if (fragment == null) {
            throw new NullPointerException();
        } else {
            return fragment;
        }
    }



    /**
     * sdcard权限允许
     */
    public void doSDCardPermission(){

    }

    /**
     * 拍照权限允许
     */
    public void doCameraPermission(){

    }
}
