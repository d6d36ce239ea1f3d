/*
 * Maps each supported character to an atlas region and builds TextRun objects from strings. The
 * supported characters are the ten digits, 'b' and space. A run's width is measured in glyph
 * heights: the sum of each glyph's width-to-height ratio, plus spacing for each gap between
 * neighbours. runCache is a string-keyed map of runs, available for callers to reuse built runs.
 */
package app.lcd;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Builds LCD-style glyph runs for text from a texture atlas.
 * Maps characters to glyphs like 'lcdtxt0', 'lcdtxt1', etc.
 */
public final class LcdFont {
  public final ObjectMap<Character, TextureRegion> charGlyphs;
  public final float spacing;
  public final ObjectMap<String, TextRun> runCache = new ObjectMap<>();

  public LcdFont(TextureAtlas atlas) {
    this.spacing = 0.1f;
    this.charGlyphs = new ObjectMap<>();

    // Map characters to their corresponding lcdtxt glyphs
    for (int i = 0; i < "b0123456789 ".length(); i++) {
      char character = "b0123456789 ".charAt(i);
      // Space is looked up as "lcdtxtspace", falling back to "txtspace"; every other character c
      // uses region "lcdtxt" + c.
      if (character == ' ') {
        TextureAtlas.AtlasRegion spaceRegion = atlas.findRegion("lcdtxtspace");
        if (spaceRegion == null) spaceRegion = atlas.findRegion("txtspace"); // Fallback
        charGlyphs.put(' ', spaceRegion);
      } else {
        charGlyphs.put(character, atlas.findRegion("lcdtxt" + character));
      }
    }
  }

  public final class TextRun implements Pool.Poolable {
    public TextureRegion[] glyphs;
    public float width;

    /**
     * s may only contain characters mapped in the constructor, since each glyph's region size is
     * read. For example, glyph ratios 0.5 and 0.6 give width 0.5 + 0.6 + 0.1 = 1.2, to be
     * multiplied by the draw height.
     */
    public TextRun(String s) {
      this.glyphs = new TextureRegion[s.length()];
      this.width = 0.0F;
      for (int i = 0; i < glyphs.length; i++) {
        final TextureRegion glyph = charGlyphs.get(s.charAt(i));
        glyphs[i] = glyph;
        width += (float) glyph.getRegionWidth() / glyph.getRegionHeight();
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
