/*
 * Lets subclasses build a Piece with a default one-by-one size.
 */
package game.blocks

import app.play.PlayScreen

abstract class SizedPiece(cells: IntArray, play: PlayScreen, size: Size = Size(1,1)) : Piece(cells, play, size)
