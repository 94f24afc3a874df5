package com.kepler.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SchemeLauncher {

    /**
     * Only the listed scheme prefixes are launched; any other throws. A null scheme throws
     * NullPointerException.
     */
    public static void launchScheme(Context context, String scheme) throws Throwable {
        if (context == null) {
            throw new Exception("openApp 中 context 不能为空");
        }
        if (scheme.startsWith("weixin:") || scheme.startsWith("openapp.jdmobile:") || scheme.startsWith("openapp.jdpingou:") || scheme.startsWith("openjdlite:") || scheme.startsWith("openjx:")) {
            startViewIntent(context, scheme);
            return;
        }
        throw new Exception("scheme is not support".concat(scheme));
    }

    public static void startViewIntent(Context context, String scheme) throws Throwable {
        if (context == null) {
            throw new Exception("openApp 中 context 不能为空");
        }
        try {
            KeplerLog.log("suwg", scheme);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(scheme));
            // 805306368 is 0x30000000, the same as FLAG_ACTIVITY_NEW_TASK |
            // FLAG_ACTIVITY_SINGLE_TOP. NEW_TASK lets a non-activity context start the activity.
            intent.setFlags(805306368);
            context.startActivity(intent);
        } catch (Throwable e) {
            throw e;
        }
    }
}
