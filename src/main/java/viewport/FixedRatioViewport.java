/*
 * Letterboxes a fixed 36 by 60 world into the window using Scaling.fit. The world size never
 * changes, and the fitted pixel rectangle is centred, leaving bars on the uncovered axis.
 */
package viewport;

import com.badlogic.gdx.utils.Scaling;

import com.badlogic.gdx.graphics.Camera;

import com.badlogic.gdx.math.Vector2;

public final class FixedRatioViewport extends ViewportRenderer {
	public final Scaling fitter = Scaling.fit;

	public FixedRatioViewport(Camera camera) {
		super();
		viewWidth = 36.0F;
		viewHeight = 60.0F;
		this.scene = camera;
	}

	@Override
	public final void resize(int windowWidth, int windowHeight, boolean centerCamera) {
		Vector2 v = fitter.apply(viewWidth, viewHeight, windowWidth, windowHeight);
		int w = Math.round(v.x);
		int h = Math.round(v.y);
		// For a 1080 by 1920 window, fit gives 1080 by 1800, so offsetY = 120 / 2 = 60, leaving a
		// 60 pixel bar above and below.
		offsetX = (windowWidth - w) / 2;
		offsetY = (windowHeight - h) / 2;
		viewportWidth = w;
		viewportHeight = h;
		applyViewport(centerCamera);
	}
}
