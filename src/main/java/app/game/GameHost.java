package app.game;

import android.content.ClipboardManager;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import backend.AndroidApplication;
import backend.AndroidApplicationConfiguration;
import backend.AndroidAssets;
import backend.AndroidAudio;
import backend.GLContext;
import backend.LifecycleListener;
import backend.Resolution;
import backend.SystemUiVisibilityListener;

import com.google.android.gms.internal.ads.d41;

import core.ApplicationListener;

import global.Globals;

import game.brick.launcher.GameSession;

import logging.AndroidLogger;

import surface.GLConfig;
import surface.GameView;

import tasks.Scheduler;

/**
 * Sets up the game application's subsystems, publishes them in Globals, and adds the game view to
 * the layout.
 */
public final class GameHost<G extends ApplicationListener> extends d41 {

    public GameView gameView;

    public GameHost(AndroidApplicationConfiguration config, GameSession session, AndroidApplication app) {
        super(app);

        app.logger = new AndroidLogger();
        // Falls back to a default GLConfig when the configuration gives none.
        app.graphics = new Resolution(app, config, config.glConfig != null ? config.glConfig : new GLConfig());
        // GLContext takes the view from graphics, so graphics must be created first.
        app.glContext = new GLContext(app, app, app.graphics.view, config);
        app.audio = new AndroidAudio(app, config);
        app.getFilesDir();
        app.assets = new AndroidAssets(app.getAssets(), app);
        new Scheduler();

        app.session = session;

        app.handler = new Handler();
        app.immersiveMode = config.immersiveMode;

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService("clipboard");

        LifecycleListener result = new LifecycleListener(app);
        // runnables is shared with other threads, so it is changed only while holding its lock.
        synchronized(app.runnables) {
            app.runnables.add(result);
        }

        // Globals are set only after every subsystem exists, so readers never see a partly built
        // set.
        Globals.application = app;
        Globals.glContext = app.glContext;
        Globals.audio = app.audio;
        Globals.assets = app.assets;
        Globals.graphics = app.graphics;

        if (app.immersiveMode) {
            // sticky immersive fullscreen with hidden navigation
            app.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
        // The listener may not be available on some devices; if it cannot be set, a log entry is
        // written and the host carries on without it.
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

        // The view is taken from graphics, which owns it.
        gameView = app.graphics.view;

        // Full width, own height, pinned to the bottom and centred horizontally.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        /* set view contents layout */
        gameView.setLayoutParams(params);

        /* populate view */
        GameView v = gameView;
        ((ViewGroup) b).addView(v);
    }

}
