/*
 * Opens a deep link by starting an ACTION_VIEW activity for it, after checking that the link
 * starts with one of a fixed set of scheme prefixes.
 */
package com.kepler.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SchemeLauncher {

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

    /**
     * Opens any parseable URI, with no prefix check.
     */
    public static void startViewIntent(Context context, String scheme) throws Throwable {
        if (context == null) {
            throw new Exception("openApp 中 context 不能为空");
        }
        KeplerLog.log("suwg", scheme);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        // NEW_TASK lets a non-activity context start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Throws ActivityNotFoundException when no installed app handles the URI; the callers
        // catch it as a Throwable.
        context.startActivity(intent);
    }
}
