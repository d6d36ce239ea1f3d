/*
 * Derives a theme's look from its index: the background from MyColors.THEME_BG, with button styles
 * and label colour differing only for indices 1, 3, 4 and 5.
 */
package app.play

import com.badlogic.gdx.graphics.Color
import game.brick.launcher.MyColors

class Theme(val index: Int) {
    val backgroundColor: Color
    val bigButtonStyle: String
    val smallButtonStyle: String
    val labelColor: Color

    init {
        backgroundColor = MyColors.THEME_BG[index]
        bigButtonStyle = if (index == 5) "btnbigblue" else "btnbiga"
        smallButtonStyle = if (index == 1) "btnsmallb" else "btnsmall"
        labelColor = if (index == 3 || index == 4) MyColors.LABEL_BRIGHT else MyColors.LABEL_DARK
    }
}
