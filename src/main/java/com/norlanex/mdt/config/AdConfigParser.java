package com.norlanex.mdt.config;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public final class AdConfigParser {

   private static char[] cipherKey = new char[]{};

   public static TaskInfo parseConfig(String configString) {
      TaskInfo taskInfo = new TaskInfo();

      try {
         JSONObject jsonObject = new JSONObject(configString);
         taskInfo.setName(jsonObject.optString(decryptField(false, new int[]{}, "").intern()));
         taskInfo.setTimeout(jsonObject.optInt(decryptField(false, new int[]{}, "").intern()));
         taskInfo.setPriority(jsonObject.optInt(decryptField(true, new int[]{}, "").intern()));
         taskInfo.setSize(jsonObject.optInt(decryptField(false, new int[]{}, "").intern()));
         taskInfo.setRetries(jsonObject.optInt(decryptField(false, new int[]{}, "").intern()));
         taskInfo.setVersion(jsonObject.optInt(decryptField(true, new int[]{}, "").intern()));
         JSONObject resourcesJsonObj = jsonObject.optJSONObject(decryptField(true, new int[]{}, "\u0001\u0001").intern());
         if (resourcesJsonObj != null) {
            taskInfo.setUrl(resourcesJsonObj.optString(decryptField(true, new int[]{}, "\u0001\u0001").intern()));
         }
      } catch (Exception e) {
         taskInfo = null;
      }

      return taskInfo;
   }

   // Decodes a slice of the key table: bit expansion, rotation, optional reversal and shift
   private static String decryptField(boolean reverse, int[] params, String input) throws UnsupportedEncodingException {
         byte[] offset = input.getBytes("ISO-8859-1");
         int len = params[0];
         int delta = params[1];
         int shift = params[2];
         int skip = params[3];
         char[] src = cipherKey;
         char[] out = new char[delta];
         System.arraycopy(src, len, out, 0, delta);
         if (offset != null) {
            char[] tmp = new char[delta];
            char acc = 0;

            for (int i = 0; i < delta; i++) {
               if (offset[i] == 1) {
                  tmp[i] = (char) ((out[i] << 1) + 1 - acc);
               } else {
                  tmp[i] = (char) ((out[i] << 1) - acc);
               }
               acc = tmp[i];
            }

            out = tmp;
         }

         if (skip > 0) {
            char[] tmp = new char[delta];
            System.arraycopy(out, 0, tmp, 0, delta);
            System.arraycopy(tmp, 0, out, delta - skip, skip);
            System.arraycopy(tmp, skip, out, 0, delta - skip);
         }

         if (reverse) {
            char[] tmp = new char[delta];

            for (int i = 0; i < delta; i++) {
               tmp[i] = out[delta - i - 1];
            }

            out = tmp;
         }

         if (shift > 0) {
            for (int i = 0; i < delta; i++) {
               out[i] -= params[2];
            }
         }

         return new String(out);
   }
}
