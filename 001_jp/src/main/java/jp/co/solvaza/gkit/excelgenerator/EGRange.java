package jp.co.solvaza.gkit.excelgenerator;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.EGWorkbookAdapter;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * 範囲
 * カラーやフォントの指定は定数として下記で定義する<br>
 * 呼び出し元に定数を定義する必要は無い。<br>
 * シートの行を EGRow として行番号ごとに保持する。
 */
public class EGRange {
	static final String revision = "$Revision: 27 $";
	static final String copyright = "All Rights Reserved, Copyright Example Corp. 2001-2004";

	// 色
	public static final short COLOR_AQUA =							(short)49;
	public static final short COLOR_BLACK =							(short)8;
	public static final short COLOR_BLUE =							(short)12;
	public static final short COLOR_BLUE_GREY =						(short)54;
	public static final short COLOR_BRIGHT_GREEN =					(short)11;
	public static final short COLOR_BROWN =							(short)60;
	public static final short COLOR_CORAL =							(short)29;
	public static final short COLOR_CORNFLOWER_BLUE =				(short)24;
	public static final short COLOR_DARK_BLUE =						(short)18;
	public static final short COLOR_DARK_GREEN =					(short)58;
	public static final short COLOR_DARK_RED =						(short)16;
	public static final short COLOR_DARK_TEAL =						(short)56;
	public static final short COLOR_DARK_YELLOW =					(short)19;
	public static final short COLOR_GOLD =							(short)51;
	public static final short COLOR_GREEN =							(short)17;
	public static final short COLOR_GREY_25_PERCENT =				(short)22;
	public static final short COLOR_GREY_40_PERCENT =				(short)55;
	public static final short COLOR_GREY_50_PERCENT =				(short)23;
	public static final short COLOR_GREY_80_PERCENT =				(short)63;
	public static final short COLOR_INDIGO =						(short)62;
	public static final short COLOR_LAVENDER =						(short)46;
	public static final short COLOR_LEMON_CHIFFON =					(short)26;
	public static final short COLOR_LIGHT_BLUE =					(short)48;
	public static final short COLOR_LIGHT_CORNFLOWER_BLUE =			(short)31;
	public static final short COLOR_LIGHT_GREEN =					(short)42;
	public static final short COLOR_LIGHT_ORANGE =					(short)52;
	public static final short COLOR_LIGHT_TURQUOISE =				(short)41;
	public static final short COLOR_LIGHT_YELLOW =					(short)43;
	public static final short COLOR_LIME =							(short)50;
	public static final short COLOR_MAROON =						(short)25;
	public static final short COLOR_OLIVE_GREEN =					(short)59;
	public static final short COLOR_ORANGE =						(short)53;
	public static final short COLOR_ORCHID =						(short)28;
	public static final short COLOR_PALE_BLUE =						(short)44;
	public static final short COLOR_PINK =							(short)14;
	public static final short COLOR_PLUM =							(short)61;
	public static final short COLOR_RED =							(short)10;
	public static final short COLOR_ROSE =							(short)45;
	public static final short COLOR_ROYAL_BLUE =					(short)30;
	public static final short COLOR_SEA_GREEN =						(short)57;
	public static final short COLOR_SKY_BLUE =						(short)40;
	public static final short COLOR_TEAL =							(short)21;
	public static final short COLOR_TURQUOISE =						(short)15;
	public static final short COLOR_VIOLET =						(short)20;
	public static final short COLOR_WHITE =							(short)9;
	public static final short COLOR_YELLOW =						(short)13;
	
	// セル形式
	public static final short CELL_TYPE_BLANK =						(short)0x0;
	public static final short CELL_TYPE_BOOLEAN =					(short)0x1;
	public static final short CELL_TYPE_ERROR =						(short)0x2;
	public static final short CELL_TYPE_FORMULA =					(short)0x3;
	public static final short CELL_TYPE_NUMERIC =					(short)0x4;
	public static final short CELL_TYPE_STRING =					(short)0x5;
	/**
	 * CALENDAR and DATE follow the basic types; getType returns whatever code the cell reports.
	 */
	public static final short CELL_TYPE_CALENDAR =					(short)0x6;
	public static final short CELL_TYPE_DATE =						(short)0x7;

	// エラー形式
	public static final byte ERROR_TYPE_NULL =						(byte)0x0;
	public static final byte ERROR_TYPE_DIV0 =						(byte)0x7;
	public static final byte ERROR_TYPE_VALUE =						(byte)0xF;
	public static final byte ERROR_TYPE_REF =						(byte)0x17;
	public static final byte ERROR_TYPE_NAME =						(byte)0x1D;
	public static final byte ERROR_TYPE_NUM =						(byte)0x24;
	public static final byte ERROR_TYPE_NA =						(byte)0x2A;
	
