package com.norlanex.mdt.config;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class FormData {
   private List pairs;
   private static final long keyMask = -982566951702659550L;
   private static final Pattern separatorPattern = Pattern.compile(decryptString("").intern());

   public FormData() {
      this.pairs = new ArrayList();
   }

   private FormData(List pairs) {
      this.pairs = pairs;
   }

   public static String encodePairs(List pairs, String encoding) {
      try {
         StringBuilder encoded = new StringBuilder();
         Iterator it = pairs.iterator();

         while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            String name = URLEncoder.encode(pair.name, encoding);
            String value = URLEncoder.encode(pair.value, encoding);
            if (encoded.length() > 0) {
               encoded.append('&');
            }

            encoded.append(name);
            if (value != null) {
               encoded.append('=').append(value);
            }
         }

         return encoded.toString();
      } catch (UnsupportedEncodingException e) {
         throw new RuntimeException(e);
      }
   }

   public static List parse(String query) {
      String[] nameVals = separatorPattern.matcher(query).replaceAll(decryptString("").intern()).split(decryptString("").intern(), -1);
      List pairs = new ArrayList(nameVals.length);

      for (int i = 0; i < nameVals.length; i++) {
         String nameVal = nameVals[i];
         int separator = nameVal.indexOf('=');
         String name;
         String value;
         // A part without '=' is a name with no value
         if (separator == -1) {
            name = nameVal;
            value = null;
         } else {
            name = nameVal.substring(0, separator);
            value = nameVal.substring(separator + 1);
         }

         try {
            String decodedName = URLDecoder.decode(name, decryptString("").intern());
            String decodedValue = value != null ? URLDecoder.decode(value, decryptString("").intern()) : null;
            pairs.add(new Pair(decodedName, decodedValue));
         } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
         }
      }

      return pairs;
   }

   public static FormData fromQuery(String query) {
      return new FormData(parse(query));
   }

   // The first four chars of the unpermuted data are the XOR key for the rest
   private static String decryptString(String obfuscated) {
      char[] chars = obfuscated.toCharArray();
      char[] array = BlockCipher.permuteChars(keyMask, chars);

      for (int i = 4; i < array.length; i++) {
         array[i] = (char) (int) (array[i] ^ array[i % 4] ^ (i - 4) * keyMask);
      }

      return new String(array, 4, array.length - 4);
   }

   public final String toEncodedString() {
      return encodePairs(this.pairs, decryptString("").intern());
   }

   public final FormData add(String name, Object value) {
      this.pairs.add(new Pair(name, value));
      return this;
   }

   public static final class Pair {
      public String name;
      public String value;

      public Pair(String name, Object value) {
         this.name = name;
         this.value = value != null ? value.toString() : "";
      }
   }
}
