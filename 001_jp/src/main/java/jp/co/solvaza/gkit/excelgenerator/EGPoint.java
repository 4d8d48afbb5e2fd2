/*
 * A row and column pair, the element type returned by EGSheet.getPrintBreaks.
 */
package jp.co.solvaza.gkit.excelgenerator;

/**
 * 改ページの位置(行・列)
 */
class EGPoint {
	private int row = 0;
	private int col = 0;

	int getRow() {
		return row;
	}

	int getCol() {
		return col;
	}
}
