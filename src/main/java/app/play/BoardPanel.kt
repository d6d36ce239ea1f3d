/*
 * Runs an LCD-style play board. It holds a 200-cell grid indexed row*10+column (10 wide, 20 rows),
 * a 16-cell preview grid, numeric readouts, pause and music toggles, and two game-over panels.
 * Callers change lit cells through openCell, closeCell, closeRow and selectCells, and change the
 * score and level fields directly. draw then renders exactly one layer: the screen's board, its
 * settings panel, the game-over overlay, or the cells and numbers. Two timed animations are
 * stepped from draw and light or clear cells frame by frame.
 */
package app.play

import app.animation.TimedAnimation
import app.log.Log2
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import app.ui.Point
import app.ui.placeAt
import app.lcd.LcdFont
import app.lcd.NumberRenderer
import app.ui.CellActor
import app.ui.IconToggle
import app.ui.Menu
import app.ui.PatchActor
import app.ui.SpriteActor

class BoardPanel(atlas: TextureAtlas, play: PlayScreen): CellActor(0f, 0f) {

    private val game = play

    val cellFactory = CellSprites(atlas)

    private val numberDrawer = NumberRenderer(atlas)

    private val textDrawer = LcdFont(atlas)

    /**
     * Board cell views; their highlighted flag is the lit state that canPlace tests and that the
     * animations toggle.
     */
    val cells: Array<CellView>

    /**
     * Preview grid; selectCells lights cells by index, and setPattern uses indices 0, 4, 8 and 12.
     */
    val hintCells: Array<CellView>

    val bgGroup = Menu() // background and main border

    private val cellGroup = Menu() // cells, hint cells, labels and icons

    private val overlayGroup = Menu() // side and result panels, drawn on game over

    private val sidePanel: GameOverScreen

    private val resultPanel: GameOverAdScreen

    val pauseIcon: IconToggle

    val musicIcon: IconToggle

    private val goalLabel: SpriteActor


    private val goalPos: Point

    private val speedPos: Point

    private val levelPos: Point

    private val scorePos: Point

    private val hiscorePos: Point


    /**
     * Drawn centered on goalPos through the text drawer's run cache, but only while goalLabel is
     * visible.
     */
    var goalText = "00"

    var level = 1

    var speed = 1

    var score = 0L

    var highScore = 0L

    var gameOver = false
        /**
         * The setter gets its own JVM name because the explicit setGameOver(Boolean) below would
         * otherwise have the same JVM signature as the property setter.
         */
        @JvmName("assignGameOver") set

    /**
     * openCell appends to this only when patterned is true, and it appends repeated indices again;
     * no method in this class clears it.
     */
    val openedIndices = arrayListOf<Int>()

    /**
     * One entry per board cell, all false at creation.
     */
    val flags: Array<Boolean>

    val pending = arrayListOf<Int>()


    /**
     * Both tasks are advanced in draw with the frame delta, so they only progress while the panel
     * is being drawn.
     */
    val revealTask: TimedAnimation = RevealTask(this)

    val sweepTask: TimedAnimation = SweepTask(this)

    /**
     * Tinted in init to the screen's background color; kept as a field so callers can reach the
     * patch after construction.
     */
    val borderPatch: NinePatch

