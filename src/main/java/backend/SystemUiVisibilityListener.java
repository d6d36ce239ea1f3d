package backend;

import android.view.View;

/**
 * Hides the system bars again when they come back, while immersive mode is on.
 */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final AndroidApplication app;

    public SystemUiVisibilityListener(AndroidApplication app) {
        this.app = app;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Ignores visibility and applies the stored immersive setting again on every change.
        app.useImmersiveMode(app.immersiveMode);
    }
}
