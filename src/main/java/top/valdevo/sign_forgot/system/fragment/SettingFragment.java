/*
 * Settings screen: it inflates a layout with a title and places NewSettingPreferenceFragment
 * inside its content frame. It then styles the status bar with ImmersionBar, using the title view
 * as the title bar.
 */
package top.valdevo.sign_forgot.system.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.base.BaseFragment;
import top.valdevo.sign_forgot.databinding.FgSettingBinding;
import top.valdevo.sign_forgot.system.NewSettingPreferenceFragment;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment {

    /**
     * Valid only between onCreateView and onDestroyView; it is cleared in onDestroyView so the
     * fragment does not hold the destroyed view tree.
     */
    public FgSettingBinding binding;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FgSettingBinding.inflate(inflater, container, false);
        binding.textTitle.setText(R.string.action_settings);
        // The preference screen is placed inside this fragment's own content frame through a
        // transaction on the child fragment manager.
        getChildFragmentManager().beginTransaction().replace(R.id.frame_content, new NewSettingPreferenceFragment()).commit();
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void updateStatusBar() {
        Activity activity = getActivity();
        if (activity != null) {
            ImmersionBar bar = ImmersionBar.with(this);
            bar.statusBarDarkFont(true);
            TextView titleView = binding.textTitle;
            if (titleView != null) {
                // 将标题栏视图交给沉浸式状态栏适配
                bar.titleBar(titleView);
            }
            // Settings above only take effect once init() applies them.
            bar.init();
        }
    }
}
