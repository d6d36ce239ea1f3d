/*
 * Runs a shooting game on a ten-column, 200-cell board, with cell index = row * 10 + column: the
 * player's T piece drives and fires, and up to four S pieces spawn, wander and fire back. Each
 * frame, update() gates play and then advances the spawn, enemy-AI, drop and shot timers. Shots
 * come from a per-piece spare list and return to it. A landed shot runs onLanded, which either
 * removes an enemy and scores or costs a life and arms clearTimer. Enemies cycle between
 * fallingPieces and pool so pieces are reused instead of rebuilt.
 */
package game.blocks

import com.badlogic.gdx.utils.SnapshotArray
import app.play.BoardController
import app.play.PlayScreen
import timer.DelayTimer
import timer.RandomTimer
import timer.Timer

class PuzzleGame(play: PlayScreen) : BoardController(play) {
    /**
     * Fixed row used in every layout table lookup (scores, goals, bonuses, drop speed), and
     * returned by the index property.
     */
    val level = 3

    /**
     * Player piece: four rotations, each a list of offsets dy * 10 + dx inside a 3x3 box anchored
     * at the piece index.
     */
    class TetrominoT(aGame: PuzzleGame, play: PlayScreen) : Tetromino(
        aGame, arrayOf(
            intArrayOf(0, 1, 2, 10, 11, 12, 21, ),
            intArrayOf(0, 1, 10, 11, 12, 20, 21, ),
            intArrayOf(1, 10, 11, 12, 20, 21, 22, ),
            intArrayOf(1, 2, 10, 11, 12, 21, 22, ),
        ), play
    )

    /**
     * Enemy piece; its rotations use the same 3x3 offset scheme as TetrominoT.
     */
    class TetrominoS(aGame: PuzzleGame, play: PlayScreen) : Tetromino(
        aGame, arrayOf(
            intArrayOf(0, 2, 10, 11, 12, 21),
            intArrayOf(0, 1, 11, 12, 20, 21),
            intArrayOf(1, 10, 11, 12, 20, 22),
            intArrayOf(1, 2, 10, 11, 21, 22),
        ), play
    )

    /**
     * Shared behaviour for pieces that turn, move and fire; aGame links back to the controller so
     * shots can reach its lists and score.
     */
    abstract class Tetromino(
        val aGame: PuzzleGame,
        shapes: Array<IntArray>,
        play: PlayScreen,
    ) : ShapedPiece(shapes, play, Piece.Size(3, 3)) {
        /**
         * Seconds since the last shoot() or lock(), grown by updateShots; enemies may fire only
         * once it passes hardDropSpeed.
         */
        var cooldown = 0f
        /**
         * Shots currently on the board; a shot leaves it through Projectile.rotate().
         */
        val shots = SnapshotArray<Projectile>()
        /**
         * Idle projectiles reused by shoot() before a new one is allocated.
         */
        val spare = ArrayList<Projectile>()

        /**
         * Takes the piece off the board and recalls every live shot into spare; used when an enemy
         * is hit, when the player is hit and on the board clear.
         */
        fun lock() {
            erase()
            locked = false
            // Iterates a copy because each shot.rotate() removes itself from shots.
            for (shot in shots.toList()) {
                shot.rotate()
            }
            cooldown = 0f
        }

        fun shoot() {
            // Reuses the oldest spare shot if there is one.
            val shot = if (spare.isEmpty()) Projectile(this, play) else spare.removeAt(0)
            // Starts the shot at a fixed box cell chosen by facing, e.g. rotation 0 with the piece
            // at 83 puts it at 83 + 21 = 104.
            shot.setIndex(
                getIndex() + when (rotationState) {
                    0 -> 21
                    1 -> 12
                    2 -> 1
                    3 -> 10
                    else -> 0
                }
            )
            shot.orientation = rotationState
            shot.settle()
            // A shot that settle() leaves unlocked goes straight back to spare and never appears
            // in shots.
            if (shot.locked) shots.add(shot) else spare.add(shot)
            cooldown = 0f
        }

        /**
         * Turns the piece to face rotation; asking for the direction it already faces moves it
         * instead, but only while it is on the board.
         */
        fun rotateTo(rotation: Int) {
            if (rotationState == rotation) {
                if (locked) tryMove(rotation) // a piece not on the board only takes the rotation
            } else {
                if (rotationState != rotation) {
                    var fits = false
                    // An out-of-range rotation leaves fits false, so the call does nothing.
                    if (rotation < shapes.size) {
                        val origin = getIndex()
                        val cellsToCheck = shapes[rotation]
                        val skipCells = shapes[rotationState]
                        val current = getIndex()
                        // The turn is blocked by a cell off the board, or by a filled cell the piece does not already cover.
                        fits = true
                        for (offset in cellsToCheck) {
                            val cell = offset + origin
                            if (cell < 0 || cell >= 200 ||
                                (skipCells.indexOf(cell - current) < 0 && display.cells[cell].highlighted)
                            ) {
                                fits = false
                                break
                            }
                        }
                    }
                    if (fits) {
                        rotationState = rotation
                        // An on-board piece is redrawn in its new shape; an off-board one only
                        // swaps its cell list.
                        if (locked) {
                            erase()
                            cells = shapes[rotationState]
                            commit()
                        } else {
                            cells = shapes[rotation]
                        }
                    }
                }
            }
        }

        /**
         * Called each frame: advances the fire cooldown and each live shot's fall timer.
         */
        fun updateShots(delta: Float) {
            cooldown += delta
            val shotList = shots
            // begin()/end() bracket the pass because a shot's timer can remove that shot from this
            // list.
            shotList.begin()
            for (shot in shotList) {
                shot.fallTimer.update(delta)
            }
            shotList.end()
        }
    }

