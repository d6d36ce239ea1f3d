package app.ui

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.utils.Align

/**
 * Text whose block is centred on x, its top at y; centred centres its lines within the block.
 * width gives that centre x, which the settings panel lines its icons and next columns up on, so
 * its labels and icons fall into three columns 9 to 10 units apart.
 */
class Label(val font: BitmapFont, var text: String, var x: Float, var y: Float, centred: Boolean) : Actor() {

    /**
     * A target width of 0 with no wrapping lays each line out at its own width.
     */
    val layout = GlyphLayout(font, text, font.color, 0f, if (centred) Align.center else Align.left, false)

    private var color: Color = Color(font.color)

    val width: Float
        get() = x

    override fun act(delta: Float) {
        y += delta
    }

    override fun draw(batch: SpriteBatch) {
        // The block's left edge is its leftmost run: 0 for left-aligned lines, less when centred.
        val left = layout.runs.minOfOrNull { it.x } ?: 0f
        font.color = color
        // Example: with width 8 and centred runs starting at -4, drawing at x puts the block from
        // x - 4 to x + 4.
        font.draw(batch, layout, x - layout.width / 2 - left, y)
    }

    override fun tint(color: Color) {
        // Copied, so later changes to the passed colour leave this label unchanged.
        this.color = Color(color)
    }
}
