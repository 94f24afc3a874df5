/*
 * Returns the application Context from the login API manager's web view service, looked up again
 * on every call.
 */
package com.kepler.sdk;

import android.content.Context;

import com.kepler.jd.login.KeplerApiManager;

public class AppContextHolder {

   public static Context getAppContext() {
      return KeplerApiManager.getWebViewService().getApplicatonContext();
   }
}
