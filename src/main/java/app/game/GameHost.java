/*
 * Builds the libGDX Android backend objects for the given AndroidApplication, stores them on that
 * app and in the Gdx statics, then attaches the graphics surface view to a view group. All of the
 * work happens in the constructor, so the order of its steps matters. Graphics is created before
 * input, because input takes the graphics view. The Gdx statics are set only after every subsystem
 * exists. Immersive mode follows the configuration, and the resulting GLSurfaceView20 is kept in
 * gameView.
 */
package app.game;

import android.content.ClipboardManager;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import backend.AndroidApplication;
import backend.LifecycleListener;
import backend.SystemUiVisibilityListener;

import com.google.android.gms.internal.ads.d41;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.DefaultAndroidAudio;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.backends.android.DefaultAndroidInput;

import com.badlogic.gdx.Gdx;

import game.brick.launcher.GameSession;

import com.badlogic.gdx.backends.android.AndroidApplicationLogger;

import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;

import com.badlogic.gdx.net.NetJavaImpl;

public final class GameHost<G extends ApplicationListener> extends d41 {

    /**
     * The surface view taken from app.graphics; it is the same view that the input object was
     * bound to.
     */
    public GLSurfaceView20 gameView;

    public GameHost(AndroidApplicationConfiguration config, GameSession session, AndroidApplication app) {
        super(app);

        app.logger = new AndroidApplicationLogger();
        // A configured resolutionStrategy wins; when it is null, a new FillResolutionStrategy is
        // used instead.
        app.graphics = new AndroidGraphics(app, config, config.resolutionStrategy != null ? config.resolutionStrategy : new FillResolutionStrategy());
        // Must come after the graphics line, because the input object is given
        // app.graphics.getView(), which would fail if graphics were not yet set.
        app.glContext = new DefaultAndroidInput(app, app, app.graphics.getView(), config);
        app.audio = new DefaultAndroidAudio(app, config);
        app.getFilesDir();
        app.assets = new DefaultAndroidFiles(app.getAssets(), app, true);
        new NetJavaImpl();

        app.session = session;

        app.handler = new Handler();
        app.immersiveMode = config.useImmersiveMode;

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService("clipboard");

        LifecycleListener result = new LifecycleListener(app);
        // Added while holding the list's own monitor, so the add cannot interleave with other code
        // that synchronizes on the same list.
        synchronized(app.runnables) {
            app.runnables.add(result);
        }

        // The statics are published only after every subsystem is constructed, so game code
        // reaching them through Gdx never sees a half-built backend.
        Gdx.app = app;
        Gdx.input = app.glContext;
        Gdx.audio = app.audio;
        Gdx.files = app.assets;
        Gdx.graphics = app.graphics;

        if (app.immersiveMode) {
            // sticky immersive fullscreen with hidden navigation
            app.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
        // Installing the listener is guarded against any Throwable; a failure is logged only when
        // logLevel is at least 2, and the app continues without the listener.
        if (app.immersiveMode) {
            try {
                app.getWindow().getDecorView()
                        .setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(app));
            } catch (Throwable t) {
                if (app.logLevel >= 2) {
                    Log.i("AndroidApplication",
                            "Can't create OnSystemUiVisibilityChangeListener, unable to use immersive mode.",
                            t);
                }
            }
        }

        // The cast assumes the graphics view is a GLSurfaceView20; any other view type throws
        // ClassCastException here.
        gameView = (GLSurfaceView20) app.graphics.getView();

        // Full width and natural height, pinned to the bottom centre; these rules take effect only
        // when the parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        /* set view contents layout */
        gameView.setLayoutParams(params);

        /* populate view */
        GLSurfaceView20 v = gameView;
        ((ViewGroup) b).addView(v);
    }

}
