package jp.co.solvaza.gkit.spread2.data;

import java.util.ArrayList;

public class TrData {
  /**
   * TrData is the Class for holding & writing the attribute values of a '<tr>'.
   * It also holds TdData object for attribute values of '<td>'.
   * The list of TdData objects is held by "tdDatas" ArrayList object.
   */

  static final String revision = "$Revision: 41 $";
  static final String copyright = "All Rights Reserved, Copyright Example Corp. 2001-2004";

  private String align = null;

  public void setAlign(String newAlign) {
    align = newAlign;
  }

  public String getAlign() {
    return align;
  }

  private String bgcolor = null;

  public void setBgcolor(String newBgcolor) {
    // Colors that Utils.isColor rejects are ignored and the previous value stays.
    if (Utils.isColor(newBgcolor)) {
      bgcolor = newBgcolor;
    }
  }

  public String getBgcolor() {
    return bgcolor;
  }

  private String fontcolor = null;

  public void setFontcolor(String newFontcolor) {
    if (Utils.isColor(newFontcolor)) {
      fontcolor = newFontcolor;
    }
  }

  public String getFontcolor() {
    return fontcolor;
  }

  private String fontname = null;

  public void setFontname(String newFontname) {
    fontname = newFontname;
  }

  public String getFontname() {
    return fontname;
  }

  private Integer fontsize = null;

  public void setFontsize(int fontsize) {
    this.fontsize = new Integer(fontsize);
  }

  public Integer getFontsize() {
    return fontsize;
  }

  private int height = 25;

  public void setHeight(int newHeight) {
    // Zero or negative heights fall back to the default 25.
    if (newHeight <= 0) {
      newHeight = 25;
    }
    height = newHeight;
  }

  public int getHeight() {
    return height;
  }

  private String style = null;

  public void setStyle(String newStyle) {
    style = newStyle;
  }

  private String valign = null;

  public void setValign(String newValign) {
    valign = newValign;
  }

  public String getValign() {
    return valign;
  }

  /**
   * -1 has no record data.
   */
  private int recordIndex = -1;

  public void setRecordIndex(int newRecordIndex) {
    recordIndex = newRecordIndex;
  }

  /**
   * -1 has no record data.
   */
  public int getRecordIndex() {
    return recordIndex;
  }

  /**
   * This pos denotes the pos to separate the output of all TDs or the specific part of them
   * to the upperTable and to the dataTable.
   */
  private int separatePos = 1;

  public void setSeparatePos(int newSeparatePos) {
    separatePos = newSeparatePos;
  }

  /**
   * True when this <tr> is included in a section, false otherwise.
   */
  private boolean section = false;

  public void setSection(boolean newSection) {
    section = newSection;
  }

  /**
   * Holds the number of columns for row headers
   * (which always appear on the left side of the grid).
   */
  private int headercol = 0;

  public void setHeadercol(int newHeadercol) {
    headercol = newHeadercol;
  }

  /**
   * Type of the table this <tr> is written to; -1 when not set.
   */
  private int tableType = -1;

  public void setTableType(int newTableType) {
    tableType = newTableType;
  }
  public int getTableType(){
  	return this.tableType;
  }

  /**
   * The number of row (also includes sections) from the top of the grid data.
   */
  private int rowIndex = -1;

  public void setRowIndex(int newRowIndex) {
    rowIndex = newRowIndex;
  }

  /**
   * True when this <tr> is the last or the last of section, false otherwise.
   */
  private boolean isLast = false;

  public void setLast(boolean newLast) {
    isLast = newLast;
  }

  /**
   * True when the width of this <tr> has been over the limit, false otherwise.
   */
  private boolean isOver = false;

  public void setOver(boolean newOver) {
    isOver = newOver;
  }
  public boolean isOver() {
    return this.isOver;
  }

  /**
   * TableData object this <tr> belongs to.
   */
  private TableData tableData = null;

  public void setTableData(TableData newTableData) {
    tableData = newTableData;
  }

  /**
   * True when this <tr> is the first, false otherwise.
   */
  private boolean isFirst = false;
  public void setFirst(boolean newFirst){
    isFirst = newFirst;
  }

  private ArrayList tdDatas = new ArrayList();
  /**
   * Inserting at index shifts later cells right, which moves them relative to separatePos and
   * headercol.
   */
  public void addTdData(int index, TdData tdData){
    tdDatas.add(index, tdData);
  }
  public void addTdData(TdData tdData){
    tdDatas.add(tdData);
  }
  /**
   * Returns the live list, so changes made through it alter what is printed.
   */
  public ArrayList getTdDatas(){
    return tdDatas;
  }

  public String printOnUpperTable() {

    StringBuffer outSb = new StringBuffer();

    outSb.append("<tr ");

    // height is always written; the other attributes only when set.
    outSb.append("height='");
    outSb.append(height);
    outSb.append("' ");

    if (align != null) {
      outSb.append("align='");
      outSb.append(align);
      outSb.append("' ");
    }

    if (valign != null) {
      outSb.append("vAlign='");
      outSb.append(valign);
      outSb.append("' ");
    }

    if (style != null) {
      outSb.append("style='");
      outSb.append(style);
      outSb.append("' ");
    }

    outSb.append(">\n");

    // Section rows print cells from 0 up to separatePos, other rows from separatePos to the end.
    // With separatePos 1 and four cells, that is cell 0 versus cells 1 to 3. separatePos must not
    // exceed the number of cells or get throws.
    int start = -1;
    int end = -1;
    if (section) {
      start = 0;
      end = separatePos;
    } else {
      start = separatePos;
      end = tdDatas.size();
    }

    int cellIndex = -1;
    for (int i=start; i<end; i++) {
      TdData tdData = (TdData)tdDatas.get(i);
      /**
       * Hidden <td>s are not written.
       */
      if (!tdData.isHidden()) {
        cellIndex++;
        /**
         * Row headers are those <td>s which are written over "headercol" line.
         */
        if (tdData.getColspan()+i <= headercol) {
          tdData.setRowHeaderTd(true);
        }
        outSb.append(tdData.printOnUpperTable());
        outSb.append("\n");
      }
    }

    outSb.append("</tr>");

    return outSb.toString();
  }

