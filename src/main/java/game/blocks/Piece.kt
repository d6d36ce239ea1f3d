/*
 * Piece keeps a shape as cell offsets from a row-major board index (row * 10 + col). While locked,
 * it mirrors those cells onto the play screen's board view. A move runs through canMove, which
 * checks the target with fits without changing state, and then tryMove, which calls the setters.
 * When the piece is locked, each setter erases the old cells and commits the new ones, so the
 * board stays in step with the position.
 */
package game.blocks

import app.play.PlayScreen

abstract class Piece(@JvmField var cells: IntArray, val play: PlayScreen, val size: Size) {

	class Size(val width: Int, val height: Int)

	var locked = false
	@JvmField var col = 0
	@JvmField var row = 0
	val display = play.boardView

	fun commit() {
		for(c in this.getCells()) {
			play.boardView.openCell(this.getIndex() + c, false)
		}
		this.locked = true
	}

	fun erase() {
		for(c in this.getCells()) {
			play.boardView.closeCell(this.getIndex() + c)
		}
	}

	open fun getCells(): IntArray {
		return this.cells
	}

	fun getIndex(): Int {
		// Row 2, col 3 gives index 23.
		return (this.row * 10) + this.col
	}

	open fun fits(row: Int, col: Int, size: Size): Boolean {
		// After the bounds test, the board view judges the target top-left index against the
		// current top-left index and the cell offsets.
		return row >= 0 && row < 20 - size.width + 1 && col >= 0 && col < 10 - size.height + 1 && this.play.boardView.canPlace(row * 10 + col, size.width, size.height, this.row * 10 + this.col, this.cells)
	}

	fun tryMove(orientation: Int): Boolean {
		if (canMove(this, orientation)) {
			this.setCol(this.colAfter(orientation))
			this.setRow(this.rowAfter(orientation))
		} else {
			return false
		}
		return true
	}

	/**
	 * Orientation codes are 3 for left and 1 for right; any other value keeps the column.
	 */
	fun colAfter(orientation: Int): Int {
		return when(orientation) {
			3 -> this.col - 1 // left
			1 -> this.col + 1 // right
			else -> this.col
		}
	}

	/**
	 * Code 0 adds one to the row and code 2 subtracts one; any other value keeps the row.
	 */
	fun rowAfter(orientation: Int): Int {
		return when(orientation) {
			0 -> this.row + 1 // down
			2 -> this.row - 1 // up
			else -> this.row
		}
	}

	/**
	 * When locked, the piece is erased only if the column changes, but it is always recommitted,
	 * which also keeps locked true.
	 */
	fun setCol(newCol: Int) {
		// todo: is bounds checking needed?
		if(this.locked) {
			if(this.col != newCol) this.erase()
			this.col = newCol
			this.commit()
		} else {
			this.col = newCol
		}
	}

	/**
	 * Clearing locked first makes the nested setters only assign values, so the piece is erased
	 * and committed once. For example, index 57 gives row 5, col 7.
	 */
	fun setIndex(index: Int) {
		if(this.locked) {
			this.locked = false
			this.erase()
			this.setRow(index / 10)
			this.setCol(index % 10)
			this.commit()
		} else {
			this.setRow(index / 10)
			this.setCol(index % 10)
		}
	}

	fun setRow(newRow: Int) {
		// todo: is bounds checking needed?
		if(this.locked) {
			if(this.row != newRow) this.erase()
			this.row = newRow
			this.commit()
		} else {
			this.row = newRow
		}
	}

	companion object {
		@JvmStatic
		fun canMove(piece: Piece, orientation : Int): Boolean {
			val size = piece.size
			val r = piece.rowAfter(orientation)
			val c = piece.colAfter(orientation)
			return piece.fits(r, c, size)
		}
	}
}
