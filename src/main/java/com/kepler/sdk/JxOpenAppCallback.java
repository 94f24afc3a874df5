/*
 * Handles open-app statuses in the same way as JdOpenAppCallback, with two differences. After a
 * launch it reports a "unionsdk_openapp_jx" event with no extra parameters, and it notifies the
 * action with status 7. Statuses other than 0 pass straight to the action.
 */
package com.kepler.sdk;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.sdk.bean.KelperTask;

public class JxOpenAppCallback extends OpenAppCallback {

    public final OpenAppAction action;
    public final OpenSchemeCallback schemeCallback;

    public JxOpenAppCallback(Context context, String scheme, KelperTask task, OpenAppAction openAppAction, OpenSchemeCallback openSchemeCallback) {
        super(context, scheme, task);
        this.action = openAppAction;
        this.schemeCallback = openSchemeCallback;
    }

    @Override
    public final void handleStatus(int status, String scheme, String url) {
        if (status == 0) {
            // The scheme callback sees the URL before the launch, so it is notified even if the
            // launch later fails.
            if (this.schemeCallback != null) {
                this.schemeCallback.callback(url);
            }
            try {
                KeplerLog.log(TAG, "noticeStatus-启动京喜！！");
                SchemeLauncher.launchScheme(this.context, url);
                StatisticsReporter reporter = StatisticsReporter.ReporterHolder.instance;
                // The report runs while holding the reporter singleton's lock, so it cannot
                // overlap other code that synchronizes on the same instance.
                synchronized (reporter) {
                    reporter.reportEventWithScheme("unionsdk_openapp_jx", scheme, url, "");
                }
                notifyStatus(action, 7, scheme);
            } catch (Throwable th) {
                // Errors here reach onErrCall(-1), which maps them to status 2 for a live task.
                onErrCall(-1, th.getMessage());
            }
        } else {
            notifyStatus(action, status, scheme);
        }
    }

}
