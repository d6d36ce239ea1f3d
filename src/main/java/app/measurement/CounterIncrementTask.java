/*
 * Singleton Runnable; each run atomically increments a shared static counter by one.
 */
package app.measurement;

public final class CounterIncrementTask implements Runnable {

public static final CounterIncrementTask INSTANCE = new CounterIncrementTask();
   @Override
   public final void run() {
      com.google.android.gms.internal.measurement.o5_2.h.incrementAndGet();
   }
}
