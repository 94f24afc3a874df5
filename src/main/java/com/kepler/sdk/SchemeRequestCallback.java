/*
 * Turns a server reply into an app-open scheme for an ActionCallBck. onSuccess parses JSON with
 * code and appScheme and splits the scheme at "params=". It decodes the JSON parameters when they
 * are URL-encoded, adds the local sid and a source tag, re-encodes them and passes the rebuilt
 * scheme to onDateCall with 1. Failures are sent to onErrCall. onFailure forwards the request
 * error unchanged.
 */
package com.kepler.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jd.sec.startId.LoadDoor;
import com.kepler.jd.Listener.ActionCallBck;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

public class SchemeRequestCallback implements HttpCallback {
   public final ActionCallBck callback;
   public final Context appContext;

   public SchemeRequestCallback(ActionCallBck actionCallBck, Context context) {
      this.callback = actionCallBck;
      this.appContext = context;
   }

   @Override
   public final void onSuccess(HttpResponse response) {
      ActionCallBck actionCallBck = this.callback;
      try {
         JSONObject jsonObject = new JSONObject(response.message);
         KeplerLog.log("com.kepler.sdk.k", "loadOpen-准备获取京喜特价openUrl:" + jsonObject.toString());
         int code = jsonObject.optInt("code");
         String openScheme = jsonObject.optString("appScheme");
         KeplerLog.log("com.kepler.sdk.k", "loadOpen-openScheme:" + openScheme);
         // Only code 0 with a non-empty appScheme goes on. Anything else reaches the throw below
         // and is reported with -1 and "the openScheme is null".
         if (code == 0 && !StringUtils.isEmpty(openScheme)) {
            if (openScheme.indexOf("params=") < 0)  {
               // 不含参数。直接回调
               KeplerLog.log("com.kepler.sdk.k", "loadOpen-err:" + (openScheme.indexOf("params=") < 0));
               actionCallBck.onErrCall(-1, "the openScheme doesn't contain params=");
               return;
            }
            String params = openScheme.substring(openScheme.indexOf("params=") + 7);
            if (params.startsWith("{%22") || params.startsWith("%7B%22")) {
               // 参数经过URL编码，需要解码
               params = URLDecoder.decode(params, "utf-8");
            }
            String schemePrefix = openScheme.substring(0, openScheme.indexOf("params=") + 7);
            JSONObject schemeParams = new JSONObject(params);
            String localSid = LoadDoor.getLocalSid(this.appContext);
            // Without a local sid no scheme is built, and the callback gets -1 with an empty
            // message.
            if (TextUtils.isEmpty(localSid)) {
               KeplerLog.log("com.kepler.sdk.k", "loadOpen-localSid为空");
               if (actionCallBck != null) {
                  actionCallBck.onErrCall(-1, "");
               }
               return;
            }
            schemeParams.put("uawakeId", localSid);
            schemeParams.put("unionSource", "UnionSdk");
            String newOpenAppScheme = schemePrefix + URLEncoder.encode(schemeParams.toString(), "utf-8");
            KeplerLog.log("kepler", "loadOpen-newOpenAppScheme:" + newOpenAppScheme);
            if (actionCallBck != null) {
               actionCallBck.onDateCall(1, newOpenAppScheme);
            }
            return;
         }
         throw new Exception("the openScheme is null");
      } catch (Throwable e) {
         if (actionCallBck != null) {
            actionCallBck.onErrCall(-1, e.getMessage());
            return;
         }
      }

   }

   @Override
   public final void onFailure(int errorCode, String errorExtra) {
      KeplerLog.log("kepler", "loadOpen-onRequestFailed-errorCode：" + errorCode + "   errorExtra：" + errorExtra);
      ActionCallBck actionCallBck = this.callback;
      if (actionCallBck != null) {
         actionCallBck.onErrCall(errorCode, errorExtra);
      }

   }
}
