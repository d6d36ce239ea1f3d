/*
 * Exposes the public subsystem fields through libGDX's Application and AndroidApplicationBase
 * methods, installs them into the Gdx statics on each resume, and forwards pause and resume to
 * graphics, input and audio in a fixed order. Logging goes through the installed logger, filtered
 * by logLevel. postRunnable queues work and requests a frame so the render loop runs it, and
 * graphics steps that are not public are reached by reflection.
 */
package backend;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidClipboard;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.backends.android.DefaultAndroidAudio;
import com.badlogic.gdx.backends.android.DefaultAndroidInput;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SnapshotArray;

import java.lang.reflect.Method;

/**
 * The activity that hosts the libGDX game: GameHost fills in its subsystems, and the activity's
 * lifecycle is handed on to graphics, input and audio as libGDX's own Android backend does.
 */
public class AndroidApplication extends Activity implements AndroidApplicationBase {
    static {
        // Loads libGDX's native libraries once, when the class is initialized, before any instance
        // can touch graphics or audio.
        GdxNativesLoader.load();
    }

    public ApplicationLogger logger;
    public AndroidGraphics graphics;
    /**
     * The input subsystem; getInput returns it, and onPause and onResume drive it.
     */
    public AndroidInput glContext;
    public AndroidAudio audio;
    public AndroidFiles assets;
    public ApplicationListener session;
    public Handler handler;
    public boolean immersiveMode;
    /** The lifecycle listeners, told of pause, resume and dispose on the render thread. */
    public final SnapshotArray<LifecycleListener> runnables = new SnapshotArray<>(LifecycleListener.class);
    /**
     * Starts at info, so debug messages are dropped until setLogLevel raises it.
     */
    public int logLevel = LOG_INFO;

    /**
     * Queue filled by postRunnable under its own lock; libGDX's graphics moves its entries into
     * executed before running them.
     */
    private final Array<Runnable> posted = new Array<>();
    private final Array<Runnable> executed = new Array<>();
    private boolean firstResume = true;

    /** Calls one of the graphics' package-private lifecycle steps (pause, resume, destroy). */
    private void graphicsStep(String name) {
        try {
            // getDeclaredMethod finds only steps declared by AndroidGraphics itself, and
            // setAccessible opens the non-public one.
            Method step = AndroidGraphics.class.getDeclaredMethod(name);
            step.setAccessible(true);
            step.invoke(graphics);
        } catch (ReflectiveOperationException e) {
            // A failed lookup, or an exception thrown inside the step, surfaces as an unchecked
            // GdxRuntimeException.
            throw new GdxRuntimeException(e);
        }
    }

    @Override
    protected void onPause() {
        // Forces continuous rendering so frames keep coming while the graphics pause step waits on
        // the render thread.
        graphics.setContinuousRendering(true);
        graphicsStep("pause");
        glContext.onPause();
        // Managed GL caches are cleared and graphics destroyed only when the activity is
        // finishing; an ordinary pause keeps them for the next resume.
        if (isFinishing()) {
            graphics.clearManagedCaches();
            graphicsStep("destroy");
        }
        graphics.onPauseGLSurfaceView();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Reinstalls this activity's subsystems into the global Gdx statics on every resume, so
        // code reading Gdx.app, Gdx.files and the rest finds them.
        Gdx.app = this;
        Gdx.input = glContext;
        Gdx.audio = audio;
        Gdx.files = assets;
        Gdx.graphics = graphics;
        glContext.onResume();
        graphics.onResumeGLSurfaceView();
        // The first resume comes right after creation, when graphics were never paused, so only
        // later resumes run the graphics resume step.
        if (!firstResume) {
            graphicsStep("resume");
        } else {
            firstResume = false;
        }
        audio.resume();
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on both gaining and losing focus; with immersiveMode false it changes nothing.
        useImmersiveMode(immersiveMode);
    }

    @Override
    public ApplicationListener getApplicationListener() {
        return session;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public AndroidInput getInput() {
        return glContext;
    }

    @Override
    public Files getFiles() {
        return assets;
    }

    @Override
    public Net getNet() {
        return Gdx.net;
    }

    @Override
    public void log(String tag, String message) {
        // Each method passes only when logLevel is at least its level, so at the default info
        // level log and error reach the logger and debug does not.
        if (logLevel >= LOG_INFO) logger.log(tag, message);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_INFO) logger.log(tag, message, exception);
    }

    @Override
    public void error(String tag, String message) {
        if (logLevel >= LOG_ERROR) logger.error(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_ERROR) logger.error(tag, message, exception);
    }

    @Override
    public void debug(String tag, String message) {
        if (logLevel >= LOG_DEBUG) logger.debug(tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_DEBUG) logger.debug(tag, message, exception);
    }

    @Override
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public int getLogLevel() {
        return logLevel;
    }

    @Override
    public void setApplicationLogger(ApplicationLogger applicationLogger) {
        logger = applicationLogger;
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        return logger;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public int getVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    @Override
    public long getJavaHeap() {
        // Heap in use is total minus free: 64 MB total with 20 MB free gives 44 MB.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public long getNativeHeap() {
        return android.os.Debug.getNativeHeapAllocatedSize();
    }

    @Override
    public Preferences getPreferences(String name) {
        // Wraps a fresh private SharedPreferences handle for the name; the same name reaches the
        // same stored values.
        return new AndroidPreferences(getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public Clipboard getClipboard() {
        return new AndroidClipboard(this);
    }

    @Override
    public void postRunnable(Runnable runnable) {
        // Adds under the same lock the render loop takes when it drains the queue, then requests a
        // frame so the runnable runs even when rendering is not continuous.
        synchronized (posted) {
            posted.add(runnable);
            Gdx.graphics.requestRendering();
        }
    }

    @Override
    public void exit() {
        // Posted to handler instead of calling finish directly, so exit returns at once and finish
        // runs on the handler's thread.
        handler.post(this::finish);
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        // Guarded by the array's own lock, which libGDX's graphics also takes while it walks the
        // listeners.
        synchronized (runnables) {
            runnables.add(listener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        synchronized (runnables) {
            // Removes by identity, and only the first matching entry.
            runnables.removeValue(listener, true);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Array<Runnable> getRunnables() {
        return posted;
    }

    @Override
    public Array<Runnable> getExecutedRunnables() {
        return executed;
    }

    @Override
    public SnapshotArray<LifecycleListener> getLifecycleListeners() {
        return runnables;
    }

    @Override
    public Window getApplicationWindow() {
        return getWindow();
    }

    @Override
    public void useImmersiveMode(boolean use) {
        if (use) {
            // Lays content out behind hidden navigation and status bars; the sticky flag lets a
            // swipe show them briefly before they hide again.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public AndroidAudio createAudio(Context context, AndroidApplicationConfiguration config) {
        return new DefaultAndroidAudio(context, config);
    }

    @Override
    public AndroidInput createInput(Application activity, Context context, Object view, AndroidApplicationConfiguration config) {
        return new DefaultAndroidInput(activity, context, view, config);
    }
}
