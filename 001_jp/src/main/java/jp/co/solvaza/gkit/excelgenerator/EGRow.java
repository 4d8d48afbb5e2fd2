/*
 * Wraps one sheet row for EGRange, caching an EGCell per column index so that reads and writes to
 * a column reach the same wrapper. The constructor scans the wrapped HSSFRow once and caches a
 * wrapper for each cell present, while a row built with a null HSSFRow starts empty. Setters go
 * through getEGCellForSet, which creates and caches a wrapper on first use. Getters go through
 * getEGCellForGet and return null for a column never cached, boxing primitive results so that null
 * can mean absent. Style setters reach the cell's EGStyle and its font instead of keeping any
 * state here.
 */
package jp.co.solvaza.gkit.excelgenerator;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.EGWorkbookAdapter;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;

/**
* <pre>
* Row wrapper for the EG hidden layer.
* Keeps a cache of EGCells keyed by column number.
* </pre>
*/
class EGRow {
    static final String revision = "$Revision: 13 $";
    static final String copyright = "All Rights Reserved, Copyright Example Corp. 2001-2004";
    /**
    * Cached EGCells keyed by column number
    */
    private Map celltable = new HashMap();
    /**
    * Wrapped HSSFRow
    */
    private HSSFRow rowobj = null;
    /**
    * Workbook adapter
    */
    private EGWorkbookAdapter workbook = null;
    /**
    * Constructor
    * @param row 行オブジェクト
    * @param workbook 作成したブックのアダプタ
    */
    EGRow(HSSFRow row, EGWorkbookAdapter workbook) {
        this.rowobj = row;
        this.workbook = workbook;
        // Must run after both fields are assigned, since the scan passes workbook to every EGCell
        // it creates.
        InitRow();
    }
    /**
    * Fills celltable with an EGCell
    * for each existing HSSFCell of the row.
    */
    private void InitRow(){
        // EGRange.getEGRowForSet builds rows with a null HSSFRow, so such rows skip the scan and
        // fill celltable only through later setters.
        if(rowobj == null){
            return;
        }
        // Visits indexes 0 through getLastCellNum() inclusive; for example, a value of 3 checks
        // columns 0, 1, 2 and 3, and null gaps are skipped, so the map holds only cells that
        // exist.
        for(int i=0; i<(rowobj.getLastCellNum())+1; i++){
            // The index is narrowed to short because this getCell overload takes a short column
            // number.
            HSSFCell hssfcell = rowobj.getCell((short)i);
            if(hssfcell != null){
                EGCell cell = new EGCell(hssfcell,workbook);
                celltable.put(new Integer(i),cell);
            }
        }
    }

    Short getType(int col) {
        EGCell cell = getEGCellForGet(col);
        if ( cell == null ){
            return null;
        }
        // Boxing the short type lets null report a column with no cached cell.
        return new Short(cell.getType());
    }

    Boolean isDateFormatted(int col) {
        EGCell cell = getEGCellForGet(col);
        if ( cell == null ){
            return null;
        }
        return new Boolean(cell.isDateFormatted());
    }

    void setData(int col, String value) {
        EGCell cell = getEGCellForSet(col);
        cell.setData(value);
    }

    String getDataString(int col){
        EGCell cell = getEGCellForGet(col);
        if ( cell == null ){
            return null;
        }
        return cell.getDataString();
    }

    void setData(int col, double value) {
        EGCell cell = getEGCellForSet(col);
        cell.setData(value);
    }

    Double getDataNumeric(int col) {
        EGCell cell = getEGCellForGet(col);
        if ( cell == null ) return null;
        // A missing cell yields null rather than 0.0, so callers can tell an empty column from a
        // zero value.
        return new Double(cell.getDataNumeric());
    }
    void setData(int col, Date value) {
        EGCell cell = getEGCellForSet(col);
        cell.setData(value);
    }

    Date getDataDate(int col) {
        EGCell cell = getEGCellForGet(col);
        if ( cell == null ) return null;
        return cell.getDataDate();
    }

    void setData(int col, Calendar value) {
        EGCell cell = getEGCellForSet(col);
        cell.setData(value);
    }

