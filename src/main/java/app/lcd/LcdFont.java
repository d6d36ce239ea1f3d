package app.lcd;

import a2.u_2;
import a2.x_2;

import i1.d0_2;
import i1.o_2;

/**
 * Builds LCD-style glyph runs for text from a texture atlas.
 * Maps characters to glyphs like 'lcdtxt0', 'lcdtxt1', etc.
 */
public final class LcdFont {
  public final u_2<Character, d0_2> charGlyphs;
  public final float spacing;
  public final u_2<String, TextRun> runCache = new u_2<>();

  /**
   * The spacing is a fraction of the glyph height, as in NumberRenderer.
   */
  public LcdFont(o_2 atlas) {
    this.spacing = 0.1f;
    this.charGlyphs = new u_2<>();

    // Map characters to their corresponding lcdtxt glyphs
    for (int i = 0; i < "b0123456789".length(); i++) {
      char character = "b0123456789".charAt(i);
      if (character == ' ') {
        o_2.a_2 spaceRegion = atlas.h("lcdtxtspace");
        if (spaceRegion == null) spaceRegion = atlas.h("txtspace"); // Fallback
        // Space looks up its own region, then the fallback name.
        charGlyphs.g(' ', spaceRegion);
      } else {
        charGlyphs.g(character, atlas.h("lcdtxt" + character));
      }
    }
  }

  public final class TextRun implements x_2.a_2 {
    public d0_2[] glyphs;
    public float width;

    public TextRun(String s) {
      this.glyphs = new d0_2[s.length()];
      this.width = 0.0F;
      for (int i = 0; i < glyphs.length; i++) {
        // Every character must have an entry here, since the glyph is used without a check.
        final d0_2 glyph = charGlyphs.b(s.charAt(i));
        glyphs[i] = glyph;
        // Width per unit of glyph height; the caller scales it by the drawn height.
        width += (float) glyph.f / glyph.g;
      }
      if (glyphs.length > 1) {
        // Only the gaps between glyphs count, not one after the last.
        width += spacing * (glyphs.length - 1);
      }
    }

    @Override
    public final void reset() {
    }
  }
}
