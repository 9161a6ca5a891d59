package com.norlanex.mdt.config;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.HashMap;

public final class ReportSender {
   private static int opIndex = 0;
   private static int opState = 1;
   private static char[] keyChars = {};
   private static long keySeed = -4328159112376236327L;

   public static void report(Context context) {
      int start = opState + 88 - 1;
      opIndex = start % 128;
      ReportConfig config = (ReportConfig) DataCache.instance.get(decodeString(6, 0, '\ucc67').intern(), ReportConfig.class);
      if (config == null) {
         int current = opIndex;
         int next = ((current ^ 0x35 | current & 0x35) << 1) - ~-(current ^ 0x35) - 1;
         opState = next % 128;
      } else {
         String url = config.getUrl();
         if (TextUtils.isEmpty(url)) {
            int current = opState;
            int next = (current | 2) + (current & 2) - 1;
            opIndex = next % 128;
         } else {
            String extraValue = (String) DataCache.instance.get(decodeString(6, 6, '\u8146').intern(), String.class);
            String queryValue = (String) DataCache.instance.get(decodeString(10, 12, '\0').intern(), String.class);
            String payloadPrefix = (String) DataCache.instance.get(decodeString(13, 22, '\0').intern(), String.class);
            String payloadSuffix = (String) DataCache.instance.get(decodeString(3, 35, '\0').intern(), String.class);
            if (TextUtils.isEmpty(payloadSuffix)) {
               int current = opState;
               int mask = current & 0x33;
               int mixed = current & 0x33 | current ^ 0x33;
               int next = (mixed | mask) + (mask & mixed);
               opIndex = next % 128;
               payloadSuffix = decodeString(1, 38, '\u297b').intern();
               int after = opState + 72 - 1;
               opIndex = after % 128;
            }

            String requestUrl = new StringBuilder().append(url).append(decodeString(4, 39, '\u4ac9').intern())
                  .append(new QueryBuilder().add(decodeString(1, 43, '\u29d0').intern(), decodeString(1, 44, '\u9809').intern())
                  .add(decodeString(4, 45, '\0').intern(), queryValue).add(decodeString(1, 49, '\0').intern(), extraValue)
                  .add(decodeString(1, 50, '\0').intern(), decodeString(1, 51, '\0').intern())
                  .add(decodeString(2, 52, '\0').intern(), Long.toString(System.currentTimeMillis())).build()).toString();
            String payload = new StringBuilder().append(payloadPrefix).append(decodeString(1, 54, '\ue6e8').intern())
                  .append(joinBytes(decodeString(1, 54, '\ue6e8').intern(), ReportData.values)).append(decodeString(1, 54, '\ue6e8').intern())
                  .append(payloadSuffix).toString();

            try {
               AbstractMap headers = new HashMap<>();
               headers.put(decodeString(10, 55, '\0').intern(), DataCache.instance.get(decodeString(10, 55, '\0').intern(), String.class));
               headers.put(decodeString(12, 65, '\u8781').intern(), decodeString(24, 77, '\0').intern());
               headers.put(decodeString(10, 101, '\0').intern(), decodeString(5, 111, '\0').intern());
               HttpRequest request = HttpRequest.create(requestUrl, headers);
               request.setPost();
               request.setBody(BodyEncoder.encode(payload.getBytes(Charset.forName(decodeString(5, 116, '\0').intern()))));
               new RequestTask(request).execute(context);
            } catch (Throwable e) {
               e.printStackTrace();
               return;
            }

            int current = opIndex;
            int shifted = (current ^ 0x27 | current & 0x27) << 1;
            int negated = -((current | 0x27) & ~(current & 0x27));
            int next = (negated | shifted) + (shifted & negated);
            opState = next % 128;
         }
      }
   }

   // Appends each byte as a decimal number, separated by the given sequence.
   private static String joinBytes(CharSequence separator, byte[] bytes) {
      StringBuilder builder = new StringBuilder();
      int length = bytes.length;
      int current = opIndex;
      int next = ((current | 0x5b) << 1) - (current ^ 0x5b);
      opState = next % 128;

      boolean first = true;
      int index = 0;
      while (index < length) {
         int state = opState;
         int mixed = ((state | 0x49) << 1) - ((state | 0x49) & ~(state & 0x49));
         opIndex = mixed % 128;
         byte value = bytes[index];
         if (first) {
            int flagState = opIndex;
            int flagNext = ((flagState & 0x41) << 1) + (flagState ^ 0x41);
            opState = flagNext % 128;
            first = flagNext % 2 == 0;
            int afterState = opIndex;
            int afterNext = ((afterState | 0x56) << 1) - (afterState ^ 0x56) - 1;
            opState = afterNext % 128;
         } else {
            builder.append(separator);
            int sepState = opIndex;
            int sepNext = (sepState | 0x2f) + (sepState & 0x2f);
            opState = sepNext % 128;
         }

         builder.append(value);
         index++;
         int step = opIndex + 5 - 1;
         int stepNext = (step << 1) + ~step;
         opState = stepNext % 128;
      }

      String result = builder.toString();
      int state = opState;
      int mixed = ~(state & 0x6f) & (state | 0x6f);
      int shifted = -((state & 0x6f) << 1);
      int end = (-shifted | mixed) + (-shifted & mixed);
      opIndex = end % 128;
      return result;
   }

   private static String decodeString(int length, int offset, char key) {
      int start = opIndex + 83;
      opState = start % 128;
      char[] chars = new char[length];
      int index = 0;

      while (index < length) {
         int state = opState + 81;
         opIndex = state % 128;
         if (state % 2 == 0) {
            chars[index] = (char) (int) (keyChars[offset + index] ^ index * keySeed ^ key);
            index++;
         } else {
            chars[index] = (char) (int) ((keyChars[offset * index] | index * keySeed) & key);
            index += 60;
         }
      }

      return new String(chars);
   }
}
