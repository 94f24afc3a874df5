/*
 * Turns the result code of a URL check into an action: code 0 opens the URL through the opener,
 * and every other code is mapped to a result code passed to the opener.
 */
package com.kepler.sdk;

import com.kepler.jd.Listener.CheckUrlCallback;

public class UrlCheckCallback implements CheckUrlCallback {
  public final UrlOpener opener;
  public final String url;

  public UrlCheckCallback(UrlOpener opener, String url) {
    this.opener = opener;
    this.url = url;
  }

  @Override
  public final void checkUrlBack(int code, String codeMsg) {
    KeplerLog.log("com.kepler.sdk.t", "checkJDUrl-逆向解析结果：code：" + code + "  msg：" + codeMsg);
    switch (code) {
      case -10001: opener.onResult(15, url); break;
      case -10000: opener.onResult(14, url); break;
      case -1: opener.onResult(11, url); break;
      case 0: opener.open(url, true); break;
      case 1: opener.onResult(12, url); break;
      case 2: opener.onResult(10, url); break;
      case -99: opener.onResult(13, url); break;
      // Codes not listed above, for example 3, fall back to result 9.
      default: opener.onResult(9, url);
    }
  }
}
