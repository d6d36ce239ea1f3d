/*
 * Viewport that keeps the target aspect ratio but fills the whole window. It fits the target size
 * into the window with Scaling.fit, then grows the virtual world along the axis the fitted area
 * leaves short, so more world shows rather than bars. The results go into the ViewportRenderer
 * fields, and applyViewport pushes them to GL and the camera.
 */
package viewport;

import com.badlogic.gdx.utils.Scaling;

import com.badlogic.gdx.graphics.Camera;

import com.badlogic.gdx.math.Vector2;

public final class AspectFitViewport extends ViewportRenderer
{
    public final float targetHeight;
    public final float targetWidth;

    public AspectFitViewport(float width, float height, Camera camera)
    {
        targetWidth = width;
        targetHeight = height;
        scene = camera;
    }

    @Override
    public final void resize(int windowWidth, int windowHeight, boolean centerCamera)
    {
        Vector2 v = Scaling.fit.apply(targetWidth, targetHeight, windowWidth, windowHeight);
        int width = Math.round(v.x);
        int height = Math.round(v.y);

        float virtualWidth = targetWidth;
        float virtualHeight = targetHeight;

        // Grow the virtual size along the axis the fitted area leaves uncovered
        if(width < windowWidth)
        {
            // Window pixels left uncovered are turned into world units at the fitted scale
            // (virtualHeight / height); width then grows by the same amount back in pixels.
            // Scaling.fit fills at least one axis, so only one branch can apply.
            float a = ((float) (windowWidth - width)) * (virtualHeight / ((float) height));
            virtualWidth += a;
            width += Math.round(a * (((float) height) / virtualHeight));
        }
        else if(height < windowHeight)
        {
            // For a 36 by 60 target in a 1080 by 1920 window, fit gives 1080 by 1800. a = 120 * 36
            // / 1080 = 4, so virtualHeight becomes 64 and height grows by round(4 * 1080 / 36) =
            // 120 to reach 1920.
            float a = ((float) (windowHeight - height)) * (virtualWidth / ((float) width));
            virtualHeight += a;
            height += Math.round(a * (((float) width) / virtualWidth));
        }

        viewWidth = virtualWidth;
        viewHeight = virtualHeight;

        // After the growth the area usually matches the window, which leaves offsets of 0; a
        // rounding gap is halved with integer division.
        offsetX = (windowWidth - width) / 2;
        offsetY = (windowHeight - height) / 2;
        viewportWidth = width;
        viewportHeight = height;
        applyViewport(centerCamera);
    }
}