    /**
     * A shot tied to the piece that fired it; it moves on a timer at the first speed step.
     */
    class Projectile(val tank: Tetromino, play: PlayScreen) :
        TimedPiece(play.settings.speedSteps[0], play) {
        /**
         * Here rotate() recalls the shot: clears it, unlocks it, flags its timer to restart, and
         * moves it from the tank's shots to spare by identity.
         */
        override fun rotate() {
            erase()
            locked = false
            fallTimer.restartPending = true
            val tank = this.tank
            tank.shots.removeValue(this, true)
            tank.spare.add(this)
        }

        /**
         * Resolves a finished shot: the impact cell is one step past the shot in its facing, as
         * given by colAfter/rowAfter.
         */
        override fun onLanded(landed: Boolean) {
            // A shot stopped by a side wall hits nothing: the cell past it is in the next row.
            if (colAfter(orientation) !in 0..9) return
            val tank = this.tank
            val puzzle = tank.aGame
            if (tank is TetrominoT) {
                // Player's shot: the newest enemy covering the impact cell is removed and scores.
                val pieces = puzzle.fallingPieces
                // Newest enemies are tested first, and the return below means one shot removes at
                // most one enemy.
                for (i in pieces.size - 1 downTo 0) {
                    val piece = pieces[i]
                    val direction = orientation
                    val impact = colAfter(direction) + rowAfter(direction) * 10
                    var hit = false
                    // The hit test covers the whole 3x3 box, so a box cell the shape leaves empty
                    // still counts as a hit.
                    for (dy in 0 until 3) {
                        for (dx in 0 until 3) {
                            if (piece.getIndex() + (dy * 10 + dx) == impact) { hit = true; break }
                        }
                        if (hit) break
                    }
                    if (hit) {
                        pieces.remove(piece)
                        piece.lock()
                        puzzle.pool.add(piece)
                        puzzle.playSound("sounds/scoresmall.mp3")
                        // Points grow with rowIndex, e.g. rowIndex 2 gives levelScores[3] + 2 *
                        // clearBonuses[3].
                        val points = (puzzle.layout.levelScores[puzzle.level] + puzzle.rowIndex * puzzle.layout.clearBonuses[puzzle.level])
                        puzzle.boardView.addScore(points)
                        puzzle.setPosition(puzzle.phase + 1)
                        return
                    }
                }
            } else {
                // Enemy shot: costs the player a life when it lands on the player's piece.
                val direction = orientation
                val impactIndex = colAfter(direction) + rowAfter(direction) * 10
                val playerTank = puzzle.player
                var hit = false
                // Same 3x3 box test as above, against the player's box.
                for (dy in 0 until 3) {
                    for (dx in 0 until 3) {
                        if (playerTank.getIndex() + (dy * 10 + dx) == impactIndex) { hit = true; break }
                    }
                    if (hit) break
                }
                // Losing the last life starts the end animation; otherwise clearTimer later resets
                // the board.
                if (hit) {
                    val screen = puzzle.playScreen
                    screen.boardView.lives = screen.boardView.lives - 1
                    puzzle.playSound("sounds/dead.wav")
                    playerTank.lock()
                    puzzle.setLevel(playerTank.getIndex() + 22)
                    if (screen.boardView.lives <= 0) puzzle.startAnimation()
                    else {
                        puzzle.clearTimer.armed = true
                    }
                }
            }
        }
    }

