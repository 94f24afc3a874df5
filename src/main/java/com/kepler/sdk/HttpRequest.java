/*
 * Builds a request by joining the parameters into key=value pairs separated by "&". For POST the
 * pairs become the body bytes; for any other method they are appended to the URL after "?".
 */
package com.kepler.sdk;

import java.util.Hashtable;
import java.util.Set;

public class HttpRequest {
    public byte[] body;
    public String method;
    public final String url;
    public int retryCount;

    public HttpRequest(String url, String method, Hashtable<String, String> params){
        this.method = method;

        boolean isEmpty = params.isEmpty();

        StringBuffer content;
        if (!isEmpty) {
            content = new StringBuffer();
            Set<String> keys = params.keySet();
            boolean isFirst = true;
            if (keys != null) {
                for (String key : keys) {
                    if (!isFirst) {
                        content.append("&");
                    }
                    content.append(key);
                    content.append("=");
                    content.append(params.get(key));
                    isFirst = false;
                }
            }
            String finalContent = content.toString();
            // When the joined text is empty, url is set to null and body stays null.
            if (StringUtils.isEmpty(finalContent)) {
                this.url = null;
                return;
            }
            // The method name is compared without regard to case, so "POST" and "post" both use
            // the body.
            if ("post".equalsIgnoreCase(method)) {
                this.url = url;
                body = finalContent.getBytes();
            } else {
                this.url = url + "?" + finalContent;
            }
        } else {
            this.url = url;
        }
    }
}
