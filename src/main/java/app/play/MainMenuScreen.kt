/*
 * Settings menu. It builds labels and icons, plus one theme button per MyColors.THEME_BG entry,
 * and hands all clicks on theme buttons and icons to a single InputMux listener. Choosing a theme
 * restyles only the side-view buttons whose style or tint actually changes, recolours the board
 * border and stores the index. The icons call the game service, and the rotate icon flips
 * PlayScreen.rotateEnabled and swaps its own label and image. The chosen theme button is drawn
 * larger, so layoutThemeButtons must rerun after any button's scale changes.
 */
package app.play

import app.ui.Popup
import app.input.ClickListener
import app.ui.SpriteDrawer
import app.input.InputMux
import app.input.Touchable
import app.ui.Actor
import app.ui.Label
import app.ui.Menu
import app.ui.SpriteActor
import app.ui.Icon
import app.ui.Widget
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Align
import game.brick.launcher.MyColors

class MainMenuScreen(val atlas: TextureAtlas, val play: PlayScreen) : Actor() {
    val group = Menu()
    val dragger = InputMux(this)
    /**
     * Button i gets Theme(i), so theme indices line up with the colour table and with
     * play.background.index.
     */
    val themeButtons = Array(MyColors.THEME_BG.size) { ThemeButton(atlas, Theme(it)) }
    val playGamesIcon: Icon
    val rotateIcon: Icon
    val signInLabel: Label
    var popup: Popup? = null

