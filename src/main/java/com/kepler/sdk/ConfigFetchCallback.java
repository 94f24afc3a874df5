/*
 * Handles the reply to a config fetch: a good body is parsed as JSON, the fetch time and raw body
 * are saved, and the callback gets TRUE. If that throws, the last cached body is parsed instead
 * and the callback gets FALSE; a transport failure only sends FALSE.
 */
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

  public ConfigFetchCallback(ConfigParser configParser, Context context,
                             FaceCommonCallBack callback) {
    this.configParser = configParser;
    this.context = context;
    this.callback = callback;
  }

  @Override
  public final void onSuccess(HttpResponse response) {
    try {
      // Parsing runs before anything is saved, so a body that is not valid JSON, or that the
      // parser rejects, leaves the stored time and cached config unchanged.
      configParser.parse(new JSONObject(response.message));
      long nowTs = System.currentTimeMillis();
      SharedPreferences.Editor editor = context.getSharedPreferences("auth_shared", Context.MODE_PRIVATE).edit();
      editor.putLong("time", nowTs);
      editor.apply();
      // Stored under the same key that the fallback path below reads back.
      ConfigStore.putString(context, "configm", response.message);
      if (callback != null) {
        callback.callBack(new Boolean[]{Boolean.TRUE});
        return;
      }
    } catch (Throwable t) {
      // Fall back to the last cached config
      try {
          String cachedConfig = ConfigStore.getString(context, "configm");
          if (!TextUtils.isEmpty(cachedConfig)) {
              configParser.parse(new JSONObject(cachedConfig));
          }
      } catch (Exception e) {
          e.printStackTrace();
      }

      if (callback != null) {
        callback.callBack(new Boolean[]{Boolean.FALSE});
      }
    }
  }

  @Override
  public final void onFailure(int code, String desc) {
    if (this.callback != null)
      this.callback.callBack(new Boolean[]{Boolean.FALSE});
  }
}
