package com.kepler.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kepler.jd.Listener.FaceCommonCallBack;

import org.json.JSONObject;

public class ConfigFetchCallback implements HttpCallback {
  public final ConfigParser configParser;
  public final Context context;
  public final FaceCommonCallBack callback;

  public ConfigFetchCallback(ConfigParser configParser, Context paramContext,
                             FaceCommonCallBack callback) {
    this.configParser = configParser;
    this.context = paramContext;
    this.callback = callback;
  }

  @Override
  public final void onSuccess(HttpResponse response) {
    FaceCommonCallBack callback = this.callback;
    ConfigParser configParser = this.configParser;
    Context context = this.context;

    // On parse failure the cached config from "configm" is parsed instead and the caller gets
    // FALSE, even if the cached copy parsed.
    long nowTs;
    try {
      configParser.parse(new JSONObject(response.message));
      // The timestamp and cache are written only after the response parsed, so a malformed
      // response never replaces the last good copy.
      nowTs = System.currentTimeMillis();
      SharedPreferences.Editor editor = context.getSharedPreferences("auth_shared", 0).edit();
      editor.putLong("time", nowTs);
      editor.apply();
      ConfigStore.putString(context, "configm", response.message);
      if (callback != null) {
        callback.callBack(new Boolean[]{Boolean.TRUE});
        return;
      }
    } catch (Throwable localThrowable) {
      // Fall back to the last cached config
      try {
          String configM = ConfigStore.getString(context, "configm");
          // An empty or missing cached string leaves the parser untouched.
          if (!TextUtils.isEmpty(configM)) {
              configParser.parse(new JSONObject(configM));
          }
      } catch (Exception localException1a) {
          localException1a.printStackTrace();
      }

      if (callback != null) {
        callback.callBack(new Boolean[]{Boolean.FALSE});
      }
    }
  }

  /**
   * Transport failures skip the cache fallback entirely and just report FALSE.
   */
  @Override
  public final void onFailure(int code, String desc) {
    if (this.callback != null)
      this.callback.callBack(new Boolean[]{Boolean.FALSE});
  }
}