    /**
     * Always the fixed level.
     */
    override val index: Int get() {
        return level
    }

    /**
     * A phase input becomes a facing for the player, which moves it if it already faces that way.
     */
    override fun setPhase(index: Int) {
        player.rotateTo(index)
    }

    /**
     * Assigned in init after the enemy pool is filled.
     */
    val player: TetrominoT

    /**
     * Period for the base controller: grows with rowIndex, e.g. rowIndex 1 gives pieceScores[3] +
     * levelGoals[3].
     */
    override fun computeIndex(): Int {
        return with(layout) {
            pieceScores[level] + rowIndex * levelGoals[level]
        }
    }

    override fun onStart() {}

    /**
     * Each wrap raises rowIndex, which raises both the period and the points per kill.
     */
    override fun onWrap() {
        rowIndex++
        setPeriod(computeIndex())
        updateCoords()
        playSound("sounds/levelupa.mp3")
    }

    /**
     * A pause event makes the player fire.
     */
    override fun onPause() {
        player.shoot()
    }

    /**
     * A stop event draws the player onto the board.
     */
    override fun onStop() {
        player.commit()
    }

    override fun refresh() {

    }

    override fun onTick() {}

    /**
     * Enemies on the board, oldest first; spawnTimer caps them at four.
     */
    val fallingPieces = ArrayList<TetrominoS>()
    /**
     * Off-board enemies waiting for reuse; it holds ten at start and takes pieces back on kills
     * and clears.
     */
    val pool = ArrayList<TetrominoS>()

    init {
        for (i in 0 until 10) pool.add(TetrominoS(this, play))
        player = TetrominoT(this, play)
    }

    /**
     * New game: score and lives reset, the player placed at 83 facing 0 and drawn, and the enemy
     * list emptied.
     */
    override fun reset() {
        super.reset()
        val screen = playScreen
        screen.boardView.score = 0L
        columnIndex = 0
        setPeriod(computeIndex())
        setPosition(0)
        player.setIndex(83)
        player.rotateTo(0)
        player.commit()
        fallingPieces.clear()
        screen.boardView.lives = 4
        screen.boardView.setGoalVisible(true)
        updateLabel()
    }

    override fun update(delta: Float) {
        super.update(delta)

        val screen = playScreen
        // While a side panel or menu is open or an animation runs, no game timer advances.
        if (screen.hud.leftActive || screen.sideView.menuOpen || animating) return
        // While clearTimer is counting, its tick reports true and the rest of the frame is
        // skipped.
        if (clearTimer.tick(delta)) return
        if (boardView.sweepTask.isRunning()) return

        spawnTimer.update(delta)
        rotateTimer.update(delta)

        val playerRotation = player.rotationState
        // The player keeps driving only while the button for its current facing is held longer
        // than 200 units of pressDuration.
        if (overlay.getButton(playerRotation).pressDuration() > 200L) {
            dropTimer.update(delta)
        }
        player.updateShots(delta)
        for (piece in fallingPieces) {
            piece.updateShots(delta)
        }
    }

    /**
     * Runs after a non-fatal hit: puts the player back at 83 facing 0, returns all enemies to pool
     * and starts the board sweep.
     */
    val clearTimer = object : DelayTimer() {
        override fun onFinish() {
            val puzzle = this@PuzzleGame
            val playerTank = puzzle.player
            playerTank.setIndex(83)
            // The player was unlocked by lock() on the hit, so this only sets its shape without
            // drawing it.
            playerTank.rotateTo(0)
            val pieces = puzzle.fallingPieces
            for (piece in pieces) {
                piece.lock()
            }
            puzzle.pool.addAll(pieces)
            pieces.clear()
            puzzle.boardView.sweepTask.start(-5, 50)
        }
    }

    /**
     * Moves the player one step in its facing per tick, at the level's speed.
     */
    val dropTimer = object : Timer(layout.rotateSpeeds[level]) {
        override fun fire() {
            player.tryMove(player.rotationState)
        }
    }

