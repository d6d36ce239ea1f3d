/*
 * Clears the board's cells, then restarts the current level's pulse and cell animators over frames
 * 0 to frameLimit - 1 and marks both running.
 */
package app.play

class BoardClearer(val play: PlayScreen) {
    var leftActive = true
    var rightActive = true

    fun clearLists() {
        play.boardView.clearCells()

        play.currentLevel.pulseAnimator.also {
            it.start(0, it.frameLimit - 1)
            it.running = true
        }
        play.currentLevel.cellAnimator.also {
            it.start(0, it.frameLimit - 1)
            it.running = true
        }
    }
}
