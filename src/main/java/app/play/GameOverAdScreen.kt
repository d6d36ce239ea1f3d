/*
 * Ad variant of the game-over panel. It adds a thin patch border to the base label group, uses
 * smaller score text and margin, and places the labels higher above the board.
 */
package app.play

import app.log.Log2
import app.lcd.NumberRenderer
import app.ui.PatchActor
import com.badlogic.gdx.graphics.g2d.TextureAtlas

class GameOverAdScreen(atlas: TextureAtlas, play: PlayScreen, scoreDrawer: NumberRenderer) :
    GameOverScreen(atlas, play, true, scoreDrawer) {
    val border: PatchActor

    init {
        scale = 1.9f
        margin = 1f
        val blackline = atlas.createPatch("blackline")
        border = PatchActor(blackline, 0.2f, 1f, 50.57f, 34f, 0.12f)
        group.add(true, border)
        // Layout runs here rather than from the base init, because the base constructor runs
        // before scale, margin and border are set here.
        layoutTextSprites()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        Log2.log("Ads:on GameOverAdScreen.onVisibilityChanged:$visible")
    }

    override fun layoutTextSprites() {
        val offsetX = play.boardView?.posX ?: 0f
        val offsetY = play.boardView?.posY ?: 0f
        val x = offsetX + 18f
        // With the board at the origin, y is 60, against the base's 39.5. The title then sits at
        // 56.2 and the score row at 52.2.
        val y = offsetY + 19f + 41f
        gameOverLabel.place(x, y - 3.8f, 2.2f)
        val scoreWidth = scoreDrawer.measure(score, scale)
        var x2 = x - scoreWidth / 2 - margin / 2
        var y2 = y - 7.8f
        scoreLabel.place(x2, y2, scale)
        x2 = scoreLabel.sprite.x + scoreLabel.sprite.width + margin
        y2 = scoreLabel.sprite.y + scale / 2
        scorePosition.x = x2
        scorePosition.y = y2
    }
}
