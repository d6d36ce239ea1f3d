/*
 * Runs a two-lane dodging mode in which the player's car stays in the low rows while other cars
 * and two columns of logs move one row lower each time their timers fire. Both timers take canFire
 * from the side view's left button, and update advances them only when no HUD, menu, animation,
 * death delay or sweep is active. A hit on the player costs a life and then either starts the end
 * animation or arms deathTimer, which respawns six cars and starts a sweep. Each car that moves
 * past row -3 is replaced by a new car, adds to the score and advances the position. onWrap raises
 * rowIndex and recomputes the period and both timer durations.
 */
package game.blocks

import app.play.BoardController
import app.play.PlayScreen
import timer.DelayTimer
import timer.Timer

class CrossingGame(play: PlayScreen) : BoardController(play) {

    override val index: Int = 1

    val player = Car(play)

    val logs = ArrayList<Log2>()

    val cars = ArrayList<Car>()

    /**
     * Logs cycle instead of being removed: a log that steps from row -3 to -4 is put back at row
     * 21.
     */
    val logTimer: Timer = object : Timer(computeDuration()) {

        override fun canFire() = play.sideView.leftButton.pressed

        override fun fire() {
            for (log in logs) {
                log.setRow(log.row - 1)
                if (log.row < -3) log.setRow(21)
            }
        }
    }

    val carTimer: Timer = object : Timer(computeDuration()) {

        override fun canFire() = play.sideView.leftButton.pressed

        override fun fire() {
            for (car in cars) car.setRow(car.row - 1)

            // Only the first three cars are checked, and they are the lowest ones, because
            // spawnCar always places a new car behind the last one. The size guard keeps indexes 1
            // and 2 in range.
            if (cars.size > 2) {
                val car = cars[0]
                if (player.collidesWith(car) || player.collidesWith(cars[1]) || player.collidesWith(cars[2])) {
                    val play = playScreen
                    val boardView = play.boardView
                    boardView.lives--

                    playSound("sounds/dead.wav")

                    // Hint cells are written relative to the player's lane: lane 0 gives base
                    // column 0 and lane 1 gives base 3.
                    val b = player.lane * 3
                    boardView.setCellHints(b, 0, 6, 3, 4, 12, 15, 22, 25, 33, 34)
                    boardView.setCellHints(b, 1, 8, 2, 5, 13, 14, 23, 24, 32, 35)

                    // Arming deathTimer also makes setPhase ignore input, and update skips the car
                    // and log timers until the delay finishes.
                    if (boardView.lives <= 0) startAnimation()
                    else deathTimer.armed = true
                }
            }

            // When the lowest car passes row -3 it is replaced by a car spawned behind the last
            // one. The score added is rowIndex * clearBonuses[1] + levelScores[1]; for example,
            // rowIndex 2 with a bonus of 10 and a base of 5 adds 25.
            if (cars[0].row < -3) {
                cars.removeAt(0)
                spawnCar()
                boardView.addScore(rowIndex * layout.clearBonuses[index] + layout.levelScores[index])
                setPosition(phase + 1)
            }
        }
    }

    /**
     * Runs after a hit that leaves lives: it erases and forgets every car, spawns a fresh set of
     * six starting at row 12, and then starts the board sweep.
     */
    val deathTimer: DelayTimer = object : DelayTimer() {

        override fun onFinish() {
            for (car in cars) car.erase()
            cars.clear()
            for (i in 0 until 6) spawnCar()
            play.boardView.sweepTask.start(-5, 50)
        }
    }

    /**
     * Returns five frames of fixed cell indexes for the left display; frames 1 and 3 use the same
     * array.
     */
    override fun getLeftFrames(): Array<out IntArray> {
        return Array(5) {
            when (it) {
                0 -> intArrayOf(132, 133, 134, 135, 142, 146, 152, 153, 154, 155, 162, 166, 172, 173, 174, 175)
                1, 3 -> intArrayOf(133, 134, 135, 143, 145, 153, 154, 155, 163, 165, 173, 174, 175)
                2 -> intArrayOf(134, 144, 154, 164, 174)
                else -> intArrayOf(133, 134, 135, 136, 142, 146, 153, 154, 155, 156, 162, 166, 173, 174, 175, 176)
            }
        }
    }

    override fun getRightFrames(): Array<out IntArray> {
        return Array(5) {
            when (it) {
                0 -> intArrayOf(5, 7, 10, 16, 19, 20, 25, 26, 27, 29, 30, 36, 39, 50, 59, 60, 69, 70, 79, 82, 84, 90, 93, 99, 100, 102, 103, 104, 109, 110, 113, 119)
                1 -> intArrayOf(0, 9, 10, 19, 20, 25, 27, 29, 36, 40, 45, 46, 47, 49, 50, 56, 59, 60, 62, 64, 69, 73, 80, 82, 83, 84, 89, 90, 93, 99, 100, 109)
                2 -> intArrayOf(10, 19, 20, 29, 30, 39, 42, 44, 45, 47, 50, 53, 56, 59, 60, 62, 63, 64, 65, 66, 67, 69, 70, 73, 76, 79, 90, 99, 100, 109, 110, 119)
                3 -> intArrayOf(0, 9, 10, 19, 20, 22, 24, 29, 33, 40, 42, 43, 44, 49, 50, 53, 59, 60, 65, 67, 69, 76, 80, 85, 86, 87, 89, 90, 96, 99, 100, 109)
                else -> intArrayOf(2, 4, 10, 13, 19, 20, 22, 23, 24, 29, 30, 33, 39, 50, 59, 60, 69, 70, 79, 85, 87, 90, 96, 99, 100, 105, 106, 107, 109, 110, 116, 119)
            }
        }
    }