    /**
     * Every 2 seconds adds an enemy unless four are already out, drawing from pool first.
     */
    val spawnTimer = object : Timer(2f) {
        override fun fire() {
            val puzzle = this@PuzzleGame
            if (puzzle.fallingPieces.size < 4) {
                val piece = if (puzzle.pool.isNotEmpty()) puzzle.pool.removeAt(0)
                else TetrominoS(puzzle, puzzle.playScreen)
                val rng = puzzle.tmpTransform
                var index: Int
                // Rows 0..16 and columns 0..6 keep the 3x3 box inside the board; it retries until
                // canPlace accepts the box.
                do { index = rng.nextInt(17) * 10 + rng.nextInt(7) } while (!puzzle.boardView.canPlace(index, 3, 3, 0, intArrayOf()))
                piece.setIndex(index)
                // A pooled piece is unlocked, so this sets its shape and commit() then draws it.
                piece.rotateTo(rng.nextInt(4))
                piece.commit()
                puzzle.fallingPieces.add(piece)
            }
        }
    }

    /**
     * Random-timed enemy AI: the primary action moves a piece and the secondary one fires; the two
     * index fields hold the last pieces picked.
     */
    val rotateTimer = object : RandomTimer(0.5f) {
        var tryIndex = 0
        var shootIndex = 0

        override fun onPrimary() {
            val puzzle = this@PuzzleGame
            if (puzzle.fallingPieces.isNotEmpty()) {
                val pieces = puzzle.fallingPieces
                val size = pieces.size
                val rng = puzzle.tmpTransform
                tryIndex = rng.nextInt(size)
                val piece = pieces[tryIndex]
                // A blocked piece takes a random facing; if that equals its current one, rotateTo
                // tries the move again.
                if (!piece.tryMove(piece.rotationState)) {
                    pieces[tryIndex].rotateTo(rng.nextInt(4))
                }
            }
        }

        override fun onSecondary() {
            val puzzle = this@PuzzleGame
            if (puzzle.fallingPieces.isNotEmpty()) {
                val pieces = puzzle.fallingPieces
                val size = pieces.size
                val rng = puzzle.tmpTransform
                shootIndex = rng.nextInt(size)
                // Fires only once that piece's cooldown passes hardDropSpeed.
                if (pieces[shootIndex].cooldown > puzzle.layout.hardDropSpeed) {
                    pieces[shootIndex].shoot()
                }
            }
        }
    }


    /**
     * Five frames of board cell indices; frames 1 and 3 share one list.
     */
    override fun getLeftFrames(): Array<IntArray> {
        var indices = Array(5) { IntArray(0) }
        for (index in 0 until indices.size) indices[index] = when (index) {
            0 -> intArrayOf(
                132,
                133,
                134,
                135,
                142,
                146,
                152,
                156,
                162,
                166,
                172,
                173,
                174,
                175,
            )

            1, 3 -> intArrayOf(133, 134, 135, 143, 145, 153, 155, 163, 165, 173, 174, 175)
            2 -> intArrayOf(134, 144, 154, 164, 174)
            else -> intArrayOf(
                133,
                134,
                135,
                136,
                142,
                146,
                152,
                156,
                162,
                166,
                173,
                174,
                175,
                176,
            )

        }
        return indices
    }

    /**
     * Seven frames of board cell indices, one list per frame.
     */
    override fun getRightFrames(): Array<IntArray> {
        var indices = Array(7) { IntArray(0) }
        for (index in 0 until indices.size) indices[index] = when (index) {
            0 -> intArrayOf(
                0, 1, 10, 11, 12, 20, 21, 58, 67, 68, 69, 77, 79, 97, 98, 106, 107, 117, 118,
            )

            1 -> intArrayOf(
                2, 3, 12, 13, 14, 22, 23, 38, 58, 67, 68, 69, 77, 79, 95, 96, 104, 105, 115, 116,
            )

            2 -> intArrayOf(
                3, 4, 5, 8, 13, 14, 15, 24, 58, 67, 68, 69, 77, 79, 95, 104, 105, 106, 114, 116,
            )

            3 -> intArrayOf(
                3, 4, 5, 13, 14, 15, 24, 44, 58, 67, 68, 69, 77, 79, 95, 104, 105, 106, 114, 116,
            )

            4 -> intArrayOf(
                3, 4, 5, 13, 14, 15, 24, 58, 67, 68, 69, 74, 77, 79, 95, 104, 105, 106, 114, 116,
            )

            5 -> intArrayOf(
                3, 4, 5, 13, 14, 15, 24, 58, 67, 68, 69, 77, 79, 94, 95, 104, 105, 106, 114, 116,
            )

            else -> intArrayOf(
                3,
                4,
                5,
                13,
                14,
                15,
                24,
                58,
                67,
                68,
                69,
                77,
                79,
                83,
                86,
                94,
                95,
                104,
                105,
                113,
                116,
            )
        }
        return indices
    }

}
