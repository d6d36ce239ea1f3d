/*
 * Base for viewports. It holds a world size (viewWidth, viewHeight) and a pixel rectangle (offsets
 * and viewportWidth, viewportHeight) that each subclass computes in resize. applyViewport then
 * sends the rectangle to GL and the world size to the camera, so scene must be set first.
 */
package viewport;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.Camera;

import com.badlogic.gdx.math.Vector3;

public abstract class ViewportRenderer
{
    public Camera scene;
    public float viewHeight;
    public float viewWidth;
    public int offsetX;
    public int offsetY;
    public int viewportWidth;
    public int viewportHeight;

    public final Vector3 transform = new Vector3();

    public abstract void resize(int windowWidth, int windowHeight, boolean centerCamera);

    public final void applyViewport(boolean centerCamera)
    {
        GLES20.glViewport(offsetX, offsetY, viewportWidth, viewportHeight);
        scene.viewportWidth = viewWidth;
        scene.viewportHeight = viewHeight;

        // Centring puts the world origin at the bottom-left corner of the visible area.
        if(centerCamera)
            scene.position.set(viewWidth / 2.f, viewHeight / 2.f, 0);

        // Recomputes the camera's matrices so the new size and position apply to the next draw.
        scene.update();
    }
}
