package com.kepler.sdk;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.sdk.bean.KelperTask;

/**
 * Routes the outcome of an app-open attempt: on success it launches the scheme, reports it, and
 * forwards status to the open-app listener.
 */
public class OpenAppHandler extends OpenAppCallback {
   public final OpenAppAction openAppCallback;
   public final OpenSchemeCallback schemeCallback;

   public OpenAppHandler(Context context, String appScheme, KelperTask kepler_data, final OpenAppAction openAppCallback, final OpenSchemeCallback schemeCallback) {
      super(context, appScheme, kepler_data);
      this.openAppCallback = openAppCallback;
      this.schemeCallback = schemeCallback;
   }

   @Override
   public final void handleStatus(int errCode, String appScheme, String eventUrl) {
      // Only code 0 launches anything; every other code goes straight to the listener unchanged.
      if (errCode == 0) {
         if (this.schemeCallback != null) {
            this.schemeCallback.callback(eventUrl);
         }
         try {
            KeplerLog.log(TAG, "noticeStatus-启动京喜特价！！");
            // Any throw here or in reporting skips the status 16 notice and goes to onErrCall with
            // -1 instead.
            SchemeLauncher.launchScheme(this.context, eventUrl);
            StatisticsReporter reporter = StatisticsReporter.ReporterHolder.instance;
            // Locks the shared reporter instance, the same monitor its synchronized methods use.
            synchronized (reporter) {
               reporter.reportEventWithScheme("unionsdk_openapp_jxlite", appScheme, eventUrl, "");
            }
            notifyStatus(this.openAppCallback, 16, appScheme);
         } catch (Throwable e) {
            this.onErrCall(-1, e.getMessage());
         }
      } else {
         notifyStatus(this.openAppCallback, errCode, appScheme);
      }

   }
}