    init {

        cells = Array(200) { CellView(cellFactory,it,false)}

        hintCells = Array(16) { CellView(cellFactory,it, true)}

        val bg = atlas.createPatch("displaybg")

        val bgActor = PatchActor(bg,1f,0.3f,19.3f,35.4f,40.4f)

        val borderPatch = atlas.createPatch("mainborderw")

        this.borderPatch = borderPatch

        // Tints the main border to the screen background color.
        borderPatch.color.set(play.background.backgroundColor)

        val mainBorder = PatchActor(borderPatch,2f, 0f, 19f, 36f, 41f)

        val toggleLine = atlas.createPatch("blackline")

        val blackLine = PatchActor(toggleLine,0.2f,21f, 20.3f, 0.2f, 38.4f)

        val scoreText = SpriteActor(atlas.createSprite("textscore"))

        scoreText.place(28.5f, 57f, 1.2f)

        val hiscoreText = SpriteActor(atlas.createSprite("texthiscore"))

        hiscoreText.place(28.5f, 52f, 1.2f)

        val speedText = SpriteActor(atlas.createSprite("textspeed"))

        speedText.place(28f, 37f, 1.2f)

        val levelText = SpriteActor(atlas.createSprite("textlevel"))

        levelText.place(28f, 35f, 1.2f)

        goalLabel = SpriteActor(atlas.createSprite("textgoal"))

        goalLabel.place(28.5f, 32.5f, 1.2f)

        pauseIcon = IconToggle(atlas, "iconpaused", "iconpause")

        val pauseIconSprites = pauseIcon.sprites

        // Every sprite of the toggle goes to the same spot, so the sprite for either state appears
        // in the same place.
        for (i in 0..pauseIconSprites.lastIndex) {

            pauseIconSprites[i].placeAt(25.3f, 24f, 4.2000003f)
        }

        musicIcon = IconToggle(atlas, "iconmusic", "iconnomusic")

        val musicIconSprites = musicIcon.sprites

        for (i in 0..musicIconSprites.lastIndex) {

            musicIconSprites[i].placeAt(31.7f, 24f, 3f)
        }

        sidePanel = GameOverScreen(atlas, play, false, numberDrawer)

        resultPanel = GameOverAdScreen(atlas, play, numberDrawer)

        // Number positions are derived from the label sprites' positions, so moving a label sprite
        // moves its number too.
        scorePos = Point(28.5f, scoreText.sprite.y - 1.35f)

        // Speed and level numbers sit 0.65 above their labels at x 31.3, while score, hiscore and
        // goal numbers sit 1.35 below theirs.
        speedPos = Point(31.3f, speedText.sprite.y + 0.65f)

        levelPos = Point(31.3f, levelText.sprite.y + 0.65f)

        goalPos = Point(28.5f, goalLabel.sprite.y - 1.35f)

        hiscorePos = Point(28.5f, hiscoreText.sprite.y - 1.35f)

        bgGroup.add(true, bgActor, mainBorder)

        cellGroup.addAll(*cells)

        cellGroup.addAll(*hintCells)

        cellGroup.add(true, blackLine, scoreText, hiscoreText, speedText, levelText, pauseIcon, musicIcon, goalLabel)

        overlayGroup.add(false, sidePanel, resultPanel)

        // The goal label starts hidden, so draw skips the goal text until setGoalVisible(true) is
        // called.
        setGoalVisible(false)

        // clearCells only unlights cells, then the companion list is lit without marking any cell
        // selected or recording it.
        clearCells();

        (0..initialOpenCells.lastIndex).forEach { openCell(initialOpenCells[it], false) }

        flags = Array(200) { false }

    }

    /**
     * Advances the groups and the number anchor points, forwards the delta to the screen's
     * settings panel and board, and polls the service once per frame. The two animations are not
     * advanced here.
     */
    override fun act(delta: Float) {

        super.act(delta)

        bgGroup.act(delta)

        overlayGroup.act(delta)

        cellGroup.act(delta)

        scorePos.act(delta)

        hiscorePos.act(delta)

        speedPos.act(delta)

        levelPos.act(delta)

        goalPos.act(delta)

        game.settingsPanel.act(delta)

        game.board.act(delta)

        game.game.gmsService.update()
    }

