/*
 * Checks what happens when a TrackedFuture becomes unreachable. track builds one, sets its
 * completer, completed flag and tag, and keeps only a phantom reference to it. A loop of System.gc
 * calls then waits until both tracked futures are collected. A pending completer then fails with
 * AbandonedFutureException naming the tag, and its value future resolves to null. One marked
 * completed keeps its value, and its value future stays unresolved.
 */
package app.future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.concurrent.futures.ResolvableFuture;
import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import org.junit.Test;

public class TrackedFutureTest {
    private final ReferenceQueue<Object> collected = new ReferenceQueue<>();
    private final List<Object> refs = new ArrayList<>();

    /** Makes a TrackedFuture that is dropped at once; returns its value future. */
    private ResolvableFuture<Void> track(ResolvableFuture<String> completer, boolean completed) {
        TrackedFuture<String> tracked = new TrackedFuture<>();
        tracked.completer = completer;
        tracked.completed = completed;
        tracked.tag = "job-7";
        // A phantom reference does not keep tracked reachable, so only the returned valueFuture
        // outlives this call.
        refs.add(new PhantomReference<>(tracked, collected));
        return tracked.valueFuture;
    }

    @Test
    public void collectedFutureFailsPendingCompleter() throws Exception {
        ResolvableFuture<String> pending = ResolvableFuture.create();
        ResolvableFuture<String> done = ResolvableFuture.create();
        done.set("kept");
        ResolvableFuture<Void> pendingValue = track(pending, false);
        ResolvableFuture<Void> doneValue = track(done, true);
        // A phantom reference is queued only once its object's finalize() has run.
        for (int i = 0, n = 0; n < 2; i++) {
            // Bounds the wait to 200 rounds of up to 50 ms each, about ten seconds, before the
            // test fails.
            assertTrue(i < 200);
            System.gc();
            // remove(50) waits up to 50 ms and gives null on timeout; n reaches 2 once both
            // references are queued.
            n += collected.remove(50) != null ? 1 : 0;
        }
        try {
            pending.get();
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof AbandonedFutureException);
            assertTrue(e.getCause().getMessage().endsWith("The tag was: job-7"));
        }
        // The value future resolves to null once the completer has been failed.
        assertNull(pendingValue.get());
        // Marked completed: its completer keeps the value, its value future stays pending.
        assertEquals("kept", done.get());
        assertFalse(doneValue.isDone());
    }
}
