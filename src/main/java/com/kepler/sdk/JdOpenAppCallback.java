/*
 * Handles open-app statuses. On status 0 it passes the URL to the optional scheme callback and
 * launches it through SchemeLauncher. It then reports a "unionsdk_openapp_jd" event that records
 * whether the URL was checked, and notifies the action with status 8. Any other status goes
 * straight to the action.
 */
package com.kepler.sdk;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.sdk.bean.KelperTask;

import java.util.HashMap;

public class JdOpenAppCallback extends OpenAppCallback {
    public final boolean checkJdUrl;
    public final OpenAppAction action;
    public final OpenSchemeCallback schemeCallback;

    public JdOpenAppCallback(Context context, String scheme, boolean checkJdUrl, KelperTask task, OpenAppAction openAppAction, OpenSchemeCallback openSchemeCallback) {
        super(context, scheme,task);
        this.action = openAppAction;
        this.schemeCallback = openSchemeCallback;
        this.checkJdUrl = checkJdUrl;
    }

    @Override
    public final void handleStatus(int status, String scheme, String url) {
        // Status 0 comes from OpenAppCallback.onDateCall and means launch with this url.
        if (status == 0) {
            if (this.schemeCallback != null) {
                this.schemeCallback.callback(url);
            }
            try {
                KeplerLog.log(TAG, "noticeStatus-启动京东！！");
                SchemeLauncher.launchScheme(context, url);
                HashMap<String, String> extra = new HashMap<String, String>();
                // The checkJdUrl flag is sent as "1" or "0".
                extra.put("isCheckJDUrl", checkJdUrl ? "1" : "0");
                StatisticsReporter.ReporterHolder.instance.reportEventWithParams("unionsdk_openapp_jd", scheme, url, "", extra);
                // Status 8 signals a completed launch here; JxOpenAppCallback uses 7 instead.
                notifyStatus(action, 8, scheme);
            } catch (Throwable th) {
                // A failure to launch or report becomes onErrCall(-1). That reports status 2
                // unless the task is null or cancelled.
                onErrCall(-1, th.getMessage());
            }
        } else {
            notifyStatus(action, status, scheme);
        }
    }
}