	/**
	 * 範囲クラスを生成します。
	 * @hidden
	 */
	EGRange(HSSFSheet Sheet, EGWorkbookAdapter workbook) {
		// Both fields must be set before InitRange, which reads the sheet and passes the workbook
		// to each new EGRow.
		this.sheet = Sheet;
		this.workbook = workbook;
		InitRange();
	}
	/**
	 * セットメソッド 
	 */
	void setHSSFSheet(HSSFSheet Sheet, EGWorkbookAdapter book) {
		// Rows already in the table are kept; a row of the new sheet replaces only the entry with
		// the same row number. Stored heights are kept as well.
		sheet = Sheet;
		workbook = book;
		InitRange();
	}
	/**
	 * Fills the rowtable HashMap with an EGRow
	 * for each existing HSSFRow of the sheet.
	 * Each EGRow knows about its cells.
	 */
	private void InitRange(){
        // With no sheet the row table stays empty, so every getter returns null until a setter
        // creates the row.
        if(this.sheet == null){
            return;
        }
        // getLastRowNum is the 0-based index of the last row, so the bound is inclusive; a last
        // index of 4 visits rows 0 to 4.
        for(int i=0; i<=sheet.getLastRowNum(); i++){
            HSSFRow hssfrow = sheet.getRow(i);
            // Rows the sheet does not hold are left out of the table rather than stored as null,
            // so getEGRowForGet returns null for them.
            if(hssfrow != null){
                EGRow row = new EGRow(hssfrow, workbook);
                rowtable.put(new Integer(i), row);
			} 
        }
	}
	/**
	 * Returns the underlying HSSFSheet.
	 * @return the HSSFSheet
	 */
	HSSFSheet getHSSFSheet() {
		return sheet;
	}

	/**
	 * セルのデータ形式を取得します。
	 * @param row 行
	 * @param col 列
	 * @return データ形式
	 * @see #CELL_TYPE_BLANK
	 * @see #CELL_TYPE_BOOLEAN
	 * @see #CELL_TYPE_ERROR
	 * @see #CELL_TYPE_FORMULA
	 * @see #CELL_TYPE_NUMERIC
	 * @see #CELL_TYPE_STRING
	 * @see #CELL_TYPE_CALENDAR
	 * @see #CELL_TYPE_DATE
	 */
	public Short getType(int row, int col){
		// Getters return null when the row has never been loaded or set, so callers must check for
		// null before unboxing.
		EGRow rowobj = getEGRowForGet(row);
		if ( rowobj == null ){
			return null;
		}
		return rowobj.getType(col);
	}

	/**
	 * 日時としてフォーマッティングされているかを返します。
	 * @param row 行
	 * @param col 列
	 * @return 　日時としてフォーマッティングされているか
	 */
	public Boolean isDateFormatted(int row, int col) {
		EGRow rowobj = getEGRowForGet(row);
		if ( rowobj == null ){
			return null;
		}
		return rowobj.isDateFormatted(col);
	}

	/**
	 * セルの表示形式を文字列として設定します。
	 * @param row 行
	 * @param col 列
	 * @param data 設定値
	 */
	public void setData(int row, int col, String data) {
		// Setters go through getEGRowForSet, which creates the row on demand and never returns
		// null.
		EGRow rowobj = getEGRowForSet(row);
		rowobj.setData(col, data);
	}

	/**
	 * セルの表示形式を文字列として取得します。
	 * @param row 行
	 * @param col 列
	 * @return 取得値
	 */
	public String getDataString(int row, int col) {
		EGRow rowobj = getEGRowForGet(row);
		if ( rowobj == null ){
			return null;
		}
		return rowobj.getDataString(col);
	}

	/**
	 * セルの表示形式を数値として設定します。
	 * @param row 行
	 * @param col 列
	 * @param data 設定値
	 */
	public void setData(int row, int col, double data) {
		EGRow rowobj = getEGRowForSet(row);
		rowobj.setData(col, data);
	}

	/**
	 * セルの表示形式を数値として取得します。
	 * @param row 行
	 * @param col 列
	 * @return 取得値
	 */
	public Double getDataNumeric(int row, int col) {
		EGRow rowobj = getEGRowForGet(row);
		if ( rowobj == null ){
			return null;
		}
		return rowobj.getDataNumeric(col);
	}

	/**
	 * セルの表示形式を日時として設定します。
	 * @param row 行
	 * @param col 列
	 * @param data 設定値
	 */
	public void setData(int row, int col, Date data) {
		// A null Date is ignored and no row or cell is created for it.
		if (data == null) return;
		EGRow rowobj = getEGRowForSet(row);
		rowobj.setData(col, data);
	}

