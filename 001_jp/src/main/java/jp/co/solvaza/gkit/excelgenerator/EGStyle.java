/*
 * Snapshots the twenty layout values of an HSSFCellStyle and its font, looked up in the owning
 * workbook, into plain fields so they can be changed per cell. equalsStyle and equalsFont then
 * test a live workbook style and font against the snapshot field by field, so a caller can check
 * whether an existing style or font already matches. Shrink-to-fit is read through EGPOIUtils and
 * written by setShrinkToFit rather than through HSSFCellStyle methods.
 */
package jp.co.solvaza.gkit.excelgenerator;

import java.lang.reflect.Field;

import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.usermodel.EGPOIUtils;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * スタイル
 * HSSFCellStyle とそのフォントの値を複写して保持する。変更はほかのセルへ及ばない。
 */
class EGStyle {
	private short alignment;
	private short borderBottom;
	private short borderLeft;
	private short borderRight;
	private short borderTop;
	private short bottomBorderColor;
	private short leftBorderColor;
	private short rightBorderColor;
	private short topBorderColor;
	private short dataFormat;
	private short fillPattern;
	private short fillBackgroundColor;
	private short fillForegroundColor;
	private boolean hidden;
	private short indention;
	private boolean locked;
	private short rotation;
	private short verticalAlignment;
	private boolean wrapText;
	private boolean shrinkToFit;
	private EGFont font;

	/**
	 * @param style 複写元のスタイル
	 * @param workbook スタイルのあるブック
	 */
	EGStyle(HSSFCellStyle style, HSSFWorkbook workbook) {
		alignment = style.getAlignment();
		borderBottom = style.getBorderBottom();
		borderLeft = style.getBorderLeft();
		borderRight = style.getBorderRight();
		borderTop = style.getBorderTop();
		bottomBorderColor = style.getBottomBorderColor();
		leftBorderColor = style.getLeftBorderColor();
		rightBorderColor = style.getRightBorderColor();
		topBorderColor = style.getTopBorderColor();
		dataFormat = style.getDataFormat();
		fillPattern = style.getFillPattern();
		fillBackgroundColor = style.getFillBackgroundColor();
		fillForegroundColor = style.getFillForegroundColor();
		hidden = style.getHidden();
		indention = style.getIndention();
		locked = style.getLocked();
		rotation = style.getRotation();
		verticalAlignment = style.getVerticalAlignment();
		wrapText = style.getWrapText();
		// Needs the workbook that owns style; the same workbook resolves the font index below, so
		// passing another book would copy whatever font sits at that index there.
		shrinkToFit = EGPOIUtils.getShrinkToFit(workbook, style);
		font = new EGFont(workbook.getFontAt(style.getFontIndex()));
	}

	/**
	 * スタイルの値が一致するかを返します。フォントは比較しません。
	 */
	boolean equalsStyle(HSSFCellStyle style, HSSFWorkbook workbook) {
		// Every copied field takes part, so one differing border or color makes the styles differ;
		// dataFormat is compared as an index, so it matches only a style using the same format
		// index.
		return alignment == style.getAlignment()
			&& borderBottom == style.getBorderBottom()
			&& borderLeft == style.getBorderLeft()
			&& borderRight == style.getBorderRight()
			&& borderTop == style.getBorderTop()
			&& bottomBorderColor == style.getBottomBorderColor()
			&& leftBorderColor == style.getLeftBorderColor()
			&& rightBorderColor == style.getRightBorderColor()
			&& topBorderColor == style.getTopBorderColor()
			&& dataFormat == style.getDataFormat()
			&& fillPattern == style.getFillPattern()
			&& fillBackgroundColor == style.getFillBackgroundColor()
			&& fillForegroundColor == style.getFillForegroundColor()
			&& hidden == style.getHidden()
			&& indention == style.getIndention()
			&& locked == style.getLocked()
			&& rotation == style.getRotation()
			&& verticalAlignment == style.getVerticalAlignment()
			&& wrapText == style.getWrapText()
			&& shrinkToFit == EGPOIUtils.getShrinkToFit(workbook, style);
	}

	/**
	 * フォントの値が一致するかを返します。
	 */
	boolean equalsFont(HSSFFont hssffont) {
		// Heights are compared in twentieths of a point, so 11 and 11.5 point fonts differ here
		// although both read 11 from getFontHeightInPoints.
		return font.getBoldweight() == hssffont.getBoldweight()
			&& font.getColor() == hssffont.getColor()
			&& font.getFontHeight() == hssffont.getFontHeight()
			&& font.getFontName().equals(hssffont.getFontName())
			&& font.isItalic() == hssffont.getItalic()
			&& font.isStrikeout() == hssffont.getStrikeout()
			&& font.getTypeOffset() == hssffont.getTypeOffset()
			&& font.getUnderline() == hssffont.getUnderline();
	}

	/**
	 * 縮小して全体を表示するかを HSSFCellStyle に設定します。
	 * EGPOIUtils.getShrinkToFit の対。HSSFCellStyle はその書式レコードを公開しないため、フィールドから取得する。
	 */
	static void setShrinkToFit(HSSFCellStyle style, boolean shrinkToFit) {
		try {
			// The field is looked up by name; if it is absent or of another type, the error
			// surfaces as a RuntimeException carrying the original message.
			Field field = HSSFCellStyle.class.getDeclaredField("format");
			// Lifts the access check so the non-public field can be read.
			field.setAccessible(true);
			((ExtendedFormatRecord)field.get(style)).setShrinkToFit(shrinkToFit);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	EGFont getFont() {
		// Returns the held EGFont itself, so font edits made through it change this style's copy.
		return font;
	}

	short getAlignment() {
		return alignment;
	}

	short getBorderBottom() {
		return borderBottom;
	}

	/**
	 * Only the top and bottom borders, their colors, the data format and the two fill colors can
	 * be changed; the other values stay as copied.
	 */
	void setBorderBottom(short border) {
		borderBottom = border;
	}

	short getBorderLeft() {
		return borderLeft;
	}

	short getBorderRight() {
		return borderRight;
	}

	short getBorderTop() {
		return borderTop;
	}

	void setBorderTop(short border) {
		borderTop = border;
	}

	short getBottomBorderColor() {
		return bottomBorderColor;
	}

	void setBottomBorderColor(short color) {
		bottomBorderColor = color;
	}

	short getLeftBorderColor() {
		return leftBorderColor;
	}

	short getRightBorderColor() {
		return rightBorderColor;
	}

	short getTopBorderColor() {
		return topBorderColor;
	}

	void setTopBorderColor(short color) {
		topBorderColor = color;
	}

	short getDataFormat() {
		return dataFormat;
	}

	void setDataFormat(short format) {
		dataFormat = format;
	}

	short getFillPattern() {
		return fillPattern;
	}

	short getFillBackgroundColor() {
		return fillBackgroundColor;
	}

	void setFillBackgroundColor(short color) {
		fillBackgroundColor = color;
	}

	short getFillForegroundColor() {
		return fillForegroundColor;
	}

	void setFillForegroundColor(short color) {
		fillForegroundColor = color;
	}

	boolean isHidden() {
		return hidden;
	}

	short getIndention() {
		return indention;
	}

	boolean isLocked() {
		return locked;
	}

	short getRotation() {
		return rotation;
	}

	short getVerticalAlignment() {
		return verticalAlignment;
	}

	boolean isWrapText() {
		return wrapText;
	}

	boolean isShrinkToFit() {
		return shrinkToFit;
	}
}
