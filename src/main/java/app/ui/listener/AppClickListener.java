/*
 * Handles a tap on an app in the list by posting the chosen AppBean as a sticky EventBus event and
 * then opening CreateTaskActivity from the apps screen.
 */
package app.ui.listener;

import org.greenrobot.eventbus.EventBus;

import top.valdevo.sign_forgot.adapter.AppAdapter;
import top.valdevo.sign_forgot.base.Event;
import top.valdevo.sign_forgot.bean.AppBean;
import top.valdevo.sign_forgot.bean.EventCode;
import top.valdevo.sign_forgot.system.AppsActivity;
import top.valdevo.sign_forgot.system.CreateTaskActivity;
import top.valdevo.sign_forgot.utils.CommonUtil;

public final class AppClickListener implements AppAdapter.Click {
    public final AppsActivity activity;

    @Override
    public void onAppClick(AppBean bean) {
        // Posted sticky before the new screen starts, so a subscriber that registers there later
        // still receives the bean.
        EventBus.getDefault().postSticky(new Event<>(EventCode.APP_BEAN, bean));
        CommonUtil.INSTANCE.startActivity(activity, CreateTaskActivity.class);
    }

    public AppClickListener(AppsActivity activity) {
        this.activity = activity;
    }
}
