/*
 * Collects the settings of one spreadsheet-style table and writes the table as HTML and script to
 * a JSP Writer. Most setters validate their input and silently keep the previous value when it is
 * rejected. outputTable does the work in a fixed order. It reads the first row's cells, clamps
 * headercol and fixedcol to that row, and derives separatePos and colCnt. It then writes the
 * opening markup, lets HeaderData write the header row and ViewData the body, and closes with
 * hidden inputs. The number no is appended to every generated id and default name, so tables with
 * different numbers get distinct ones.
 */
package jp.co.solvaza.gkit.spread2.data;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

public class TableData {

	static final String revision = "$Revision: 57 $";
	static final String copyright = "All Rights Reserved, Copyright Example Corp 2001-2004";

	public static final int TABLE_CORNER = 1;
	public static final int TABLE_COLHEAD = 2;
	public static final int TABLE_ROWHEAD = 3;
	public static final int TABLE_DATA = 4;

	protected String id = "SPREADV2";

	public String getId() {
		// Appends no to the base id, so the default id with no 3 gives SPREADV23; outputTable
		// writes the same string as the table's id attribute.
		return new StringBuffer(String.valueOf(id)).append(no).toString();
	}

	// HeaderData Instance Variable
	//Table内の見出しの情報を管理する
	protected HeaderData headerData = null;

	public void setHeaderData(HeaderData headerData) {
		this.headerData = headerData;
	}

	public HeaderData getHeaderData() {
		return headerData;
	}

	// ViewData Instance Variable
	//Table内のデータの情報を管理する
	protected ViewData viewData = null;

	public void setViewData(ViewData viewData) {
		this.viewData = viewData;
	}

	public ViewData getViewData() {
		return viewData;
	}

	protected String align = null;

	//	Table Align 属性
	//	指定内容
	//  left：左
	//  right：右
	//  center：中央
	//	デフォルト：無し
	public void setAlign(String align) {
		this.align = align;
	}

	protected String bgcolor = "#CCCCCC";

	//	Table BGC属性
	//	値：16進数カラー
	//	デフォルト：#CCCCCC
	public void setBgcolor(String bgcolor) {
		// A value that Utils.isColor rejects is dropped without error and the previous colour
		// stays; the other colour setters of this class follow the same rule.
		if (Utils.isColor(bgcolor)) {
			this.bgcolor = bgcolor;
		}
	}

	protected int border = 1;

	//	Table border 属性
	//	値：0以上の整数値（0は枠無し） 
	//	デフォルト：1
	public void setBorder(int border) {
		// Negative values are ignored, so border stays at 0 or more; TdData uses it for every cell
		// border and doubles it for some left borders.
		if (border >= 0) {
			this.border = border;
		}
	}

	public int getBorder() {
		return border;
	}

	protected String bordercolor = "#000000";

	//	Table bordercolor 属性
	//	値：16進数カラー 
	//	デフォルト：#000000
	public void setBordercolor(String bordercolor) {
		if (Utils.isColor(bordercolor)) {
			this.bordercolor = bordercolor;
		}
	}

	public String getBordercolor() {
		return bordercolor;
	}

	protected int cellpadding = 1;

	//	Table Cellpadding属性
	//	値：0以上の整数値 
	//	デフォルト：1
	public void setCellpadding(int cellpadding) {
		if (cellpadding >= 0) {
			this.cellpadding = cellpadding;
		}
	}

	public int getCellPadding() {
		return cellpadding;
	}

	protected String cursorcolor = "#E6E6FA";

	//	Table cursorcolor属性
	//	値：16進数カラー 
	//	デフォルト：#E6E6FA
	public void setCursorcolor(String cursorcolor) {
		if (Utils.isColor(cursorcolor)) {
			this.cursorcolor = cursorcolor;
		}
	}

	protected int height = 400;

	//	Table height 属性
	//	値：0より大きい整数（ピクセル） 
	//	デフォルト：400
	public void setHeight(int height) {
		if (height > 0) {
			this.height = height;
		}
	}

	protected String objectid = null;

	//	Table objectid 属性
	//	値：任意文字列 
	//	デフォルト：なし
	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getObjectid() {
		return objectid;
	}

	protected String objectscope = "request";

