package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * A console button drawn from the atlas region named by its style; while pressed it is drawn
 * darker and sunk. setBounds(x, y, width, sink) centres it on (x, y) at that width (its height
 * from the region's aspect) and sets how far it sinks; top is the top of its label row, one
 * unit above the button, which is where the console's labels go.
 */
public class TextButton extends Widget {
    public Rectangle bounds;
    public boolean pressed;

    private Sprite sprite;
    private float x;
    private float y;
    private float width;
    private float sink;
    private long pressTime;

    public TextButton(TextureAtlas atlas, String style) {
        sprite = atlas.createSprite(style);
    }

    public void setStyle(TextureAtlas atlas, String style) {
        sprite = atlas.createSprite(style);
        // Lays the new region out at the stored centre and width.
        layout();
    }

    public void setBounds(float x, float y, float width, float sink) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.sink = sink;
        layout();
    }

    private void layout() {
        // Example: width 6 over a 60 by 20 region gives height 2.
        float height = width * sprite.getRegionHeight() / sprite.getRegionWidth();
        sprite.setBounds(x - width / 2, y - height / 2, width, height);
    }

    public float getLeft() {
        return x;
    }

    public float getBottom() {
        return y;
    }

    public float getTop() {
        return sprite.getY() + sprite.getHeight() + 1f;
    }

    public Rectangle getBoundingRectangle() {
        return sprite.getBoundingRectangle();
    }

    @Override
    public Rectangle getBounds() {
        // bounds, when set, replaces the sprite's box for touches.
        return bounds != null ? bounds : getBoundingRectangle();
    }

    /** How long the button has been held, in milliseconds; 0 when it is up. */
    public long pressDuration() {
        return pressed ? TimeUtils.timeSinceMillis(pressTime) : 0L;
    }

    @Override
    public void touchDown(float x, float y, int pointer) {
        pressed = true;
        // Start of the hold that pressDuration measures.
        pressTime = TimeUtils.millis();
    }

    @Override
    public void touchUp(float x, float y, int pointer) {
        pressed = false;
    }

    @Override
    public void act(float delta) {
        // Centre, sprite and bounds move together so touches follow the drawing.
        y += delta;
        sprite.translateY(delta);
        if (bounds != null) {
            bounds.y += delta;
        }
    }

    @Override
    public void draw(SpriteBatch batch) {
        if (pressed) {
            sprite.setColor(Color.GRAY);
            // Sunk only for this draw and raised back, so the stored position never changes.
            sprite.translateY(-sink);
            sprite.draw(batch);
            sprite.translateY(sink);
            sprite.setColor(Color.WHITE);
        } else {
            sprite.draw(batch);
        }
    }
}
