/*
 * Wraps an app-open listener: a status with a known reason is reported as a "unionsdk_urlback"
 * event carrying the target URL, and then every status is forwarded to the wrapped listener if one
 * is set.
 */
package com.kepler.sdk;

import com.kepler.jd.Listener.OpenAppAction;

public class UrlBackListener implements OpenAppAction {
  public final OpenAppAction listener;


  public UrlBackListener(OpenAppAction listener) {
    this.listener = listener;
  }


  @Override
  public final void onStatus(int status, String toUrl) {
    String reason;
    switch (status) {
      case -1100: reason = "网络错误"; break;
      case 2: reason = "Scheme协议错误"; break;
      case OpenAppAction.OpenAppAction_result_NoJDAPP: reason = "未安装相关APP"; break;
      case 4: reason = "URL不在白名单"; break;
      case 5: reason = "uawakeId为空"; break;
      case 9: reason = "逆向解析的错误"; break;
      case 10: reason = "逆向解析的时候不是SkuUrl"; break;

      // Any other status code is forwarded without a report event.
      default: reason = null;
    }
    if (reason != null) {
      StatisticsReporter.ReporterHolder.instance.reportEventWithScheme("unionsdk_urlback", toUrl, "", reason);
    }

    if (listener != null) {
      listener.onStatus(status, toUrl);
    }
  }
}
