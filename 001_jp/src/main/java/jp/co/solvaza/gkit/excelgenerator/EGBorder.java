package jp.co.solvaza.gkit.excelgenerator;

/**
 * 罫線
 * 出力先のシートの row 行 col 列から length 個のセルに罫線を引く。
 * direction 0 は横罫線(行の上辺)、1 は縦罫線(列の左辺)。
 */
public class EGBorder {
	int direction = 0;
	int row = 0;
	short col = 0;
	int length = 0;
	short type = 0;

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public void setCol(short col) {
		this.col = col;
	}

	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * @param type 罫線の種類(HSSFCellStyle.BORDER_*)
	 */
	public void setType(short type) {
		this.type = type;
	}
}
