/*
 * Fetches the package list from the server and, once it arrives, saves it to preferences and fills
 * a three-page pager with brand package fragments. initial builds a non-cancelable loading dialog
 * and starts the request. The shared HttpHelper reports back through this activity's CallBack
 * methods, and both of them close the dialog. The pager gets an adapter only on a successful
 * response, so on failure or an unsuccessful result it stays empty.
 */
package com.galvonor.najem.view.activity.Brand;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.Packages.Packages;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.LoadingDialog;
import com.galvonor.najem.view.fragment.Brand.FirstPackgeBrandFragment;
import com.galvonor.najem.view.fragment.Brand.FourthPackgeBrandFragment;
import com.galvonor.najem.view.fragment.Brand.ScoundPackgeBrandFragment;
import com.galvonor.najem.view.fragment.Brand.ThirdPackgeBrandFragment;

import java.util.HashMap;

public class PackageBrandActivity extends FragmentActivity implements CallBack {
    private static ViewPager mPager;
    LoadingDialog loadingDialog;
    Packages packages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_brand);
        initial();
    }

    public void initial(){
        loadingDialog=new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        getpackage();
        // mPager has to be set before onSuccess runs, because onSuccess installs the adapter on
        // it.
        mPager = findViewById(R.id.pagerview);
    }

    protected void getpackage() {
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap();
        // The callback is registered on the shared helper right before the GET, so the response
        // comes to this activity.
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        // Request tag 21 goes out with an empty parameter map, and the stored user token and
        // language go with it.
        MyApplication.getInstance().getHttpHelper().get("package", 21, Packages.class, map, PreferencesUtils.getUserToken(),PreferencesUtils.getUserlanguage());
    }


    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        loadingDialog.dismiss();
        if (isSuccess) {
            packages=(Packages)result;
            // The packages are stored before the adapter is set, so the pages are created only
            // after they are saved.
            PreferencesUtils.setpackage(packages,getApplicationContext());
            mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        loadingDialog.dismiss();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at three, so the pager asks only for positions 0, 1 and 2.
            return 3;
        }

        @Override
        public Fragment getItem(int pos) {
            switch (pos) {
                case 0:
                    return FirstPackgeBrandFragment.newInstance("FirstFragment", "Instance 1");
                case 1:
                    return ScoundPackgeBrandFragment.newInstance("SecondFragment", "Instance 1");
                case 2:
                    return ThirdPackgeBrandFragment.newInstance("ThirdFragment", "Instance 1");
                default:
                    return FourthPackgeBrandFragment.newInstance("ThirdFragment", "Default");
            }
        }
    }
}
