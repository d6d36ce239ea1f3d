/*
 * A Piece that starts in shapes[0] and tracks its rotation index.
 */
package game.blocks

import app.play.PlayScreen

abstract class ShapedPiece(val shapes: Array<IntArray>, play: PlayScreen, size: Piece.Size) : Piece(
    shapes[0], play, size,
) {
    var rotationState = 0
}
