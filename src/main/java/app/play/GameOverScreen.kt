/*
 * Game-over panel drawn over the board. A Menu group holds the title and score label sprites, and
 * the NumberRenderer draws the score digits after them at scorePosition. layoutTextSprites centres
 * the title and score row on a point fixed relative to the board. The score's measured width sets
 * where the row starts, so layout must run again after score changes.
 */
package app.play

import app.ui.Point
import app.lcd.NumberRenderer
import app.ui.Actor
import app.ui.Menu
import app.ui.SpriteActor
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureAtlas

open class GameOverScreen(
    atlas: TextureAtlas,
    val play: PlayScreen,
    skipLayout: Boolean,
    val scoreDrawer: NumberRenderer
) : Actor() {
    val group = Menu()
    val gameOverLabel: SpriteActor
    val scoreLabel: SpriteActor
    var score = 0L
    val scorePosition = Point()
    var scale = 2.4f
    var margin = 1.2f

    init {
        val score = atlas.createSprite("textscore")
        scoreLabel = SpriteActor(score)
        val gameOver = atlas.createSprite("textgo")
        gameOverLabel = SpriteActor(gameOver)
        group.add(true, scoreLabel, gameOverLabel)
        // Subclasses pass skipLayout true so that this overridable layout runs only after their
        // own fields are set.
        if (!skipLayout) {
            layoutTextSprites()
        }
    }

    override fun act(deltaTime: Float) {
        group.act(deltaTime)
        scorePosition.act(deltaTime)
    }

    override fun draw(batch: SpriteBatch) {
        group.draw(batch)
        scoreDrawer.draw(batch, score, scorePosition.x, scorePosition.y, scale, 16)
    }

    open fun layoutTextSprites() {
        val offsetX = play.boardView?.posX ?: 0f
        val offsetY = play.boardView?.posY ?: 0f
        val x = offsetX + 18f
        val y = offsetY + 19f + 20.5f
        gameOverLabel.place(x, y + 3f, 3f)
        // At the board origin, x is 18 and y is 39.5. A score 6 units wide with margin 1.2 puts
        // the label at x 14.4, and the digits start at the label's right edge plus 1.2.
        val scoreWidth = scoreDrawer.measure(score, scale)
        var x2 = x - scoreWidth / 2 - margin / 2
        var y2 = y - 3f
        scoreLabel.place(x2, y2, 2.5f)
        x2 = scoreLabel.sprite.x + scoreLabel.sprite.width + margin
        y2 = scoreLabel.sprite.y + 1.2f
        scorePosition.x = x2
        scorePosition.y = y2
    }
}