    Calendar getDataCalendar(int col){
        EGCell cell = getEGCellForGet(col);
        if (cell == null) return null;
        return cell.getDataCalendar();
    }

    void setData(int col, boolean value) {
        EGCell cell = getEGCellForSet(col);
        cell.setData(value);
    }

    Boolean getDataBoolean(int col) {
        EGCell cell = getEGCellForGet(col);
        if ( cell == null ) return null;
        return new Boolean(cell.getDataBoolean());
    }

    void setFormula(int col, String value) {
        EGCell cell = getEGCellForSet(col);
        cell.setFormula(value);
    }

    String getFormula(int col) {
        EGCell cell = getEGCellForGet(col);
        if ( cell == null ){
            return null;
        }
        return cell.getFormula();
    }

    void setErrorValue(int col, byte value) {
        EGCell cell = getEGCellForSet(col);
        cell.setErrorValue(value);
    }

    Byte getErrorValue(int col) {
        EGCell cell = getEGCellForGet(col);
        if ( cell == null ){
            return null;
        }
        return new Byte(cell.getErrorValue());
    }

    EGStyle getCellStyle(int col) {
        EGCell cell = getEGCellForGet(col);
        if ( cell == null ){
            return null;
        }
        return cell.getStyle();
    }

    HSSFRow getHSSFRow() {
        return rowobj;
    }

    /**
     * Returns the cached wrapper or null and never creates one.
     */
    EGCell getCell(int col){
        return getEGCellForGet(col);
    }

    void setBackgroundColor(int col, short color) {
        EGCell cell = getEGCellForSet(col);
        // Writes through the cell's EGStyle, so the change belongs to that cell's style, not to
        // this row.
        cell.getStyle().setFillBackgroundColor(color);
    }

    void setForegroundColor(int col, short color) {
        EGCell cell = getEGCellForSet(col);
        cell.getStyle().setFillForegroundColor(color);
    }

    void setFontColor(int col, short color) {
        EGCell cell = getEGCellForSet(col);
        cell.getStyle().getFont().setColor(color);
    }

    /**
     * bold arrives already mapped by EGRange to an HSSFFont weight constant, and setFontUnderline
     * likewise receives U_SINGLE or U_NONE.
     */
    void setFontBold(int col, short bold) {
        EGCell cell = getEGCellForSet(col);
        cell.getStyle().getFont().setBoldweight(bold);
    }

    void setFontItalic(int col, boolean italic) {
        EGCell cell = getEGCellForSet(col);
        cell.getStyle().getFont().setItalic(italic);
    }

    void setFontUnderline(int col, byte underline) {
        EGCell cell = getEGCellForSet(col);
        cell.getStyle().getFont().setUnderline(underline);
    }

    void setFontName(int col, String name) {
        EGCell cell = getEGCellForSet(col);
        cell.getStyle().getFont().setFontName(name);
    }

    /**
     * No range check is made here; EGRange drops heights outside 1 to 409 before calling.
     */
    void setFontSize(int col, short height) {
        EGCell cell = getEGCellForSet(col);
        cell.getStyle().getFont().setFontHeightInPoints(height);
    }
    /**
    * Collector method for EGCell in the cache table.
    * Creates a new EGCell if none exists for the column.
    * @param col to get the EGCell
    * @return EGCell wrapper
    */
    private EGCell getEGCellForSet(int col){
        Integer key = new Integer(col);
        EGCell cell = (EGCell)celltable.get(key);
        if ( cell == null ){
            cell = new EGCell(null,workbook);
        }
        // The put also runs on a hit, which re-stores the same object; a newly created cell wraps
        // a null HSSFCell and stays cached, so a later getter on this column returns it instead of
        // null.
        celltable.put(key, cell);
        return cell;
    }
    /**
    * Collector method for EGCell.
    * Returns null if no EGCell exists for the column.
    * @param col to get the EGCell
    */
    private EGCell getEGCellForGet(int col){
        // Never creates an entry, so reads leave celltable unchanged.
        return (EGCell)celltable.get(new Integer(col));
    }
};
