package com.kepler.jd.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

/**
 * Stand-in for the JD Kepler SDK's KeplerApiManager (the vendor AAR is not served here).
 * It behaves like the SDK on a phone without the JD app: the link opens in the browser, and the
 * callback gets 0 when something opened it, OpenAppAction_result_NoJDAPP when nothing could.
 */
public class KeplerApiManager {
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static void asyncInitSdk(Application app, String appKey, String keySecret,
                                    AsyncInitListener listener) {
        if (listener != null) {
            if (appKey == null || appKey.isEmpty()) {
                listener.onFailure();
            } else {
                listener.onSuccess();
            }
        }
    }

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter,
                                   OpenAppAction action) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            action.onStatus(0, url);
        } else {
            action.onStatus(OpenAppAction.OpenAppAction_result_NoJDAPP, url);
        }
    }
}
