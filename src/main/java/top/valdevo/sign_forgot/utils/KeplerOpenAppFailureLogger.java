/*
 * A Kepler open-app callback, used by openJDAppWithKepler, that ignores status 0 and logs any
 * other status together with its message.
 */
package top.valdevo.sign_forgot.utils;

import android.util.Log;

import com.kepler.jd.Listener.OpenAppAction;

public final class KeplerOpenAppFailureLogger implements OpenAppAction {
    public KeplerOpenAppFailureLogger() {
    }

    @Override
    public final void onStatus(int status, String msg) {
        if (status != 0) {
            Log.e("CommonUtil", "打开京东APP失败: " + msg);
        }

    }
}
