/*
 * Holds a pair of resolvable futures plus a tag and acts only when the object is finalized. At
 * that point, a completer that is set but still pending is failed with an AbandonedFutureException
 * whose message includes the tag. Then valueFuture is resolved with null unless completed is true.
 */
package app.future;

import androidx.concurrent.futures.ResolvableFuture;

public final class TrackedFuture<T> {
  public ResolvableFuture<Void> valueFuture;
  public boolean completed;
  public ResolvableFuture<T> completer;
  public Object tag;

  public TrackedFuture() {
    valueFuture = ResolvableFuture.create();
  }

  // Fails a still pending future when this object is collected before completing it
  @Override
  public final void finalize() {
    if (completer != null) {
      if (!completer.isDone()) {
        completer.setException(
            new AbandonedFutureException(
                "The completer object was garbage collected - this future would otherwise never "
                    + "complete. The tag was: "
                    + tag));
      }
    }
    // Setting completed to true before collection leaves valueFuture unresolved here.
    if (!completed) {
      ResolvableFuture<Void> vf = this.valueFuture;
      if (vf != null) {
        vf.set(null);
      }
    }
  }
}
