/*
 * Shows the about page. It inflates its binding, sets the title "关于", which also wires the back
 * icon through BaseActivity, and fills in the version line.
 */
package top.valdevo.sign_forgot.system;

import android.os.Bundle;

import top.valdevo.sign_forgot.base.BaseActivity;
import top.valdevo.sign_forgot.databinding.ActivityAboutBinding;
import top.valdevo.sign_forgot.utils.CommonUtil;

/**
 * About page: the app's name, version, filing number and copyright.
 */
public class AboutActivity extends BaseActivity {
    public ActivityAboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitleText("关于");
        // Worked example: a version name of 1.2.0 shows as "版本 1.2.0".
        binding.tvVersion.setText("版本 " + CommonUtil.INSTANCE.getVerName(this));
    }
}