	//	Table objectscope 属性
	//	スコープの取得元を指定する 
	//	値：request、session
	//	デフォルト：request
	public void setObjectscope(String objectscope) {
		this.objectscope = objectscope;
	}

	public String getObjectscope() {
		return objectscope;
	}

	protected String selectcolor = "#AFEEEE";

	//	Table selectcolor属性
	//	値：16進数カラー 
	//	デフォルト：#AFEEEE
	public void setSelectcolor(String selectcolor) {
		if (Utils.isColor(selectcolor)) {
			this.selectcolor = selectcolor;
		}
	}

	protected int width = 600;

	//	Table width 属性
	//	値：0より大きい整数（ピクセル） 
	//	デフォルト：600
	public void setWidth(int width) {
		if (width > 0) {
			this.width = width;
		}
	}

	protected String rootdir = null;

	//	spreadv2ext.htcを格納するルートディレクトリの指定
	//	値：ディレクトリパス 
	//	デフォルト：null
	public void setRootdir(String rootdir) {
		this.rootdir = rootdir;
	}

	/**
	 * Count of columns after the header columns that stay in the left section; outputTable lowers
	 * it to the cells left over after headercol.
	 */
	protected int fixedcol = 0;

	//	Table fixedcol 属性
	//	固定する列数を設定します。 
	//	値：0以上の整数値
	//	デフォルト：0
	public void setFixedcol(int fixedcol) {
		if (fixedcol >= 0) {
			this.fixedcol = fixedcol;
		}
	}

	/**
	 * Count of leading row-header columns; outputTable may lower it to the first row's cell count
	 * before it is written out.
	 */
	protected int headercol = 1;

	//	Table headercol 属性
	//	左の見出し部の列数を設定します。
	//	値：0以上の整数値
	//	デフォルト：1
	public void setHeadercol(int headercol) {
		if (headercol >= 0)
			this.headercol = headercol;
	}

	public int getHeadercol() {
		return headercol;
	}

	protected int no = 0;

	//	テーブル番号
	//	idや各種名前の接尾辞に使用する
	//	デフォルト：0
	public void setNo(int no) {
		this.no = no;
	}

	public int getNo() {
		return no;
	}

	protected String editcolor = "#CCCCCC";

	public void setEditcolor(String editcolor) {
		if (Utils.isColor(editcolor)) {
			this.editcolor = editcolor;
		}
	}

	protected String checkname = null;

	//	Table checkname 属性
	//	値：ユーザ指定 
	//	デフォルト：jp_co_solvaza_gkit_spread2_check_${no}
	public void setCheckname(String checkname) {
		this.checkname = checkname;
	}

	public String getCheckname() {
		if (checkname == null) {
			// The default name is rebuilt on every call, so it follows later changes to no. For
			// example, no 2 gives "jp_co_solvaza_gkit_spread2_check_2".
			return new StringBuffer("jp_co_solvaza_gkit_spread2_check_").append(no).toString();
		}
		return checkname;
	}

	protected String textname = null;

	//	Table textname 属性
	//	セルの値を格納するテキストの名前
	//	値：ユーザ指定 
	//	デフォルト：jp_co_solvaza_gkit_spread2_text_${no}
	public void setTextname(String textname) {
		this.textname = textname;
	}

	public String getTextname() {
		if (textname == null) {
			// As with getCheckname, the default is rebuilt from no on every call, so it follows
			// later changes to no.
			return new StringBuffer("jp_co_solvaza_gkit_spread2_text_").append(no).toString();
		}
		return textname;
	}

	protected int selectmode = 0;

	//	Table selectmode 属性
	//	選択状態設定を指定する。
	//	値：0～3
	//	デフォルト：0
	public void setSelectmode(int selectmode) {
		// Values outside 0 to 3 are ignored and the previous mode stays.
		if (selectmode >= 0 && selectmode <= 3) {
			this.selectmode = selectmode;
		}
	}

	protected int cursolhidden = 0;

	//	Table cursolhidden 属性
	//	カーソルを隠すか表示するかを設定する。 
	//	デフォルト：0
	public void setCursolhidden(int cursolhidden) {
		this.cursolhidden = cursolhidden;
	}

	protected int changevh = 0;

	//	Table changevh 属性
	//	デフォルト：0
	public void setChangevh(int changevh) {
		this.changevh = changevh;
	}