	/**
	 * セルの表示形式を日時として取得します。
	 * @param row 行
	 * @param col 列
	 * @return 取得値
	 */
	public Date getDataDate(int row, int col) {
		EGRow rowobj = getEGRowForGet(row);
		if ( rowobj == null ){
			return null;
		}
		return rowobj.getDataDate(col);
	}

	/**
	 * セルの表示形式を日時として設定します。
	 * @param row 行
	 * @param col 列
	 * @param data 設定値
	 */
	public void setData(int row, int col, Calendar data) {
		// A null Calendar is ignored and no row or cell is created for it.
		if ( data==null ) return;
		EGRow rowobj = getEGRowForSet(row);
		rowobj.setData(col, data);
	}

	/**
	 * セルの表示形式を日時として取得します。
	 * @param row 行
	 * @param col 列
	 * @return 取得値
	 */
	public Calendar getDataCalendar(int row, int col) {
		EGRow rowobj = getEGRowForGet(row);
		if ( rowobj == null ){
			return null;
		}
		return rowobj.getDataCalendar(col);
	}

	/**
	 * セルの表示形式を真偽値として設定します。
	 * @param row 行
	 * @param col 列
	 * @param data 設定値
	 */
	public void setData(int row, int col, boolean data) {
		EGRow rowobj = getEGRowForSet(row);
		rowobj.setData(col, data);
	}

	/**
	 * セルの表示形式を真偽値として取得します。
	 * @param row 行
	 * @param col 列
	 * @return 取得値
	 */
	public Boolean getDataBoolean(int row, int col) {
		EGRow rowobj = getEGRowForGet(row);
		if ( rowobj == null ){
			return null;
		}
		return rowobj.getDataBoolean(col);
	}

	/**
	 * セルの数式を設定します。
	 * @param row 行
	 * @param col 列
	 * @param formula 設定値
	 */
	public void setFormula(int row, int col, String formula) {
		// Only the empty string is skipped here; a null formula is still passed on to the row.
		if ( formula!=null && formula.equals("") ) return;
		EGRow rowobj = getEGRowForSet(row);
		rowobj.setFormula(col, formula);
	}

	/**
	 * セルの数式を取得します。
	 * @param row 行
	 * @param col 列
	 * @return 取得値
	 */
	public String getFormula(int row, int col) {
		EGRow rowobj = getEGRowForGet(row);
		if ( rowobj == null ){
			return null;
		}
		return rowobj.getFormula(col);
	}

	/**
	 * エラー値を取得します。
	 * @param row 行
	 * @param col 列
	 * @return エラー種類
	 * @see #ERROR_TYPE_NULL
	 * @see #ERROR_TYPE_DIV0
	 * @see #ERROR_TYPE_VALUE
	 * @see #ERROR_TYPE_REF
	 * @see #ERROR_TYPE_NAME
	 * @see #ERROR_TYPE_NUM
	 * @see #ERROR_TYPE_NA
	 */
	public Byte getErrorValue(int row, int col) {
		EGRow rowobj = getEGRowForGet(row);
		if ( rowobj == null ){
			return null;
		}
		return rowobj.getErrorValue(col);
	}

	/**
	 * セルスタイルを取得します。
	 * @param row 行
	 * @param col 列
	 * @return スタイル取得値
	 * @hidden
	 */
	EGStyle getCellStyle(int row, int col)	{
		EGRow rowobj = getEGRowForGet(row);
		if ( rowobj == null ){
			return null;
		}
		return rowobj.getCellStyle(col);
	}

	/**
	 * Rows created by setters wrap no HSSFRow, so this also returns null for them.
	 */
	HSSFRow getHSSFRow(int row){
		EGRow rowobj = getEGRowForGet(row);
		if ( rowobj == null ){
			return null;
		}
		return rowobj.getHSSFRow();
	}

	/**
	 * EGCellを取得します。
	 * @param row 行
	 * @param col 列
	 * @return セル取得値
	 * @hidden
	 */
	EGCell getCell(int row, int col){
		EGRow rowobj = getEGRowForGet(row);
		if (rowobj==null) return null;
		return rowobj.getCell(col);
	}

	/**
	 * セルの背景色を設定します。
	 * @param row 行
	 * @param col 列
	 */
	void setBackgroundColor(int row, int col, short color) {
		EGRow rowobj = getEGRowForSet(row);
		rowobj.setBackgroundColor(col, color);
	}

	/**
	 * 塗りつぶしの前景色を設定します。
	 * @param row 行
	 * @param col 列
	 */
	public void setForegroundColor(int row, int col, short color) {
		EGRow rowobj = getEGRowForSet(row);
		rowobj.setForegroundColor(col, color);
	}

	/**
	 * 文字色を設定します。
	 * @param row 行
	 * @param col 列
	 */
	public void setFontColor(int row, int col, short color) {
		EGRow rowobj = getEGRowForSet(row);
		rowobj.setFontColor(col, color);
	}

