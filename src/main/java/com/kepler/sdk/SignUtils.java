package com.kepler.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.text.TextUtils;

public class SignUtils {
   /**
    * Builds an MD5 hex token from "prefix,package,md5sign,sha1", lowercased; returns "" if
    * anything throws.
    */
   public static String buildSignedToken(Context context, String prefix) {
      try {
         StringBuilder str = new StringBuilder();
         new AppInfo();
         if (TextUtils.isEmpty(AppInfo.packageName)) {
            AppInfo.loadAppInfo(context);
         }

         str.append(AppInfo.packageName).append(",");
         String sign = "";

         try {
            // The signature MD5 is cached under "md5sign", so the package manager is only queried
            // when the cache is null or empty.
            sign = ConfigStore.getString(context, "md5sign");
            if (sign == null || "".equals(sign)) {
               PackageInfo info = null;

               PackageInfo packageInfo;
               try {
                  // 64 = PackageManager.GET_SIGNATURES
                  packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
               } catch (Exception e) {
                  packageInfo = info;
               } catch (Error err) {
                  packageInfo = info;
               }

               Signature[] signatures = null;
               if (packageInfo != null) {

                  signatures = packageInfo.signatures;

               }
               if (signatures != null) {

                     HashUtils hashUtils = new HashUtils();
                     // Only the first signature is hashed.
                     sign = HashUtils.md5Hex(signatures[0].toByteArray());

                     if (!"".equals(sign)) {
                        // An empty hash is never cached, so a later call retries.
                        ConfigStore.putString(context, "md5sign", sign);
                     } else {
                        sign = "";
                     }


               } else {
                  sign = "";
               }
            }
         } catch (Exception e) {
            sign = "";
         }

         StringBuilder builder = new StringBuilder();
         builder = str.append(sign);
         builder.append(",");
         builder = str.append(AppInfo.getSignatureSha1(context));
         str = builder;
         String login = str.toString();
         // Colons are stripped only when the string contains a semicolon.
         int index = login.indexOf(";");
         if (index >= 0) {
            login = login.replace(":", "");
         }

         // Only the part after the prefix is lowercased; the prefix keeps its case.
         login = prefix + "," + login.toLowerCase();
         KeplerLog.log("devlog", "get-str:" + login);
         HashUtils hashUtil = new HashUtils();
         String signedToken = HashUtils.md5Hex(login.getBytes());
         return signedToken;
      } catch (Exception e) {

      }

      return "";
   }
}
