/*
 * Holds fixed libGDX colours, each parsed from RRGGBBAA hex that ends in ff for full opacity.
 */
package game.brick.launcher

import com.badlogic.gdx.graphics.Color

object MyColors {

    /** The theme backgrounds; index 2 is the default theme. */
    @JvmField
    val THEME_BG = arrayOf(
        Color.valueOf("9aa58aff"),
        Color.valueOf("c9c2a7ff"),
        Color.valueOf("b6c4b2ff"),
        Color.valueOf("2e3440ff"),
        Color.valueOf("5a2d2dff"),
        Color.valueOf("d7dde8ff"),
    )

    /**
     * Bright label colour, near white.
     */
    @JvmField
    val LABEL_BRIGHT: Color = Color.valueOf("f0f0e8ff")

    /**
     * Dark label colour, near black.
     */
    @JvmField
    val LABEL_DARK: Color = Color.valueOf("202020ff")
}