	/**
	 * 太字を設定します。
	 * @param row 行
	 * @param col 列
	 */
	public void setFontBold(int row, int col, boolean bold) {
		EGRow rowobj = getEGRowForSet(row);
		if (bold==false)
			rowobj.setFontBold(col, HSSFFont.BOLDWEIGHT_NORMAL);
		else
			rowobj.setFontBold(col, HSSFFont.BOLDWEIGHT_BOLD);
	}

	/**
	 * イタリックを設定します。
	 * @param row 行
	 * @param col 列
	 */
	public void setFontItalic(int row, int col, boolean italic) {
		EGRow rowobj = getEGRowForSet(row);
		rowobj.setFontItalic(col, italic);
	}

	/**
	 * アンダーラインを設定します。
	 * @param row 行
	 * @param col 列
	 */
	public void setFontUnderline(int row, int col, boolean underline) {
		EGRow rowobj = getEGRowForSet(row);
		if (underline==true)
			rowobj.setFontUnderline(col, HSSFFont.U_SINGLE);
		else
			rowobj.setFontUnderline(col, HSSFFont.U_NONE);
	}

	/**
	 * フォント名を設定します。
	 * @param row 行
	 * @param col 列
	 */
	public void setFontName(int row, int col, String name) {
		// The null check comes before the row lookup, so a null name creates no row.
		if ( name == null ) return;
		EGRow rowobj = getEGRowForSet(row);
		rowobj.setFontName(col, name);
	}

	/**
	 * 文字サイズを設定します。1～409 以外は無視します。
	 * @param row 行
	 * @param col 列
	 */
	public void setFontSize(int row, int col, short height) {
		// The range check comes before getEGRowForSet, so a size of 0 or 410 creates no row; 409
		// is applied.
		if ( height<1 || 409<height ) return;
		EGRow rowobj = getEGRowForSet(row);
		rowobj.setFontSize(col, height);
	}

	/**
	 * データ設定用に行オブジェクトを取得します。
	 * 存在しない場合は生成します。
	 * @param row
	 * @return EGRow 対象行を返す。
	 */
	private EGRow getEGRowForSet(int row){
		Integer key = new Integer(row);
		// The row number is boxed as an Integer, the same key type that InitRange uses.
		EGRow rowobj = (EGRow)rowtable.get(key);
		if ( rowobj == null ){
			// A row created here wraps no HSSFRow and starts with no cells.
			rowobj = new EGRow(null, workbook);
		}
		// This also runs for an existing row, where it puts the same object back.
		rowtable.put(key, rowobj);
		return rowobj;
	}

	/**
	 * データ取得用に行オブジェクトを取得します。
	 * @param row
	 * @return EGRow 対象行を返す。存在しない場合は null。
	 */
	private EGRow getEGRowForGet(int row){
		return (EGRow)rowtable.get(new Integer(row));
	}

	/**
	 * EGWorkbookAdapterの取得
	 * @return 保持しているEGWorkbookAdapterが返る
	 */
	EGWorkbookAdapter getEGWorkbookAdapter(){
		return workbook;
	}

	/**
	 * @return number of rows in the sheet (last row index + 1)
	 */
	public int getLastRowNum() {
		// This reads the sheet directly, so rows that exist only in the row table are not counted.
		// It needs a non-null sheet, unlike InitRange.
		return sheet.getLastRowNum() + 1; // 0-based index to count
	}

	/**
	 * @param rownum - row for which the last cell number is returned
	 * @return last cell number of the row, 0 if the row does not exist
	 */
	public int getLastCellNum(int rownum) {
		// This reads the sheet, not the row table, so cells added only through setters do not
		// affect the result.
		HSSFRow row = sheet.getRow(rownum);
		if(row == null){
			return 0;
		}
		// The value is returned as the row reports it, with no +1 as in getLastRowNum.
		return row.getLastCellNum();
	}
	private Map rowtable = new HashMap(); 
	private EGWorkbookAdapter workbook = null;
	private HSSFSheet sheet = null;
	/**
	 * Maps a boxed row number to a boxed height. Heights are only stored here and are independent
	 * of the row table.
	 */
	private Map hights = new HashMap();
	/**
	 * 行の高さを設定します。
	 */
	public void setHeight(int row,int height){
		// A later call for the same row replaces the earlier height.
		hights.put(new Integer(row), new Integer(height));
	}
	/**
	 * 行の高さを取得します。未設定の場合は -1。
	 */
	int getHeight(int row){
		Integer hight = (Integer)hights.get(new Integer(row));
		// -1 means no height was set for the row.
		if(hight==null){
			return -1;
		}
		return hight.intValue();
	}
};
