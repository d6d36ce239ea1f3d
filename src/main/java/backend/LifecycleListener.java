package backend;

/**
 * Pauses the application's audio when the game pauses and disposes it with the game.
 */
public final class LifecycleListener implements com.badlogic.gdx.LifecycleListener {
    private final AndroidApplication app;

    public LifecycleListener(AndroidApplication app) {
        this.app = app;
    }

    /**
     * Audio paused here is not resumed by this listener, because resume does nothing.
     */
    @Override
    public void pause() {
        app.audio.pause();
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        app.audio.dispose();
    }
}
