/*
 * Copies the eight attributes of an HSSFFont into plain fields that can be edited one by one;
 * EGStyle.equalsFont compares these fields back against a workbook font.
 */
package jp.co.solvaza.gkit.excelgenerator;

import org.apache.poi.hssf.usermodel.HSSFFont;

/**
 * フォント
 * HSSFFont の値を複写して保持する。変更はほかのセルへ及ばない。
 */
class EGFont {
	private short boldweight;
	private short color;
	private short fontHeight;
	private String fontName;
	private boolean italic;
	private boolean strikeout;
	private short typeOffset;
	private byte underline;

	EGFont(HSSFFont font) {
		boldweight = font.getBoldweight();
		color = font.getColor();
		fontHeight = font.getFontHeight();
		fontName = font.getFontName();
		italic = font.getItalic();
		strikeout = font.getStrikeout();
		typeOffset = font.getTypeOffset();
		underline = font.getUnderline();
	}

	short getBoldweight() {
		return boldweight;
	}

	void setBoldweight(short boldweight) {
		this.boldweight = boldweight;
	}

	short getColor() {
		return color;
	}

	void setColor(short color) {
		this.color = color;
	}

	/**
	 * @return 1/20 ポイント単位の高さ
	 */
	short getFontHeight() {
		return fontHeight;
	}

	short getFontHeightInPoints() {
		// Integer division drops fractions: a height of 230 twentieths (11.5 points) reads as 11.
		return (short)(fontHeight / 20);
	}

	void setFontHeightInPoints(short height) {
		// The product is cast to short, so sizes above 1638 points wrap; 1639 gives 32780, which
		// becomes negative.
		fontHeight = (short)(height * 20);
	}

	String getFontName() {
		return fontName;
	}

	void setFontName(String fontName) {
		this.fontName = fontName;
	}

	boolean isItalic() {
		return italic;
	}

	void setItalic(boolean italic) {
		this.italic = italic;
	}

	boolean isStrikeout() {
		return strikeout;
	}

	short getTypeOffset() {
		return typeOffset;
	}

	byte getUnderline() {
		return underline;
	}

	void setUnderline(byte underline) {
		this.underline = underline;
	}
}
