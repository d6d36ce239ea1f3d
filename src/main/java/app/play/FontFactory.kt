package app.play

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator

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

        // A font with no pages cannot draw anything, so creation fails inside generateFont.
        val t = generator.generateFont(parameter)
        t.setOwnsTexture(true)
        t.setUseIntegerPositions(false)
        t.data.setScale(0.05f, 0.05f)
        font = t

        // The generator is released only after every glyph and page has been built.
        generator.dispose()
    }
}
