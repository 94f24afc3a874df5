/*
 * Builds an MD5 token from a prefix and the app's identity: package name, MD5 of the first signing
 * certificate and the SHA-1 from AppInfo, joined by commas. The certificate hash is cached in
 * ConfigStore under "md5sign". Any exception yields an empty token.
 */
package com.kepler.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

public class SignUtils {
   public static String buildSignedToken(Context context, String prefix) {
      try {
         StringBuilder builder = new StringBuilder();
         if (TextUtils.isEmpty(AppInfo.packageName)) {
            AppInfo.loadAppInfo(context);
         }

         builder.append(AppInfo.packageName).append(",");
         String sign = "";

         try {
            sign = ConfigStore.getString(context, "md5sign");
            // A null or empty cached value triggers a fresh read. If that read fails, sign stays
            // empty and the token is built with an empty middle field.
            if (sign == null || "".equals(sign)) {
               PackageInfo packageInfo;
               try {
                  packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
               } catch (Exception e) {
                  packageInfo = null;
               } catch (Error err) {
                  packageInfo = null;
               }

               Signature[] signatures = null;
               if (packageInfo != null) {

                  signatures = packageInfo.signatures;

               }
               if (signatures != null) {

                     // Only the first certificate is hashed. An empty hash is not cached, so the
                     // next call tries again.
                     sign = HashUtils.md5Hex(signatures[0].toByteArray());

                     if (!"".equals(sign)) {
                        ConfigStore.putString(context, "md5sign", sign);
                     }


               } else {
                  sign = "";
               }
            }
         } catch (Exception e) {
            sign = "";
         }

         builder.append(sign).append(",");
         builder.append(AppInfo.getSignatureSha1(context));
         String signSource = builder.toString();
         // Colons are removed only when the string contains a semicolon.
         int index = signSource.indexOf(";");
         if (index >= 0) {
            signSource = signSource.replace(":", "");
         }

         // Only the identity part is lowercased. Prefix "P" with "a.b,ABC,X" becomes
         // "P,a.b,abc,x", which is hashed using the default charset.
         signSource = prefix + "," + signSource.toLowerCase();
         KeplerLog.log("devlog", "get-str:" + signSource);
         return HashUtils.md5Hex(signSource.getBytes());
      } catch (Exception e) {

      }

      return "";
   }
}
