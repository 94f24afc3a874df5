/*
 * Handles the result of an app-open attempt. On status 0 it passes the URL to an optional scheme
 * callback, launches it, records a report event and then notifies the action with status 16. Any
 * other status goes straight to the action. Context, TAG, onErrCall and notifyStatus come from
 * OpenAppCallback.
 */
package com.kepler.sdk;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.sdk.bean.KelperTask;

public class OpenAppHandler extends OpenAppCallback {
   public final OpenAppAction action;
   public final OpenSchemeCallback schemeCallback;

   public OpenAppHandler(Context context, String appScheme, KelperTask task, final OpenAppAction openAppAction, final OpenSchemeCallback schemeCallback) {
      super(context, appScheme, task);
      this.action = openAppAction;
      this.schemeCallback = schemeCallback;
   }

   @Override
   public final void handleStatus(int status, String scheme, String url) {
      if (status == 0) {
         // The scheme callback gets the URL before the launch is tried, so it still runs if the
         // launch then fails.
         if (this.schemeCallback != null) {
            this.schemeCallback.callback(url);
         }
         try {
            KeplerLog.log(TAG, "noticeStatus-启动京喜特价！！");
            SchemeLauncher.launchScheme(this.context, url);
            StatisticsReporter reporter = StatisticsReporter.ReporterHolder.instance;
            synchronized (reporter) {
               reporter.reportEventWithScheme("unionsdk_openapp_jxlite", scheme, url, "");
            }
            notifyStatus(this.action, 16, scheme);
         } catch (Throwable e) {
            this.onErrCall(-1, e.getMessage());
         }
      } else {
         notifyStatus(this.action, status, scheme);
      }

   }
}