    /**
     * Only the first true branch is drawn. For example, while the screen's board is visible,
     * neither the cells nor the game-over overlay are drawn, even if gameOver is set.
     */
    override fun draw(batch: SpriteBatch) {

        revealTask.act(Gdx.graphics.deltaTime)

        sweepTask.act(Gdx.graphics.deltaTime)

        bgGroup.draw(batch)

        when {

            game.board.visible -> game.board.draw(batch)

            game.settingsPanel.visible -> game.settingsPanel.draw(batch)

            gameOver -> {

                overlayGroup.draw(batch)
            }

            else -> {

                cellGroup.draw(batch)

                numberDrawer.draw(batch, score, scorePos.x, scorePos.y, 1.7f, 1)

                numberDrawer.draw(batch, highScore, hiscorePos.x, hiscorePos.y, 1.7f, 1)

                numberDrawer.draw(batch, speed.toLong(), speedPos.x, speedPos.y, 1.4f, 16)

                numberDrawer.draw(batch, level.toLong(), levelPos.x, levelPos.y, 1.4f, 16)

                if (goalLabel.visible) {

                    val text = goalText

                    val centerX = goalPos.x

                    val centerY = goalPos.y

                    val cache = textDrawer.runCache

                    // The cache is keyed by the text, so a run is built once for each distinct
                    // goal string and reused on later frames.
                    var line = cache.get(text)

                    if (line == null) {

                        line = textDrawer.TextRun(text)

                        cache.put(text, line)
                    }

                    // the text is centered on the goal position, each glyph scaled to 1.4 high
                    val width = line.width * 1.4f

                    var offset = 0f

                    for (region in line.glyphs) {

                        // Scales width by the same factor as height to keep the aspect ratio: a
                        // region 20 px high and 10 px wide draws 0.7 wide.
                        val regionWidth = 1.4f / region.regionHeight * region.regionWidth

                        // x starts at half the run's width left of center and moves right by
                        // offset; y is lowered by half the glyph height so the line is centered
                        // vertically.
                        batch.draw(region, centerX - (width / 2f - offset), centerY - 0.7f, regionWidth, 1.4f)

                        // Advances past the glyph plus the drawer's spacing, scaled by the same
                        // 1.4 height.
                        offset += textDrawer.spacing * 1.4f + regionWidth
                    }
                }
            }
        }
    }

    /**
     * Lights each index without selecting it or recording it in openedIndices.
     */
    fun openCells(indices: ArrayList<Int>) { for(i in indices) openCell(i, false) }

    /**
     * Out-of-range indices are ignored. selected is overwritten with patterned, so reopening a
     * selected cell with false clears its selection.
     */
    fun openCell(i: Int, patterned: Boolean) {

        if (i >= cells.size || i < 0) return

        val c = cells[i]

        c.highlighted = true

        c.selected = patterned

        if (patterned)  {

            openedIndices.add(i)
        }
    }

    /**
     * Unlights all 16 preview cells before lighting the given ones. An index outside 0..15 throws
     * ArrayIndexOutOfBoundsException.
     */
    fun selectCells(indices: IntArray) {

        for (i in 0..hintCells.lastIndex) {

            hintCells[i].highlighted = false
        }

        for (i in 0..indices.lastIndex) {

            hintCells[indices[i]].highlighted = true
        }
    }

    /**
     * Every call that pushes score above highScore both saves and flushes preferences. A negative
     * amount lowers score but never highScore.
     */
    fun addScore(what: Long) {

        score += what

        if (score > highScore) {

            highScore = score

            saveHighScore()
        }
    }

    /**
     * Each index is shifted by boardOffset, and results outside 0..199 are skipped. With
     * boardOffset 195, index 0 blinks cell 195 while index 7 (202) is dropped.
     */
    fun setCellHints(boardOffset: Int, hintOffset: Int, hintIndex: Int, vararg cellIndices: Int) {

        for (i in cellIndices) {

            val k = i+boardOffset

            if (k >= 0 && k < cells.size) {

                cells[k].blink.start(hintOffset, hintIndex)
            }
        }
    }

    /**
     * Unlights and deselects one cell; out-of-range indices are ignored.
     */
    fun closeCell(i: Int) {

        if (i >= cells.size || i < 0) return

        val c = cells[i]

        c.highlighted = false

        c.selected = false
    }

