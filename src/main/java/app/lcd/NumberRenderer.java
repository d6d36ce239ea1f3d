/*
 * Draws long values as rows of digit regions from an atlas. draw looks up, or creates and stores,
 * a CachedNumber for the value in entries. It scales that entry's height-relative width by the
 * requested height, places each digit according to the alignment code, and returns the total
 * width. measure computes the same width without storing a new entry.
 */
package app.lcd;

import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.Pool;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Renders numbers using LCD-style digit glyphs from a texture atlas.
 * Caches the glyph layout of numbers that have been drawn.
 */
public final class NumberRenderer {
  public static final float DEFAULT_SPACING;

  public final TextureRegion[] digits = new TextureRegion[10];
  public final float spacing = NumberRenderer.DEFAULT_SPACING;
  public final LongMap<CachedNumber> entries = new LongMap<>();

  static {
    DEFAULT_SPACING = 0.1F;
  }

  public NumberRenderer(TextureAtlas atlas) {
    for (int i = 0; i < 10; i++) {
      digits[i] = atlas.findRegion("lcdtxt" + i);
    }
  }

  /**
   * y is the vertical centre of the digits. Example: 205 at height 10 with every digit ratio 0.5
   * gives entry.width 1.7, so width is 17 and the digits sit at offsets 0, 6 and 12. With align 1
   * and x = 100, the first digit starts at 91.5.
   */
  public final float draw(Batch batch, long number, float x, float y, float height, int align) {
    CachedNumber entry = entries.get(number);
    if (entry == null) {
      entry = new CachedNumber(number);
      entries.put(number, entry);
    }
    final float width = entry.width * height;
    float draw = 0f;
    for (int i = 0; i < entry.glyphs.length; i++) {
      final TextureRegion digit = entry.glyphs[i];
      final float scaledWidth = height / digit.getRegionHeight() * digit.getRegionWidth();
      // 1 centers the number on x, 8 ends it at x, anything else starts it at x
      switch (align) {
        default -> batch.draw(digit, x + draw, y - height / 2, scaledWidth, height);
        case 1 -> batch.draw(digit, x - (width / 2 - draw), y - height / 2, scaledWidth, height);
        case 8 -> batch.draw(digit, x - (width - draw), y - height / 2, scaledWidth, height);
      }
      draw += scaledWidth + (spacing * height);
    }
    return width;
  }

  /**
   * Unlike draw, a freshly built entry is not put into entries, so measuring an unseen number
   * again rebuilds it.
   */
  public final float measure(long number, float height) {
    CachedNumber entry = entries.get(number);
    if (entry == null) {
      entry = new CachedNumber(number);
    }
    float width = entry.width * height;
    for (int i = 0; i < entry.glyphs.length; i++) {
      final int digitWidth = entry.glyphs[i].getRegionWidth();
    }
    return width;
  }

  public final class CachedNumber implements Pool.Poolable {
    public TextureRegion[] glyphs;
    public float width;

    /**
     * Counts digits by repeated division, with 0 given one digit so it draws as "0". For example,
     * 205 counts 3 and fills glyphs as [2, 0, 5]. A negative value counts zero digits and yields
     * an empty run of width 0.
     */
    public CachedNumber(long number) {
      int digitLength = (number == 0) ? 1 : 0;
      for (long switchNumber = number; switchNumber > 0; switchNumber /= 10) {
        digitLength++;
      }
      this.glyphs = new TextureRegion[Math.max(0, digitLength)];
      this.width = 0.0F;
      // Digits are taken from the lowest one up and stored from the end
      for (int i = glyphs.length - 1; i >= 0; i--) {
        final int index = (int) (number % 10);
        final TextureRegion digit = digits[index];
        glyphs[i] = digit;
        width += (float) digit.getRegionWidth() / digit.getRegionHeight();
        number /= 10;
      }
      if (glyphs.length > 1) {
        width += spacing * (glyphs.length - 1);
      }
    }

    @Override
    public final void reset() {
    }
  }
}