    override fun resetCounter() {
        playScreen.boardView.score = 0
    }

    /**
     * Starts a new game: score and rowIndex go to 0, the period is recomputed, and there are four
     * lives and six cars. Ten logs are placed in two columns, the default one and column 9, at
     * rows 1, 6, 11, 16 and 21.
     */
    override fun reset() {
        super.reset()
        val play = playScreen
        play.boardView.score = 0
        rowIndex = 0

        setPeriod(computeIndex())
        setPosition(0)

        val boardView = play.boardView
        boardView.lives = 4
        cars.clear()
        logs.clear()
        for (i in 0 until 6) spawnCar()
        for (i in 0 until 5) {
            val log = Log2(play)
            log.row = 1 + i * 5
            log.commit()
            logs.add(log)
        }
        for (i in 0 until 5) {
            val log = Log2(play)
            log.row = 1 + i * 5
            log.col = 9
            log.commit()
            logs.add(log)
        }
        player.moveToLane(0)
        player.commit()

        boardView.setGoalVisible(true)
        updateLabel()
    }

    /**
     * Input is ignored during the end animation and while a death delay is pending. Step 0 sets
     * both timers' interval to rotateSpeeds[1] and flags a restart; steps 1 and 3 switch the
     * player to lane 1 or lane 0; any other step does nothing.
     */
    override fun setPhase(step: Int) {
        if (!animating && !deathTimer.armed) {
            when (step) {
                0 -> {
                    val i = layout.rotateSpeeds[index]
                    logTimer.interval = i
                    logTimer.restartPending = true
                    carTimer.interval = i
                    carTimer.restartPending = true
                }
                1 -> {
                    player.moveToLane(1)
                    playSound("sounds/move.mp3")
                }
                3 -> {
                    player.moveToLane(0)
                    playSound("sounds/move.mp3")
                }
            }
        }
    }

    override fun onTick() {
    }

    /**
     * The player is redrawn only when the end animation is not running.
     */
    override fun onStop() {
        if (!animating) player.commit()
    }

    override fun update(deltaTime: Float) {
        super.update(deltaTime)
        val play = playScreen
        if (!play.hud.leftActive && !play.sideView.menuOpen && !animating) {
            // The death delay is ticked first, and while it returns true, or while a sweep runs,
            // the log and car timers stay frozen.
            if (deathTimer.tick(deltaTime)) return
            if (play.boardView.sweepTask.isRunning()) return
            logTimer.update(deltaTime)
            carTimer.update(deltaTime)
        }
    }

    override fun onWrap() {
        rowIndex++
        setPeriod(computeIndex())

        logTimer.duration = computeDuration()
        carTimer.duration = computeDuration()
        updateCoords()
    }

    override fun refresh() {
        // no-op
    }

    /**
     * The first car goes to lane 1 at row 12. Each later car takes a random lane and sits 5 rows
     * behind the last car, plus 0 to 5 extra rows on a 1-in-4 draw, plus 4 more rows if it changes
     * lane. For example, with the last car at row 17 in lane 0, a new lane-1 car without the extra
     * draw lands at row 26.
     */
    fun spawnCar() {
        val car = Car(playScreen)
        if (cars.size == 0) {
            car.moveToLane(1)
            car.row = 12
        } else {
            val random = tmpTransform
            car.moveToLane(random.nextInt(2))
            val last = cars[cars.lastIndex]
            car.row = last.row + 5
            if (random.nextInt(4) == 2) car.row += random.nextInt(6)
            if (car.lane != last.lane) car.row += 4
        }
        car.commit()
        cars.add(car)
    }

    class Car(play: PlayScreen) : SizedPiece(intArrayOf(0, 2, 11, 20, 21, 22, 31), play) {

        /**
         * Remembers which lane moveToLane last chose; collidesWith compares this value.
         */
        var lane = 0

        // Lane 0 puts the car at column 2, lane 1 at column 5.
        fun moveToLane(lane: Int) {
            this.lane = lane
            when (lane) {
                0 -> setCol(2)
                1 -> setCol(5)
            }
        }

        /**
         * Only the other car's lane and row are checked: it counts as a hit when it shares this
         * car's lane and its row is within -3..3 inclusive.
         */
        fun collidesWith(otherCar: Car): Boolean {
            return otherCar.lane == lane && otherCar.row in -3..3
        }
    }

    class Log2(play: PlayScreen) : SizedPiece(intArrayOf(0, 10, 20), play)
}