	/**
	 * Read only by isValidObjectId, so setPageContext must be called before that method.
	 */
	protected PageContext pageContext = null;

	public void setPageContext(PageContext pageContext) {
		this.pageContext = pageContext;
	}

	/**
	 * Column position where the left section (header plus fixed columns) ends; calSeparatePos sets
	 * it during outputTable, and it is 0 before that.
	 */
	protected int separatePos = 0;

	public int getSeparatePos() {
		return separatePos;
	}

	/**
	 * Number of grid columns in the left section, counting colspans rather than cells;
	 * calLeftSectionWidth sums this many column widths.
	 */
	protected int colCnt = 0;

	public int getColCnt() {
		return colCnt;
	}

	protected boolean pluralselect = true;

	//	Table pluralselect 属性
	//	複数行選択/複数列選択をサポートするかを設定します。
	//	値：true、false
	//	デフォルト：true
	public void setPluralselect(boolean pluralselect) {
		this.pluralselect = pluralselect;
	}

	protected boolean contextmenu = false;

	//	Table contextmenu 属性
	//	コンテクストメニューをサポートする場合 true にします。
	//	値：true、false
	//	デフォルト：false
	public void setContextmenu(boolean contextmenu) {
		this.contextmenu = contextmenu;
	}

	protected boolean editclearmode = false;

	public void setEditclearmode(boolean editclearmode) {
		this.editclearmode = editclearmode;
	}

	protected boolean caretcontrol = false;

	public void setCaretcontrol(boolean caretcontrol) {
		this.caretcontrol = caretcontrol;
	}

