/*
 * Tracks readings from one hardware sensor, keeping its first sample and the sample farthest from
 * that first one by Euclidean distance, and reports them as a map. onSensorChanged drops events
 * from any other sensor, stores the first and second samples as they come, then at most once per
 * 50 ms of event time replaces the farthest sample when a new reading lies farther away.
 * fillSnapshot and fillSnapshotAndReset put that map into a caller's map keyed by this filter; the
 * reset variant also clears the samples after reporting. Equality and hashing use only type, name
 * and vendor, so filters for the same sensor share one map key.
 */
package com.norlanex.mdt.config;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SensorSampleFilter implements SensorEventListener {
   // Minimum gap between processed events, in event timestamp units (nanoseconds).
   private static final long CHANGE_WINDOW_NANOS = 50000000L;
   // Key material for the string cipher (placeholder).
   private static int[] cipherKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
   /**
    * Computed once from the same three fields that equals compares, so equal filters hash alike.
    */
   private final int cachedHash;
   private final String sensorName;
   private final String sensorVendor;
   private final int sensorType;
   // [0] = first sample, [1] = sample farthest from the first one.
   private final float[][] lastValues = new float[2][];
   private final long[] lastEventTimes = new long[2];
   /**
    * Event timestamp of the last event that passed the 50 ms check; unlike lastEventTimes, which
    * hold wall-clock milliseconds.
    */
   private long lastTimestamp;
   private double lastDelta;

   private SensorSampleFilter(int type, String name, String vendor) {
      this.sensorType = type;
      this.sensorName = name != null ? name : "";
      this.sensorVendor = vendor != null ? vendor : "";
      // Null name or vendor was already turned into "", so hashing never meets null.
      int hash = 31 + type;
      hash = hash * 31 + this.sensorName.hashCode();
      this.cachedHash = hash * 31 + this.sensorVendor.hashCode();
   }

   /**
    * Type, name and vendor are always present; each sample list is added only once that sample
    * exists.
    */
   private Map buildMap() {
      HashMap map = new HashMap(7);
      map.put(decryptString(new int[]{1169001038, -1038483500}, 2).intern(), (Object)this.sensorType);
      map.put(decryptString(new int[]{1067003512, -47937339}, 2).intern(), (Object)this.sensorName);
      map.put(decryptString(new int[]{130751646, 2050910017}, 2).intern(), (Object)this.sensorVendor);
      float[] first = this.lastValues[0];
      if(first != null) {
         map.put(decryptString(new int[]{-377083491, -1397767684}, 3).intern(), (Object)toList(first));
      }

      float[] farthest = this.lastValues[1];
      if(farthest != null) {
         map.put(decryptString(new int[]{-302441299, -1993913490}, 3).intern(), (Object)toList(farthest));
      }

      return map;
   }

   // Euclidean distance over the common length of both vectors.
   private static double distance(float[] a, float[] b) {
      double sum = 0.0D;
      // Only the shared length counts: [3,4] against [0,0,9] gives sqrt(9+16) = 5, and the extra 9
      // is ignored.
      for(int i = 0; i < Math.min(a.length, b.length); ++i) {
         sum += StrictMath.pow((double)(a[i] - b[i]), 2.0D);
      }

      return Math.sqrt(sum);
   }

   static SensorSampleFilter fromSensor(Sensor sensor) {
      return new SensorSampleFilter(sensor.getType(), sensor.getName(), sensor.getVendor());
   }

   private static List toList(float[] values) {
      ArrayList list = new ArrayList(values.length);
      int length = values.length;
      for(int i = 0; i < length; ++i) {
         list.add(Float.valueOf(values[i]));
      }

      return list;
   }

   /**
    * With no first sample yet, an existing entry for an equal filter is kept rather than
    * overwritten by one without samples; reset only happens after real data was written.
    */
   private void putSnapshot(Map snapshots, boolean reset) {
      if(this.lastValues[0] != null) {
         snapshots.put(this, this.buildMap());
         if(reset) {
            this.reset();
         }
      } else if(!snapshots.containsKey(this)) {
         snapshots.put(this, this.buildMap());
      }
   }

   private boolean matchesSensor(int type, String name, String vendor) {
      return this.sensorType == type && this.sensorName.equals(name) && this.sensorVendor.equals(vendor);
   }

   /**
    * Packs the two ints into four chars, high 16 bits first, transforms them with a copy of the
    * shared key so the static array is left unchanged, and keeps the first length chars.
    */
   private static String decryptString(int[] data, int length) {
      char[] block = new char[4];
      char[] result = new char[4];
      int[] key = (int[])cipherKey.clone();
      for(int i = 0; i < 2; i += 2) {
         block[0] = (char)(data[0] >> 16);
         block[1] = (char)data[0];
         block[2] = (char)(data[1] >> 16);
         block[3] = (char)data[1];
         StringCipher.transform(block, key, false);
         result[0] = block[0];
         result[1] = block[1];
         result[2] = block[2];
         result[3] = block[3];
      }

      return new String(result, 0, length);
   }

   private void reset() {
      for(int i = 0; i < 2; ++i) {
         this.lastValues[i] = null;
      }

      for(int i = 0; i < 2; ++i) {
         this.lastEventTimes[i] = 0L;
      }

      this.lastDelta = 0.0D;
      this.lastTimestamp = 0L;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      }

      if(!(other instanceof SensorSampleFilter)) {
         return false;
      }

      SensorSampleFilter filter = (SensorSampleFilter)other;
      // The other filter's name and vendor are never null, so this compares cleanly.
      return this.matchesSensor(filter.sensorType, filter.sensorName, filter.sensorVendor);
   }

   public final void fillSnapshot(Map snapshots) {
      this.putSnapshot(snapshots, false);
   }

   final void fillSnapshotAndReset(Map snapshots) {
      this.putSnapshot(snapshots, true);
   }

   @Override
   public final int hashCode() {
      return this.cachedHash;
   }

   @Override
   public final void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   @Override
   public final void onSensorChanged(SensorEvent event) {
      if(event == null || event.values == null) {
         return;
      }

      Sensor sensor = event.sensor;
      // Name and vendor must be non-null, because matchesSensor calls equals on them.
      if(sensor == null || sensor.getName() == null || sensor.getVendor() == null) {
         return;
      }

      int type = event.sensor.getType();
      String name = event.sensor.getName();
      String vendor = event.sensor.getVendor();
      long timestamp = event.timestamp;
      float[] values = event.values;
      if(!this.matchesSensor(type, name, vendor)) {
         return;
      }

      long now = System.currentTimeMillis();
      float[] first = this.lastValues[0];
      if(first == null) {
         // Copied so that later changes to the event's array do not alter the stored sample.
         this.lastValues[0] = Arrays.copyOf(values, values.length);
         this.lastEventTimes[0] = now;
         return;
      }

      float[] farthest = this.lastValues[1];
      if(farthest == null) {
         float[] copy = Arrays.copyOf(values, values.length);
         this.lastValues[1] = copy;
         this.lastEventTimes[1] = now;
         // This distance becomes the bar a later reading must beat to replace the farthest sample.
         this.lastDelta = distance(first, copy);
         return;
      }

      // lastTimestamp is 0 until the first check passes, so the third sample is accepted once its
      // timestamp is at least 50,000,000. After that, with lastTimestamp 1,000,000,000, an event
      // at 1,030,000,000 is ignored because the gap is 30,000,000.
      if(CHANGE_WINDOW_NANOS <= timestamp - this.lastTimestamp) {
         this.lastTimestamp = timestamp;
         // A repeat of the farthest sample only refreshes its time.
         if(Arrays.equals(farthest, values)) {
            this.lastEventTimes[1] = now;
            return;
         }

         double delta = distance(first, values);
         // The distance must be strictly greater; a tie keeps the older sample.
         if(delta > this.lastDelta) {
            this.lastValues[1] = Arrays.copyOf(values, values.length);
            this.lastEventTimes[1] = now;
            this.lastDelta = delta;
         }
      }
   }
}