    init {
        val font = play.fontFactory.font
        val themeLabel = Label(font, "Theme", 18f, 57f, true)
        val rCCText = "Counter\nClockwise"
        val rCText = "Clockwise"
        // rotateEnabled true shows "Clockwise" with rotcicon, and false shows "Counter\nClockwise"
        // with rotccicon. The click handler keeps this same mapping.
        val rotateStr = if (play.rotateEnabled) rCText else rCCText
        val rotateLabel = Label(font, rotateStr, 8.3f, 40.7f, true)
        val pgStr =
            if (play.game.isSignedIn()) "Sign Out\nPlay Games" else "Sign In\nPlay Games"
        // Several later labels and icons take another label's width as their first placement
        // argument. These values are computed once here, so later text changes do not move them.
        signInLabel = Label(
            font, pgStr,
            rotateLabel.width + 9f, 41f, false
        )
        val leaderboardLabel = Label(font, "Leaderboard", signInLabel.width + 10f, 41f, false)
        val shareLabel = Label(font, "Share", rotateLabel.width, 31f, false)
        val rateGameLabel = Label(font, "Rate Game", rotateLabel.width + 9f, 31f, false)
        val moreGamesLabel = Label(font, "More Games", rotateLabel.width + 19f, 31f, false)

        rotateIcon = Icon(atlas, if (play.rotateEnabled) "rotcicon" else "rotccicon")
        rotateIcon.place(rotateLabel.width, 43.7f, 4f)
        playGamesIcon = Icon(atlas, if (play.game.isSignedIn()) "pgcdark" else "pgclight")
        playGamesIcon.place(signInLabel.width, 43.7f, 4.6f)
        val lbIcon = Icon(atlas, "lb")
        lbIcon.place(leaderboardLabel.width, 43.7f, 4.3f)
        val shareIcon = Icon(atlas, "share")
        shareIcon.place(shareLabel.width, 33.7f, 2.9f)
        val rateGameIcon = Icon(atlas, "rate")
        rateGameIcon.place(rateGameLabel.width, 33.7f, 3f)
        val moreGamesIcon = Icon(atlas, "moregames")
        moreGamesIcon.place(moreGamesLabel.width, 33.7f, 3.2f)
        group.add(true, themeLabel, rotateLabel, leaderboardLabel, shareLabel, rateGameLabel, moreGamesLabel)
        group.add(true, rotateIcon, playGamesIcon, signInLabel, lbIcon, shareIcon, rateGameIcon, moreGamesIcon)
        group.addAll(*themeButtons)
        // The current theme's button starts enlarged to 4.5 before the first layout pass, because
        // spacing depends on each button's scale.
        val current = themeButtons[play.background.index]
        current.scale = 4.5f
        layoutThemeButtons()
        val buts = arrayOf(playGamesIcon, lbIcon, rateGameIcon, moreGamesIcon, shareIcon, rotateIcon)
        // Only theme buttons and the six icons are click targets. Labels, including signInLabel,
        // receive no clicks.
        dragger.targets.addAll(themeButtons, 0, themeButtons.size)
        dragger.targets.addAll(buts, 0, buts.size)
        dragger.listener = object: ClickListener {
            override fun onClick(item: Touchable?, pos: Vector2) {
                val screen = play
                if (item is ThemeButton) {
                    item.scale = 4.5f
                    // Every other button returns to the default 2.9, so exactly one button stays
                    // enlarged.
                    themeButtons.filter { it != item }.forEach { it.scale = 2.9f }
                    layoutThemeButtons()
                    val theme = item.theme
                    val old = screen.background

                    screen.background = theme
                    val view = screen.sideView
                    val atlas = view.atlas
                    // Style names are compared by content, so a button is restyled only when its
                    // atlas name changes. For example, going from theme 0 to 5 swaps btnbiga for
                    // btnbigblue, while the small buttons stay untouched.
                    if (!theme.bigButtonStyle.contentEquals(old.bigButtonStyle)) {
                        view.upButton.setStyle(atlas, theme.bigButtonStyle)
                        view.rightButton.setStyle(atlas, theme.bigButtonStyle)
                        view.leftButton.setStyle(atlas, theme.bigButtonStyle)
                        view.downButton.setStyle(atlas, theme.bigButtonStyle)
                        view.rotateButton.setStyle(atlas, theme.bigButtonStyle)
                    }
                    if (!theme.smallButtonStyle.contentEquals(old.smallButtonStyle)) {
                        view.startButton.setStyle(atlas, theme.smallButtonStyle)
                        view.soundButton.setStyle(atlas, theme.smallButtonStyle)
                        view.setButton.setStyle(atlas, theme.smallButtonStyle)
                        view.exitButton.setStyle(atlas, theme.smallButtonStyle)
                    }
                    // Both Theme objects take their label colour from the same MyColors objects,
                    // so an identity check is enough to tell whether the tint changes.
                    if (theme.labelColor !== old.labelColor) {
                        val buttons = view.buttonGroup.items
                        buttons.forEach { b -> b.tint(theme.labelColor) }
                    }

                    val boardView = screen.boardView
                    // The theme colour's values are copied into the border patch's own colour.
                    boardView.borderPatch.color.set(theme.backgroundColor)
                    val game = screen.game
                    val preferences = game.prefs
                    // persist the chosen theme index and write it out at once
                    if (preferences != null) {
                        // When prefs is null the theme still applies for this session but is not
                        // stored.
                        preferences.putInteger("roikoifgvsdkj9", theme.index)
                        game.prefs!!.flush()
                    }

                }
                if (item == playGamesIcon) {
                    val game = screen.game
                    if (game.isSignedIn()) {
                        // The icon image and signInLabel text are set only at construction, so
                        // they keep showing the state from that time.
                        game.gmsService.signOut()
                    } else {
                        game.gmsService.signIn()
                    }
                }
                if (item == lbIcon) {
                    val game = screen.game
                    if (game.isSignedIn()) {
                        game.gmsService.showLeaderboards()
                    } else {
                        game.gmsService.signIn()
                        // The new Popup is kept in popup for this screen.
                        popup = Popup(this@MainMenuScreen)
                    }
                }
                if (item == rateGameIcon) {
                    val game = screen.game
                    game.gmsService.rateGame()
                }
                if (item == shareIcon) {
                    val game = screen.game
                    game.gmsService.share()
                }
                if (item == moreGamesIcon) {
                    val game = screen.game
                    game.gmsService.moreGames()
                }
                if (item == rotateIcon) {
                    // The label text, its cached layout and the icon change here; the layout
                    // has to be rebuilt, or the old text stays drawn.
                    screen.rotateEnabled = !screen.rotateEnabled
                    val on = screen.rotateEnabled
                    val preferences = screen.game.prefs
                    if (preferences != null) {
                        // Read back under this key on start-up, as the theme index is.
                        preferences.putBoolean("rotjksdhfjhdfioejkjf", on)
                        preferences.flush()
                    }
                    // The text is rebuilt over its full length in the font's colour, with no
                    // target width, wrap or truncation.
                    if (on) {
                        rotateLabel.text = rCText
                        rotateLabel.layout.setText(
                            rotateLabel.font, rCText, 0, rCText.length, rotateLabel.font.color,
                            0f, Align.left, false, null
                        )
                        rotateIcon.setImage(atlas, "rotcicon")

                    } else {
                        rotateLabel.text = rCCText
                        rotateLabel.layout.setText(
                            rotateLabel.font, rCCText, 0, rCCText.length, rotateLabel.font.color,
                            0f, Align.left, false, null
                        )
                        rotateIcon.setImage(atlas, "rotccicon")
                    }
                }
            }

        }
    }