    fun closeCells(indices: ArrayList<Int>) { for(i in indices) closeCell(i) }

    /**
     * Resets only highlighted. Selected flags and the preview grid keep their state.
     */
    fun clearCells() {

        for (i in 0..cells.lastIndex) {

            cells[i].highlighted = false
        }
    }

    /**
     * Rows outside 0..19 are ignored; row 3 unlights cells 30 through 39.
     */
    fun closeRow(row: Int) {

        if (row < 0 || row >= 20) return

        val e = (row + 1) * 10

        for (i in row*10 until e) {

            cells[i].highlighted = false
        }
    }

    // A cell relative to the anchor that is listed in skipCells may already be lit.
    fun canPlace(origin: Int, height: Int, width: Int, anchor: Int, skipCells: IntArray): Boolean {

        // Tests a height by width block starting at origin with a row stride of 10. Columns are
        // not checked against the row end, so origin 8 with width 3 covers 8, 9 and 10, the last
        // being row 1's first cell.
        for (i in 0 until height) {

            for (j in 0 until width) {

                val target = origin + (i * 10 + j)

                // Any block cell above or below the grid fails the whole placement.
                if (target < 0 || target >= cells.size) {

                    return false
                }

                val relative = target - anchor

                var passed = false

                for (k in 0..skipCells.lastIndex) {

                    if (relative == skipCells[k]) {

                        passed = true

                        break
                    }
                }

                if (!passed) {

                    if (cells[target].highlighted) {

                        return false
                    }
                }
            }
        }

        return true
    }

    /**
     * The key includes the current level's index, so each level keeps its own high score. Nothing
     * is written or flushed when prefs is null.
     */
    fun saveHighScore() {

        val prefs = game.game.prefs

        if (prefs != null) {

            val key = "highscorel-game-" + game.currentLevel.index

            prefs.putLong(key, highScore)
        }

        val store = game.game.prefs

        if (store != null) {

            store.flush()
        }
    }

    /**
     * Starts at -1, which setPattern treats as "leave the preview grid as it is".
     */
    private var pattern = -1

    // The lives, shown in the preview grid: setting 0 to 4 lights that many of its cells.
    var lives: Int
        get() = pattern
        set(value) = setPattern(value)

    /**
     * Ads are requested only when the game is over and a sign-in is pending; any false status
     * passes false to showAds.
     */
    fun setGameOver(status: Boolean) { gameOver = status;

        Log2.log("Ads:on Displaypanel.gameOver:"+status)

        game.game.gmsService.showAds(status && game.game.signInPending) }

    /**
     * Values outside -1..4 are stored, and so returned by lives, but leave the grid unchanged.
     * Setting 3 lights preview cells 0, 4 and 8.
     */
    fun setPattern(value: Int) {

        pattern = value

        when(pattern) {

            -1 -> Unit

            0 -> selectCells(intArrayOf())

            1 -> selectCells(intArrayOf(0))

            2 -> selectCells(intArrayOf(0,4))

            3 -> selectCells(intArrayOf(0,4,8))

            4 -> selectCells(intArrayOf(0,4,8,12))
        }
    }

    fun setGoalVisible(b: Boolean) { goalLabel.setVisible(b) }


    // Game over: lights the board cell by cell in spiral order, then blinks it.
    private class RevealTask(private val board: BoardPanel): TimedAnimation(0.01f) {

        /**
         * Lights every cell and sets gameOver so draw switches to the overlay, then copies the
         * score into both panels. Exactly one panel is made visible, depending on signInPending.
         */
        override fun onStart() {

            for (i in 0..board.cells.lastIndex) {

                val k = board.cells[i]

                k.highlighted = true
            }

            board.setGameOver(true)

            board.sidePanel.score = board.score

            board.sidePanel.layoutTextSprites()

            board.resultPanel.score = board.score

            board.resultPanel.layoutTextSprites()

            board.resultPanel.setVisible(board.game.game.signInPending)

            board.sidePanel.setVisible(!board.game.game.signInPending)
        }