	/**
	 * Each IOException from the writer is turned into a JspException that carries only its
	 * message.
	 */
	public void outputTable(Writer out) throws JspException {

		StringBuffer outSb = new StringBuffer();

		ArrayList validTrList = getValidTrList();
		// The order of these steps matters: calFixedCol subtracts the already clamped headercol,
		// calSeparatePos adds both clamped counts, and calColCntBySeparatePos walks the cells up
		// to separatePos.
		calHeaderCol(validTrList);
		calFixedCol(validTrList);
		calSeparatePos();
		calColCntBySeparatePos(validTrList);

		// HeaderData and ViewData are created only after the row list has been read, so when
		// neither was set the list is empty and the clamping steps change nothing.
		if (headerData == null) {
			headerData = new HeaderData(this);
		}

		if (viewData == null) {
			viewData = new ViewData(this);
		}

		headerData.adjustColDatas(validTrList);

		//    HTC読み込み
		outSb.append("<script language='javascript'>\n");
		// The script loads the behaviour file found under rootdir and writes a hidden, absolutely
		// positioned DIV whose id ends in no.
		outSb.append("document.createStyleSheet('");
		outSb.append(rootdir);
		outSb.append("/scripts/GkitTlib/spreadv2ext.htc');\n");
		outSb.append("document.write(\"<DIV id='" + "jp_co_solvaza_gkit_spread2_div_");
		outSb.append(no);
		outSb.append("' ");
		outSb.append("style='position:absolute;visibility:hidden'></DIV>\");\n");

		outSb.append("</script>\n");

		//    テーブルOPEN    
		outSb.append("<table ");
		outSb.append("id='");
		outSb.append(id).append(no);
		outSb.append("' ");
		outSb.append("height='");
		outSb.append(height).append("px");
		outSb.append("' ");
		outSb.append("width='");
		outSb.append(width).append("px");
		outSb.append("' ");
		outSb.append("bgColor='");
		outSb.append(bgcolor);
		outSb.append("' ");
		outSb.append("tablenumber='");
		outSb.append(no);
		outSb.append("' ");
		outSb.append("headercol='");
		outSb.append(headercol);
		outSb.append("' ");
		outSb.append("fixedcol='");
		outSb.append(fixedcol);
		outSb.append("' ");
		outSb.append("cursolcolor='");
		outSb.append(cursorcolor);
		outSb.append("' ");
		outSb.append("selectcolor='");
		outSb.append(selectcolor);
		outSb.append("' ");
		outSb.append("editcolor='");
		outSb.append(editcolor);
		outSb.append("' ");
		outSb.append("recordrow='");
		outSb.append(viewData.getRecordRowNum());
		outSb.append("' ");

		String recordconfig = viewData.getRecordConfig();
		outSb.append("recordconfig='");
		outSb.append(recordconfig);
		outSb.append("' ");

		if (align != null) {
			outSb.append("align='");
			outSb.append(align);
			outSb.append("' ");
		}

		outSb.append("checkname='");
		outSb.append(getCheckname());
		outSb.append("' ");

		outSb.append("textname='");
		outSb.append(getTextname());
		outSb.append("' ");

		// The table's own cellPadding is written as 0 whatever the cellpadding field holds.
		outSb.append("cellPadding='0' ");
		outSb.append("selectmode='");
		outSb.append(selectmode);
		outSb.append("' ");

		outSb.append("cursolhidden='");
		outSb.append(cursolhidden);
		outSb.append("' ");

		outSb.append("changevh='");
		outSb.append(changevh);
		outSb.append("' ");

		// These four flags are written only when they differ from their defaults: pluralselect
		// when false, the other three when true.
		if (!pluralselect) {
			outSb.append("pluralselect='");
			outSb.append(pluralselect);
			outSb.append("' ");
		}
		if (contextmenu) {
			outSb.append("contextmenu='");
			outSb.append(contextmenu);
			outSb.append("' ");
		}
		if (editclearmode) {
			outSb.append("editclearmode='");
			outSb.append(editclearmode);
			outSb.append("' ");
		}
		if (caretcontrol) {
			outSb.append("caretcontrol='");
			outSb.append(caretcontrol);
			outSb.append("' ");
		}

		// The outer border takes bgcolor, while each cell's border takes bordercolor through
		// TdData; the behaviour URL again points under rootdir.
		outSb.append("style='table-layout:fixed;border-style:solid;border-width:1px;border-collapse:collapse;");
		outSb.append("border-color:");
		outSb.append(bgcolor);
		outSb.append(";");
		outSb.append("behavior:url(");
		outSb.append(rootdir);
		outSb.append("/scripts/GkitTlib/spreadv2ext.htc);");
		outSb.append("'");
		outSb.append(">\n");

		//  表示部分TABLE     
		outSb.append("<colgroup>\n");

		// Splits width into two columns. With width 600 and left column widths 80 and 120, the
		// columns become 200px and 400px; a left sum above width is capped at width, which leaves
		// the right column at 0px.
		int leftWidth = calLeftSectionWidth();
		int rightWidth = width - leftWidth;

		outSb.append("<col width='");
		outSb.append(leftWidth);
		outSb.append("px'>\n");
		outSb.append("<col width='");
		outSb.append(rightWidth);
		outSb.append("px'>\n");
		outSb.append("</colgroup>\n");
		// The first row is opened at the total header height. headerData writes its cells, then
		// that row is closed and a second row is opened for viewData.
		outSb.append("<tr height='");
		outSb.append(headerData.sumHeaderHeight());
		outSb.append("px'>\n");

		try {
			out.write(outSb.toString());
		} catch (IOException e) {
			throw new JspException(e.getMessage());
		}

		try {
			headerData.outputHeader(out);
		} catch (IOException e) {
			throw new JspException(e.getMessage());
		}
		try {
			out.write("</tr><tr>\n");
		} catch (IOException e) {
			throw new JspException(e.getMessage());
		}

		try {
			viewData.outputView(out);
		} catch (IOException e) {
			throw new JspException(e.getMessage());
		}

		outSb = new StringBuffer();
		outSb.append("</tr>\n");

		outSb.append("<input type='checkbox' id='");
		outSb.append(id).append(no).append("_checkbox");
		outSb.append("' ");
		outSb.append("style='width:0px;height:0px;position:absolute;' value='0' readonly>\n");

		outSb.append("</table>\n");

		// Writes one hidden input per message key, with id key_no and the value escaped by
		// Utils.replaceEscape; a HashMap gives no fixed iteration order, so the order of the
		// inputs can vary.
		HashMap map = Utils.getPropMessage();
		Iterator i = map.keySet().iterator();
		while (i.hasNext()) {
			String msg = (String) i.next();

			outSb.append("<input type=\"hidden\" id=\"");
			outSb.append(msg).append("_").append(no).append("\" ");
			outSb.append("value=\"");
			outSb.append(Utils.replaceEscape(map.get(msg).toString()));
			outSb.append("\" ");
			outSb.append("/>");
		}

		try {
			out.write(outSb.toString());
		} catch (IOException e) {
			throw new JspException(e.getMessage());
		}
	}

