/*
 * Drives the measurement tasks under Robolectric against a MeasurementHost. Its ServiceClient has
 * no service until connect installs a dynamic proxy of IMeasurementService. The proxy records each
 * method name and its arguments and returns whatever answer yields, so one test can switch the
 * service between returning data and throwing RemoteException. Failures are read back from the
 * "FA" log tag. Tasks that work on EventManager or AdExposureTracker are checked through those
 * objects' maps and fields.
 */
package app.measurement;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.*;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTasksTest {
    private final AppInfo app = new AppInfo("com.example");
    private final MeasurementHost host = new MeasurementHost(app);
    private final ServiceClient client = host.getConnection();
    private final List<String> calls = new ArrayList<>();
    /**
     * Arguments of the latest proxied call; null until a call is made.
     */
    private Object[] args;
    /**
     * Until a test reassigns it, every proxied call returns null.
     */
    private Callable<Object> answer = () -> null;

    /** Connects the client to a service that records each call and gives answer's result. */
    private void connect() {
        // answer is read on each call, not at connect, so reassigning it later changes what the
        // already connected service returns.
        client.service = (IMeasurementService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IMeasurementService.class}, (proxy, method, a) -> {
                    calls.add(method.getName());
                    args = a;
                    return answer.call();
                });
    }

    private static List<String> logs() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Expects at least one FA line; with none, get(-1) throws IndexOutOfBoundsException.
     */
    private static String lastLog() {
        List<String> lines = logs();
        return lines.get(lines.size() - 1);
    }

    @Test
    public void fetchAlwaysDeliversList() {
        List<Bundle> got = new ArrayList<>();
        // The callback keeps every Bundle passed to zzd, so got.size() counts the deliveries
        // across the three runs.
        ConditionalPropertiesFetchTask task = new ConditionalPropertiesFetchTask(client, "app", "n_", app, new x0_2() {
            public void zzd(Bundle bundle) { got.add(bundle); }
            public IBinder asBinder() { return null; }
        });
        // Not connected yet: the task logs the failure but still delivers a Bundle, whose "r" list
        // is empty.
        task.run();
        assertEquals("Failed to get conditional properties; not connected to service: app, n_", lastLog());
        connect();
        answer = () -> Collections.singletonList(new ConditionalProperty("n_a", null, "app", 5L));
        // Connected: the single ConditionalProperty comes back as one Bundle in the "r" list, read
        // by its name and creation_timestamp keys.
        task.run();
        // The service received the app id, the name prefix and the AppInfo, in that order.
        assertArrayEquals(new Object[] {"app", "n_", app}, args);
        assertTrue(client.lastActivityMillis > 0);
        answer = () -> { throw new RemoteException("gone"); };
        // A RemoteException also ends in a delivery with an empty list, which makes three Bundles
        // in all.
        task.run();
        assertEquals("Failed to get conditional properties; remote exception: app, n_, android.os.RemoteException: gone", lastLog());
        assertEquals(3, got.size());
        assertTrue(got.get(0).getParcelableArrayList("r").isEmpty());
        Bundle result = (Bundle) got.get(1).getParcelableArrayList("r").get(0);
        assertEquals("n_a", result.getString("name"));
        assertEquals(5L, result.getLong("creation_timestamp"));
        assertTrue(got.get(2).getParcelableArrayList("r").isEmpty());
    }

    /**
     * Runs GetConditionalPropertiesTask on its own thread and waits on holder for up to 10
     * seconds. The worker starts inside the synchronized block, and notifying holder needs its
     * monitor, so the worker cannot notify before wait releases it. The 9-second check shows that
     * a wake-up, not the timeout, ended the wait.
     */
    private Object legacyGet() throws InterruptedException {
        AtomicReference<Object> holder = new AtomicReference<>();
        Thread worker = new Thread(new GetConditionalPropertiesTask(client, holder, "app", "n_", app));
        long start = System.nanoTime();
        synchronized (holder) {
            worker.start();
            holder.wait(10_000);
        }
        assertTrue("woken", System.nanoTime() - start < 9_000_000_000L);
        return holder.get();
    }

    @Test
    public void legacyGetFillsHolderAndWakesOnEveryPath() throws Exception {
        // Not connected: the holder gets an empty list, not null.
        assertEquals(Collections.emptyList(), legacyGet());
        assertEquals("(legacy) Failed to get conditional properties; not connected to service: app, n_", lastLog());
        connect();
        List<ConditionalProperty> list = Collections.singletonList(new ConditionalProperty("n_a", null, "app", 1L));
        answer = () -> list;
        // The list the service returns is put into the holder as the same object.
        assertSame(list, legacyGet());
        answer = () -> { throw new RemoteException("gone"); };
        assertEquals(Collections.emptyList(), legacyGet());
        assertEquals("(legacy) Failed to get conditional properties; remote exception: app, android.os.RemoteException: gone", lastLog());
    }

    @Test
    public void conditionalPropertyDispatchedOrDiscarded() {
        UserProperty property = new UserProperty("level", 3L, "app", 7L);
        // Without a service the property is dropped with a log line. After connect, a new task
        // makes one setUserProperty call with the property and the AppInfo.
        new ConditionalPropertyTask(client, app, false, property).run();
        assertEquals("Discarding data. Failed to send conditional user property to service", lastLog());
        connect();
        new ConditionalPropertyTask(client, app, false, property).run();
        assertEquals(Collections.singletonList("setUserProperty"), calls);
        assertArrayEquals(new Object[] {property, app}, args);
    }

    @Test
    public void userPropertyAppliedWithCreationTime() {
        EventManager events = new EventManager(host);
        // The arguments are name, origin, value and creation time; the property is then read back
        // from userProperties by its name.
        new SetUserPropertyTask(events, "level", "app", 3L, 1234L).run();
        UserProperty property = events.userProperties.get("level");
        assertEquals(1234L, property.timestamp);
        assertEquals(3L, property.value);
        assertEquals("app", property.origin);
    }

    @Test
    public void sessionResetClearsThenRequests() {
        EventManager events = new EventManager(host);
        // Seeds one user property so the reset has something to clear.
        events.applyUserProperty(1L, "v", "level", "app");
        connect();
        int[] seen = {-1};
        // The answer records how many user properties remain when getAppInstanceId runs, so 0
        // shows they are cleared before the request.
        answer = () -> { seen[0] = events.userProperties.size(); return "id"; };
        new ResetSessionTask(events, 50L).run();
        assertEquals(Collections.singletonList("getAppInstanceId"), calls);
        assertEquals(0, seen[0]);
        assertEquals(50L, events.sessionStart);
    }

    @Test
    public void endAdUnitExposureCountsDownAndLogs() {
        AdExposureTracker ads = new AdExposureTracker(host);
        // Every exposure line below names this current screen.
        host.screenTracker.current = new ScreenInfo("menu");
        ads.adExposureStart = 1000L;
        ads.adUnitCounts.put("u", 2);
        ads.adUnitStartTimes.put("u", 2000L);
        ads.adUnitCounts.put("v", 1);
        ads.adUnitStartTimes.put("v", 4000L);
        EndAdUnitExposureTask endU = new EndAdUnitExposureTask(ads, "u", 5000L);
        // u was started twice, so this first end only lowers its count from 2 to 1 and logs
        // nothing.
        endU.run();
        assertEquals(1, (int) ads.adUnitCounts.get("u"));
        assertTrue(logs().isEmpty());
        // Second end of u at 5000: the count reaches 0, so it logs 5000 - 2000 = 3000 ms.
        endU.run();
        // Ending v at 6000 logs 6000 - 4000 = 2000 ms. With no unit left, the whole exposure is
        // logged as 6000 - 1000 = 5000 ms, both maps empty and adExposureStart goes back to 0.
        new EndAdUnitExposureTask(ads, "v", 6000L).run();
        assertEquals(Arrays.asList("Ad unit exposure: u, 3000 ms, screen menu",
                "Ad unit exposure: v, 2000 ms, screen menu", "Ad exposure: 5000 ms, screen menu"), logs());
        assertTrue(ads.adUnitCounts.isEmpty() && ads.adUnitStartTimes.isEmpty());
        assertEquals(0L, ads.adExposureStart);
    }

    @Test
    public void endAdUnitExposureLogsUnknownUnitAndUnsetStarts() {
        AdExposureTracker ads = new AdExposureTracker(host);
        // x has no count, so only the unknown-id line is logged. u has a count but no start time,
        // and no overall start was set, so ending it logs both "never set" lines.
        new EndAdUnitExposureTask(ads, "x", 1L).run();
        ads.adUnitCounts.put("u", 1);
        new EndAdUnitExposureTask(ads, "u", 1L).run();
        assertEquals(Arrays.asList("Call to endAdUnitExposure for unknown ad unit id: x",
                "First ad unit exposure time was never set", "First ad exposure time was never set"), logs());
    }

    @Test
    public void conditionalPropertySurvivesParcel() {
        Bundle params = new Bundle();
        params.putString("k", "v");
        Parcel parcel = Parcel.obtain();
        new ConditionalProperty("n_a", new PropertyValue(params), "app", 9L).writeToParcel(parcel, 0);
        // Rewinds to the start before reading, since the parcel's position is at the end of the
        // written data.
        parcel.setDataPosition(0);
        ConditionalProperty back = ConditionalProperty.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("n_a", back.name);
        assertEquals("v", back.value.params.getString("k"));
        assertEquals("app", back.origin);
        assertEquals(9L, back.timestamp);
    }
}
