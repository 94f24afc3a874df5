/*
 * Shows the notification reliability screen: it sets the title and info text and gives the
 * optimization button a BatteryGuideClickListener bound to this activity.
 */
package top.valdevo.sign_forgot.system;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.ui.listener.BatteryGuideClickListener;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.base.BaseActivity;

/**
 * 通知可靠性优化页面
 */
public class NotificationReliabilityActivity extends BaseActivity {
    public TextView infoText;
    public Button optimizationButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_reliability);

        setTitleText(getString(R.string.title_notification_reliability));

        // Both views come from activity_notification_reliability, so setContentView must run
        // before these lookups.
        infoText = findViewById(R.id.tv_notification_info);
        optimizationButton = findViewById(R.id.btn_miui_optimization);

        infoText.setText(getString(R.string.notification_reliability_info));

        optimizationButton.setOnClickListener(new BatteryGuideClickListener(this));
    }
}