	/**
	 * Sums the widths of the first colCnt ColData entries from headerData, so headerData must be
	 * set and hold at least colCnt entries; the sum is capped at width.
	 */
	private int calLeftSectionWidth() {
		int value = 0;

		ArrayList colDatas = headerData.getColDatas();

		int colCnt = getColCnt();
		for (int i = 0; i < colCnt; i++) {
			ColData colData = (ColData) colDatas.get(i);

			value += colData.getWidth();
		}

		return Math.min(value, width);
	}

	/**
	 * Caps headercol at the number of cells in the first row, so 3 cells and headercol 5 give 3;
	 * with headercol 0 or no rows it stays unchanged.
	 */
	private void calHeaderCol(ArrayList trDatas) {

		if (headercol == 0) {
			return;
		}
		if (trDatas.size() > 0) {

			TrData trData = (TrData) trDatas.get(0);
			ArrayList tdDatas = trData.getTdDatas();

			headercol = Math.min(tdDatas.size(), headercol);
		}
	}

	/**
	 * Caps fixedcol at the cells left after the header columns, so 5 cells with headercol 1 turn
	 * fixedcol 10 into 4; since headercol is already capped at the cell count, the result is never
	 * negative.
	 */
	private void calFixedCol(ArrayList trDatas) {
		if (fixedcol == 0) {
			return;
		}

		if (trDatas.size() > 0) {

			TrData trData = (TrData) trDatas.get(0);
			ArrayList tdDatas = trData.getTdDatas();

			fixedcol = Math.min((tdDatas.size() - headercol), fixedcol);

		}
	}

	/**
	 * separatePos is the sum of the two clamped counts, so headercol 1 and fixedcol 4 give 5; a
	 * zero sum returns early and leaves the field as it was.
	 */
	private void calSeparatePos() {
		if ((headercol + fixedcol) == 0) {
			return;
		}
		separatePos = headercol + fixedcol;
	}

	/**
	 * Walks the first row's cells before separatePos, skips hidden ones and adds each colspan.
	 * With headercol 1, fixedcol 1 and colspans 2 and 1, cnt is 3 and colCnt becomes max(2, 3) =
	 * 3; with no rows colCnt is left unchanged.
	 */
	private void calColCntBySeparatePos(ArrayList trDatas) {
		if (trDatas.size() == 0) {
			return;
		}
		TrData trData = (TrData) trDatas.get(0);
		ArrayList tdDatas = trData.getTdDatas();

		int maxCnt = 0;
		int cnt = 0;
		// When called from outputTable, separatePos never exceeds the first row's cell count,
		// because both counts were capped against that same row.
		for (int i = 0; i < separatePos; i++) {
			TdData tdData = (TdData) tdDatas.get(i);

			if (tdData.isHidden()) {
				continue;
			}

			cnt += tdData.getColspan();
			if (maxCnt < cnt) {
				maxCnt = cnt;
			}
		}

		if (separatePos == 0 && headercol > 0) {
			colCnt = headercol;
		} else {
			colCnt = Math.max((headercol + fixedcol), cnt);
		}

	}

	/**
	 * Looks objectid up as a request or a session attribute according to objectscope, which is
	 * trimmed and compared ignoring case; any other scope value gives false.
	 */
	public boolean isValidObjectId() {

		Object obj = null;

		if (objectscope.trim().equalsIgnoreCase("request")) {
			obj = pageContext.getRequest().getAttribute(objectid);
		} else if (objectscope.trim().equalsIgnoreCase("session")) {

			obj = pageContext.getSession().getAttribute(objectid);
		}

		return (obj != null);
	}

	/**
	 * Prefers headerData's rows and otherwise takes the rows of viewData's first record; with
	 * neither set, or with no records, the result is an empty list.
	 */
	private ArrayList getValidTrList() {

		ArrayList trDatas = new ArrayList();

		if (headerData != null) {
			trDatas = headerData.getTrDatas();
		} else if (viewData != null) {
			ArrayList recordDatas = viewData.getRecordDatas();

			if (recordDatas.size() > 0) {
				RecordData recordData = (RecordData) recordDatas.get(0);
				trDatas = recordData.getTrDatas();
			}
		}
		return trDatas;
	}

}
