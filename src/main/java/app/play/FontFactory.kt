/*
 * Builds a BitmapFont from a bundled TrueType file at construction, using FreeType at 25 px with
 * black glyphs and mipmaps. The font data is scaled by 0.05, so a 25 px glyph measures 1.25 world
 * units. The generator is disposed once the data exists.
 */
package app.play

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.badlogic.gdx.utils.GdxRuntimeException

class FontFactory() {

    val font: BitmapFont

    init {

        val fileHandle = Gdx.files.internal("fonts/orbm.ttf")

        val generator = FreeTypeFontGenerator(fileHandle)

        val color = Color.BLACK

        val parameter = FreeTypeFontGenerator.FreeTypeFontParameter()

        parameter.size = 25

        parameter.color = color

        parameter.minFilter = Texture.TextureFilter.MipMapLinearNearest

        parameter.magFilter = Texture.TextureFilter.Linear

        parameter.genMipMaps = true

        val data = FreeTypeFontGenerator.FreeTypeBitmapFontData()

        generator.generateData(parameter, data)

        val regionList = data.regions

        if (regionList.size == 0) throw GdxRuntimeException("Unable to create a font with no texture regions.")
        val t = BitmapFont(data, regionList, false)
        // The font owns the generated textures, so disposing the font frees them.
        t.setOwnsTexture(true)
        data.setScale(0.05f, 0.05f)
        font = t

        generator.dispose()
    }
}