  public String printOnLeftHeader() {

    StringBuffer outSb = new StringBuffer();

    outSb.append("<tr ");

    outSb.append("height='");
    outSb.append(height);
    outSb.append("' ");

    /**
     * Write row attribute.
     */
    outSb.append("row='");
    outSb.append(rowIndex);
    outSb.append("' ");

    /**
     * Write record attribute.
     */
    outSb.append("record='");
    // record is relative to the first record of the view, e.g. recordIndex 12 with view start 10
    // gives 2. tableData must be set before this is called.
    outSb.append(recordIndex - tableData.getViewData().getStart());
    outSb.append("' ");

    if (align != null) {
      outSb.append("align='");
      outSb.append(align);
      outSb.append("' ");
    }

    if (valign != null) {
      outSb.append("vAlign='");
      outSb.append(valign);
      outSb.append("' ");
    }

    if (style != null) {
      outSb.append("style='");
      outSb.append(style);
      outSb.append("' ");
    }

    outSb.append(">\n");

    /**
     * Write the checkbox on the first line of a record.
     */
    if (isFirst) {
      outSb.append("<th>");
      int recordNo = recordIndex - tableData.getViewData().getStart();
      outSb.append("<input ");
      outSb.append("type='checkbox' ");
      outSb.append("id='");
      outSb.append(tableData.getCheckname());
      outSb.append("' ");
      outSb.append("name='");
      outSb.append(tableData.getCheckname());
      outSb.append("' ");
      outSb.append("value='");
      outSb.append(recordNo);
      outSb.append("' ");
      outSb.append("readonly>");
      outSb.append("<input ");
      outSb.append("type='hidden' ");
      outSb.append("id='");
      outSb.append(tableData.getTextname());
      outSb.append("' ");
      outSb.append("name='");
      outSb.append(tableData.getTextname());
      outSb.append("' ");
      outSb.append("value='");
      outSb.append(recordNo);
      outSb.append("' ");
      outSb.append("readonly>");
      outSb.append("</th>\n");
    } else {
      outSb.append("<th><br></th>\n");
    }

    int start = -1;
    int end = -1;
    if (section) {
      start = 0;
      end = separatePos;
    } else {
      start = separatePos;
      end = tdDatas.size();
    }

    int cellIndex = -1;
    for (int i=start; i<end; i++) {
      TdData tdData = (TdData)tdDatas.get(i);
      /**
       * Hidden <td>s are not written.
       */
      if (!tdData.isHidden()) {
        cellIndex++;
        /**
         * Row headers are those <td>s which are written over "headercol" line.
         */
        if (tdData.getColspan()+i <= headercol) {
          tdData.setRowHeaderTd(true);
        }
        // Left header cells print through printOnBottomTable with this row's record.
        outSb.append(tdData.printOnBottomTable(recordIndex));
        outSb.append("\n");
      }
    }

    outSb.append("</tr>");

    return outSb.toString();
  }

  public String printOnDataTable() {

    StringBuffer outSb = new StringBuffer();

    outSb.append("<tr ");

    /**
     * Modifies the height for the last <tr> for display border.
     */
    if (isLast) {
      double border = tableData.getBorder();
      // Half the border is rounded to the nearest whole pixel, e.g. border 3 gives floor(1.5 +
      // 0.5) = 2, so height 25 becomes 27. The field itself is changed, so each call on a last row
      // adds it again and later print calls see the larger height.
      height = (int)(height + Math.floor(border/2.0 + 0.5));
    }

    outSb.append("height='");
    outSb.append(height);
    outSb.append("' ");

    /**
     * Write row attribute.
     */
    outSb.append("row='");
    outSb.append(rowIndex);
    outSb.append("' ");

    /**
     * Write record attribute.
     */
    outSb.append("record='");
    outSb.append(recordIndex - tableData.getViewData().getStart());
    outSb.append("' ");

    if (align != null) {
      outSb.append("align='");
      outSb.append(align);
      outSb.append("' ");
    }

    if (valign != null) {
      outSb.append("vAlign='");
      outSb.append(valign);
      outSb.append("' ");
    }

    if (style != null) {
      outSb.append("style='");
      outSb.append(style);
      outSb.append("' ");
    }

    outSb.append(">\n");

    int start = -1;
    int end = -1;
    if (section) {
      start = 0;
      end = separatePos;
    } else {
      start = separatePos;
      end = tdDatas.size();
    }

    int cellIndex = -1;
    for (int i=start; i<end; i++) {
      TdData tdData = (TdData)tdDatas.get(i);
      /**
       * Hidden <td>s are not written.
       */
      if (!tdData.isHidden()) {
        cellIndex++;
        /**
         * Row headers are those <td>s which are written over "headercol" line.
         */
        if (tdData.getColspan()+i <= headercol) {
          tdData.setRowHeaderTd(true);
        }
        outSb.append(tdData.printOnBottomTable(recordIndex));
        outSb.append("\n");
      }
    }

    outSb.append("</tr>");

    return outSb.toString();
  }

}
