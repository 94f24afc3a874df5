/*
 * Turns byte arrays into lowercase hexadecimal text, either as given or after an MD5 hash, writing
 * exactly two hex characters per byte.
 */
package com.kepler.sdk;

import java.security.MessageDigest;

public class HashUtils {
   public static String toHexString(byte[] bytes) {
      String hex = "";

      for(int index = 0; index < bytes.length; ++index) {
         // Masking with 255 reads the byte as unsigned, so -1 becomes 255 and prints as "ff".
         String part = Integer.toHexString(bytes[index] & 255);
         StringBuilder builder;
         // A one-digit part gets a leading zero, so byte 0x0a adds "0a" and keeps the
         // two-characters-per-byte width.
         if (part.length() == 1) {
            // 单个字符时前面补 0
            builder = new StringBuilder(hex);
            hex = "0";
         } else {
            builder = new StringBuilder();
         }

         hex = builder.append(hex).append(part).toString();
      }

      return hex;
   }

   public static String md5Hex(byte[] data) {

      char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         digest.update(data);
         byte[] hash = digest.digest();
         int length = hash.length;
         char[] out = new char[length * 2];
         int pos = 0;

         for(int idx = 0; idx < length; ++idx) {
            byte value = hash[idx];
            // Byte 0xAB sign-extends to 0xFFFFFFAB; shifting right by 4 and masking with 15 gives
            // 0xA, so the high nibble is written first.
            out[pos++] = hexDigits[value >>> 4 & 15];
            out[pos++] = hexDigits[value & 15];
         }

         return new String(out);
      } catch (Exception e) {
         // Any failure, including null input, yields an empty string instead of an exception.
         return "";
      }

   }
}
