/*
 * Builds the home screen: a title bar with an add button, a two-entry tab strip, and a pager that
 * holds an APPFragment page and a WebFragment page. HomeTabSelectListener and
 * HomePageChangeListener both receive this fragment, so they can reach the pager, the tab strip
 * and currentTab.
 */
package top.valdevo.sign_forgot.system.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

import app.dialog.handlers.DialogActionListener;

import java.util.ArrayList;

import app.fragment.listeners.HomePageChangeListener;
import app.fragment.listeners.HomeTabSelectListener;

import top.valdevo.sign_forgot.adapter.MyFragmentPagerAdapter;
import top.valdevo.sign_forgot.base.BaseFragment;
import top.valdevo.sign_forgot.databinding.FgHomeBinding;

public class HomeFragment extends BaseFragment {
    public FgHomeBinding binding;
    /**
     * These titles follow the order of fragments, so the app list is at index 0 and the web list
     * is at index 1.
     */
    public final String[] tabTitles = {"APP", "网页"};
    public APPFragment appFragment;
    public WebFragment webFragment;
    public ArrayList<Fragment> fragments;
    public int currentTab = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        binding = FgHomeBinding.inflate(inflater, container, false);
        
        binding.tl3.setTabData(tabTitles);
        binding.btnRight.setText("添加+");
        // Any action but 0 makes the shared dialog listener start the add flow.
        binding.btnRight.setOnClickListener(new DialogActionListener(1, this));
        // New page fragments are created on every onCreateView, so these references point only to
        // the current pages.
        appFragment = new APPFragment();
        webFragment = new WebFragment();
        fragments = new ArrayList<>();
        fragments.add(appFragment);
        fragments.add(webFragment);
        binding.viewPager.setAdapter(new MyFragmentPagerAdapter(this, fragments));
        binding.tl3.setOnTabSelectListener(new HomeTabSelectListener(this));
        binding.viewPager.registerOnPageChangeCallback(new HomePageChangeListener(this));
        // The pager opens on the app list page.
        binding.viewPager.setCurrentItem(0);
        return binding.getRoot();
    }

    @Override
    public void updateStatusBar() {
        if (getActivity() != null) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .titleBar(binding.rlTitle)
                    .init();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing binding stops the fragment from holding on to the destroyed view tree.
        binding = null;
    }
}
