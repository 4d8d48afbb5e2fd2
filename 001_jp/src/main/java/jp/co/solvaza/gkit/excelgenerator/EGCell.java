/*
 * Holds one cell's value as a tagged union. The constructor copies the value of a template
 * HSSFCell into the field for its type, and each setData, setFormula or setErrorValue overload
 * switches the type tag and fills only its own field. Readers must branch on getType, because
 * fields left from earlier values are not cleared. The style is copied from the template cell on
 * first request and cached, so edits to the returned EGStyle pile up on this cell alone.
 */
package jp.co.solvaza.gkit.excelgenerator;

import java.util.Calendar;
import java.util.Date;

import org.apache.poi.hssf.usermodel.EGWorkbookAdapter;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;

/**
 * セル
 * テンプレートのセルの値・形式を読込んで保持する。設定値はテンプレートへ書込まない。
 */
class EGCell {
	private HSSFCell cellobj = null;
	private EGWorkbookAdapter workbook = null;
	private short type = EGRange.CELL_TYPE_BLANK;
	private String stringValue = null;
	private double numericValue = 0;
	private boolean booleanValue = false;
	private Date dateValue = null;
	private Calendar calendarValue = null;
	private String formula = null;
	private byte errorValue = 0;
	private EGStyle style = null;

	/**
	 * @param cell テンプレートのセル。設定時に生成したセルは null
	 * @param workbook テンプレートのブック
	 */
	EGCell(HSSFCell cell, EGWorkbookAdapter workbook) {
		this.cellobj = cell;
		this.workbook = workbook;
		// Cells made for new values have no template cell and keep the blank type.
		if (cell == null) {
			return;
		}
		// Blank cells and any type not listed fall through and stay CELL_TYPE_BLANK;
		// date-formatted numbers arrive as plain numbers, see isDateFormatted.
		switch (cell.getCellType()) {
			case HSSFCell.CELL_TYPE_NUMERIC:
				setData(cell.getNumericCellValue());
				break;
			case HSSFCell.CELL_TYPE_STRING:
				setData(cell.getRichStringCellValue().getString());
				break;
			case HSSFCell.CELL_TYPE_FORMULA:
				setFormula(cell.getCellFormula());
				break;
			case HSSFCell.CELL_TYPE_BOOLEAN:
				setData(cell.getBooleanCellValue());
				break;
			case HSSFCell.CELL_TYPE_ERROR:
				setErrorValue(cell.getErrorCellValue());
				break;
		}
	}

	short getType() {
		return type;
	}

	/**
	 * テンプレートのセルが日時の表示形式の数値かを返します。
	 */
	boolean isDateFormatted() {
		// Looks at the template cell, not at values set later, so it can still be true after
		// setData(String) on such a cell.
		return cellobj != null && cellobj.getCellType() == HSSFCell.CELL_TYPE_NUMERIC
			&& HSSFDateUtil.isCellDateFormatted(cellobj);
	}

	void setData(String value) {
		type = EGRange.CELL_TYPE_STRING;
		stringValue = value;
	}

	String getDataString() {
		return stringValue;
	}

	void setData(double value) {
		type = EGRange.CELL_TYPE_NUMERIC;
		numericValue = value;
	}

	double getDataNumeric() {
		return numericValue;
	}

	void setData(Date value) {
		type = EGRange.CELL_TYPE_DATE;
		dateValue = value;
	}

	Date getDataDate() {
		return dateValue;
	}

	void setData(Calendar value) {
		type = EGRange.CELL_TYPE_CALENDAR;
		calendarValue = value;
	}

	Calendar getDataCalendar() {
		return calendarValue;
	}

	void setData(boolean value) {
		type = EGRange.CELL_TYPE_BOOLEAN;
		booleanValue = value;
	}

	boolean getDataBoolean() {
		return booleanValue;
	}

	void setFormula(String value) {
		type = EGRange.CELL_TYPE_FORMULA;
		formula = value;
	}

	String getFormula() {
		return formula;
	}

	void setErrorValue(byte value) {
		type = EGRange.CELL_TYPE_ERROR;
		errorValue = value;
	}

	byte getErrorValue() {
		return errorValue;
	}

	/**
	 * セル自身のスタイルを返します。
	 * テンプレートのセルのスタイル、生成したセルは HSSF が新しいセルに与えるスタイルの複写です。
	 */
	EGStyle getStyle() {
		if (style == null) {
			if (cellobj != null) {
				style = new EGStyle(cellobj.getCellStyle(), workbook);
			} else {
				style = new EGStyle(workbook.getCellStyleAt((short)0xF), workbook);
			}
		}
		return style;
	}
}
