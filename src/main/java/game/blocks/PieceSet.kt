/*
 * Builds five BoardController game modes, all bound to the same PlayScreen. The array position
 * picks the mode, and positions 4 and above give TetrisGame2.
 */
package game.blocks

import app.play.BoardController
import app.play.PlayScreen

class PieceSet(play: PlayScreen) {
    val session = play

    val pieceTypes: Array<BoardController> = Array(5) { index ->
        when (index) {
            0 -> TetrisGame(session)
            1 -> CrossingGame(session)
            2 -> SnakeGame(session)
            3 -> PuzzleGame(session)
            else -> TetrisGame2(session)
        }
    }
}