        override fun onFinish() {  }

        /**
         * Frame 0 plays the sound, and the !! throws if no sound player is set. Frames 0 to 199
         * light one cell each. After that the board blinks with a 20-frame period: t 220 clears it
         * and t 230 lights it all again.
         */
        override fun onFrame(t: Int) {

            if (t == 0) {

                board.game.game.sounds!!.play("sounds/go.mp3")
            }

            if (t >= 0 && t < 200) {

                board.openCell(shuffleOrder[t], false)
            }

            if (t > 199) {

                val mod = (t - 200) % 20

                if (mod == 0) {

                    board.clearCells();

                }

                if (mod == 10) {

                    for (i in 0..board.cells.lastIndex) {

                        val k = board.cells[i]

                        k.highlighted = true
                    }
                }
            }
        }
    }

    // Level change: fills the rows from the top, then clears them from the bottom.
    private class SweepTask(private val board: BoardPanel): TimedAnimation(0.01f) {

        // At the end the game draws its pieces again.
        override fun onFinish() {

            board.game.currentLevel.onStop()
        }

        /**
         * Frames 0 to 19 light row t, so t 4 lights cells 40 to 49. Frames 20 to 24 change
         * nothing. Frames 25 to 44 unlight rows 19 down to 0.
         */
        override fun onFrame(t: Int) {

            if (t >= 0 && t < 20) {

                if (t >= 0 && t < 20) {

                    val e = (t + 1) * 10

                    for (i in t * 10 until e) {

                        board.cells[i].highlighted = true
                    }
                }
            }

            if (t in 25 until 45) {

                board.closeRow(19 - (t - 25))
            }
        }
    }

    companion object {

        // cells lit when the panel is created
        private val initialOpenCells = intArrayOf(

                14, 15, 16, 25,
                35, 44, 45, 55,
                81, 82, 83, 85,
                88, 92, 95, 98,
                102, 105, 107, 108,
                112, 115, 116, 118,
                121, 122, 123, 125,
                128, 154, 155,
                156, 166, 174, 175,
                176, 184, 194, 195, 196)

        // spiral order in which the cells are lit on game over
        private val shuffleOrder = intArrayOf(

                9, 8, 7,
                6, 5, 4, 3, 2,
                1, 0, 10, 20,
                30, 40, 50, 60,
                70, 80, 90, 100,
                110, 120, 130, 140,
                150, 160, 170, 180,
                190, 191, 192, 193,
                194, 195, 196, 197,
                198, 199, 189, 179,
                169, 159, 149, 139,
                129, 119, 109, 99,
                89, 79, 69, 59,
                49, 39, 29, 19,
                18, 17, 16, 15,
                14, 13, 12, 11,
                21, 31, 41, 51,
                61, 71, 81, 91,
                101, 111, 121, 131,
                141, 151, 161, 171,
                181, 182, 183, 184,
                185, 186, 187, 188,
                178, 168, 158, 148,
                138, 128, 118, 108,
                98, 88, 78, 68,
                58, 48, 38, 28,
                27, 26, 25, 24,
                23, 22, 32, 42,
                52, 62, 72, 82,
                92, 102, 112, 122,
                132, 142, 152, 162,
                172, 173, 174, 175,
                176, 177, 167, 157,
                147, 137, 127, 117,
                107, 97, 87, 77,
                67, 57, 47, 37,
                36, 35, 34, 33,
                43, 53, 63, 73,
                83, 93, 103, 113,
                123, 133, 143, 153,
                163, 164, 165, 166,
                156, 146, 136, 126,
                116, 106, 96, 86,
                76, 66, 56, 46,
                45, 44, 54, 64,
                74, 84, 94, 104,
                114, 124, 134, 144,
                154, 155, 145, 135,
                125, 115, 105, 95,
                85, 75, 65, 55)
    }
}
