/*
 * Handles resize for a scene in four steps. It updates the viewport and records how far the
 * visible area exceeds the target size. While the play board's animTime is still zero, it advances
 * the board and side sprites by a small step. It then sets bounds to the visible rectangle,
 * centred on the target area.
 */
package app.game;

import app.ui.Actor;

import com.badlogic.gdx.math.Rectangle;

import com.badlogic.gdx.graphics.Camera;

import app.play.PlayScreen;

import screen.BaseScreen;

import viewport.AspectFitViewport;

public abstract class SceneBase extends BaseScreen {
    public final Rectangle bounds = new Rectangle();

    public boolean cameraReady = false;

    public Camera camera;

    public AspectFitViewport viewport;

    /**
     * Extra width and height of the visible area beyond the target size, refreshed on each resize.
     */
    public float viewWidth;
    public float viewHeight;

    @Override
    public final void onSizeChanged(int width, int height) {
        viewport.resize(width, height, false);
        viewWidth = viewport.viewWidth - viewport.targetWidth;
        viewHeight = viewport.viewHeight - viewport.targetHeight;

        // Assumes every concrete scene is a PlayScreen; any other subclass throws
        // ClassCastException on resize.
        PlayScreen play = (PlayScreen) this;

        // Runs only while animTime is exactly zero and there is extra height. dt is half the extra
        // height, capped at 9: extra height 10 gives dt 5, and extra height 30 gives 9.
        if (play.boardView.animTime == 0.0F && viewHeight > 0.0F) {
            float dt;
            if (viewHeight < 2 * 9.0F) {
                dt = viewHeight / 2;
            } else {
                dt = 9.0F;
            }

            play.boardView.act(dt);

            for (Actor cell : play.sideView.getSprites()) {
                cell.act(dt);
            }
        }

        // Bounds start half the extra size left of and below the origin and span the whole view: a
        // view 900 wide with a target of 800 gives x = -50 and width 900.
        float x = -viewWidth / 2.0F;
        float y = -viewHeight / 2.0F;
        float w = viewport.viewWidth;
        float h = viewport.viewHeight;
        Rectangle bounds = this.bounds;
        bounds.x = x;
        bounds.y = y;
        bounds.width = w;
        bounds.height = h;
    }
}