    /**
     * Walks the buttons left to right, advancing x by half a button's scale to reach its centre,
     * then by another half plus a 0.2 gap. At the board origin with the first button enlarged, x
     * starts at 1.3, the first centre is 3.55, the next start is 6.0 and a 2.9 button centres at
     * 7.45. Every button shares y 52.
     */
    fun layoutThemeButtons() {
        val offsetX = play.boardView?.posX ?: 0f
        val offsetY = play.boardView?.posY ?: 0f
        val y = offsetY + 19f + 41f - 8f
        var x = offsetX + 0.3f + 1
        for (button in themeButtons) {
            val hw = button.scale / 2
            x += hw
            // Height keeps the sprite's aspect ratio: the scale is divided by the sprite width and
            // multiplied by its height.
            button.bg.sprite.let { SpriteDrawer.draw(it, x, y, button.scale, button.scale / it.width * it.height) }
            // The foreground swatch is 80% of the button's size and sits on the same centre.
            val iconScale = button.scale * 0.8f
            button.foreground.sprite.let { SpriteDrawer.draw(it, x, y, iconScale, iconScale / it.width * it.height) }
            x += 0.2f + hw
        }
    }

    override fun act(deltaTime: Float) {
        group.act(deltaTime)
    }

    override fun draw(batch: SpriteBatch) {
        group.draw(batch)
    }

    /**
     * Hiding the menu while the side view still reports menuOpen resets the side view.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            val view = play?.sideView
            if (view?.menuOpen == true) {
                view.reset()
            }
        }
    }

    class ThemeButton(atlas: TextureAtlas, val theme: Theme) : Widget() {
        val group = Menu()
        val bg: SpriteActor
        val foreground: SpriteActor
        var scale = 2.9f

        init {
            val b = atlas.createSprite("themebga")
            bg = SpriteActor(b)
            val f = atlas.createSprite("themefga")
            foreground = SpriteActor(f)
            // The foreground sprite is tinted with the theme's background colour, so each button
            // previews its theme.
            f.setColor(theme.backgroundColor)
            group.add(true, bg, foreground)
        }

        override fun act(deltaTime: Float) {
            group.act(deltaTime)
        }

        override fun draw(batch: SpriteBatch) {
            group.draw(batch)
        }

        /**
         * The hit area is the background sprite's current bounding rectangle. It follows that
         * sprite's size and position, not the scale field.
         */
        override fun getBounds(): Rectangle {
            return bg.sprite.getBoundingRectangle()
        }
    }

}
