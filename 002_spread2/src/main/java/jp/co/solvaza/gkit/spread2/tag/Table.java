package jp.co.solvaza.gkit.spread2.tag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

import jp.co.solvaza.gkit.spread2.data.TableData;

/**
 * 表を表現するタグ。<table>
 */
public class Table extends BodyTagSupport implements TryCatchFinally {
	/**
	 * ＣＶＳリビジョン番号。
	 */
	static final String revision = "$Revision: 28 $";
	/**
	 * 著作権。
	 */
	static final String copyright = "All Rights Reserved, Copyright Example Software 2001-2004";
	/**
	 * このタグから生成される表のデータ（TableData）。
	 */
	public TableData tableData;

	/**
	 * コンストラクタ。<code>TableData</code> オブジェクトを生成。
	 */
	public Table() {
		super();
		// TableData is created in the constructor so that attribute setters, which run before
		// doStartTag, have somewhere to store their values.
		tableData = new TableData();
	}

	/**
	 * 開始タグが現れたときの処理。
	 * @return 処理
	 * @exception JspException 例外.
	 */
	public int doStartTag() throws JspException {
		HttpServletRequest req = (HttpServletRequest) this.pageContext
				.getRequest();
		// This request attribute counts the tables rendered in one request. The first table gets
		// 0, and each later one gets the previous value plus 1, so three tables get 0, 1 and 2.
		Object obj = req.getAttribute("jp_co_solvaza_gkit_spreadv2_cont");
		int num = 0;
		if (obj == null) {
			req.setAttribute("jp_co_solvaza_gkit_spreadv2_cont", new Integer(0));
		} else if (obj instanceof Integer) {
			num = ((Integer) obj).intValue() + 1;
			req.setAttribute("jp_co_solvaza_gkit_spreadv2_cont", new Integer(num));
		}

		// Child tags such as Select read this number in setParent, so it must be set before the
		// body is evaluated.
		tableData.setNo(num);
		tableData.setRootdir(req.getContextPath());
		// The body is buffered so the nested Tr, Td and embedded tags register their data before
		// doEndTag writes the table.
		return EVAL_BODY_BUFFERED;
	}

	/**
	 * 終了タグが現れたときに表の生成を指示する。
	 * @return 処理
	 * @exception JspException 例外.
	 */
	public int doEndTag() throws JspException {
    // When Licgen.getLic() returns false, only an alert script is written and the table itself is
    // never output.
    if(!Licgen.getLic()){
      try {
  	  	pageContext.getOut().println("<script language='javascript'>");
  	  	pageContext.getOut().println("<!--");
  	  	pageContext.getOut().println("alert('体験版の連続使用時間は１時間です。');");
  	  	pageContext.getOut().println("//-->");
  	  	pageContext.getOut().println("</script>");
        return EVAL_PAGE;
      } catch(IOException e) {
        // Only the message is kept; the original IOException is not attached as the cause.
        throw new JspException(e.getMessage());
      }
    }
		// The page context is handed over just before output, because outputTable writes to the
		// same page.
		tableData.setPageContext(pageContext);
		JspWriter out = pageContext.getOut();
		tableData.outputTable(out);
		return EVAL_PAGE;
	}

	/**
	 * 例外処理。
	 * @exception Throwable スロー。
	 */
	public void doCatch(Throwable t) throws Throwable {
		t.printStackTrace();
		throw t;
	}

	/**
	 * 終業処理。
	 */
	public void doFinally() {
		// A new TableData replaces the old one so a reused handler does not keep the previous
		// table's rows and attributes.
		tableData = new TableData();
	}

	/**
	 * 表の位置属性を設定する。
	 * @param align 表の位置属性。
	 */
	public void setAlign(String align) {
		tableData.setAlign(align);
	}

	/**
	 * 背景の色属性を設定する。
	 * @param bgcolor 背景の色属性。
	 */
	public void setBgcolor(String bgcolor) {
		// Colour attributes are trimmed before they are stored; a null value throws
		// NullPointerException here.
		tableData.setBgcolor(bgcolor.trim());
	}

	/**
	 * 枠線の属性を設定する。
	 * @param border 枠線の属性。
	 */
	public void setBorder(int border) {
		tableData.setBorder(border);
	}

	/**
	 * 枠線の色属性を設定する。
	 * @param bordercolor 枠線の色属性。
	 */
	public void setBordercolor(String bordercolor) {
		tableData.setBordercolor(bordercolor.trim());
	}

	/**
	 * セル内の余白の属性を設定する。
	 * @param cellpadding セル内の余白の属性。
	 */
	public void setCellpadding(int cellpadding) {
		tableData.setCellpadding(cellpadding);
	}

	/**
	 * カーソル色属性を設定する。
	 * @param cursorcolor カーソル色属性。
	 */
	public void setCursorcolor(String cursorcolor) {
		tableData.setCursorcolor(cursorcolor.trim());
	}

	/**
	 * 左端に固定される列数属性を設定する。
	 * @param fixedcol 左端に固定される列数属性。
	 */
	public void setFixedcol(int fixedcol) {
		tableData.setFixedcol(fixedcol);
	}

	/**
	 * 表の縦幅属性を設定する。
	 * @param height 表の縦幅属性。
	 */
	public void setHeight(int height) {
		tableData.setHeight(height);
	}

	/**
	 * データを格納したオブジェクトの名前属性を設定する。
	 * @param objectid データを格納したオブジェクトの名前属性。
	 */
	public void setObjectid(String objectid) {
		tableData.setObjectid(objectid);
	}

	/**
	 * データを格納したオブジェクトのスコープ属性を設定する。
	 * @param objectscope データを格納したオブジェクトのスコープ属性。
	 */
	public void setObjectscope(String objectscope) {
		tableData.setObjectscope(objectscope);
	}

	/**
	 * ヘッダ列数属性を設定する。
	 * @param headercol ヘッダ列数属性。
	 */
	public void setHeadercol(int headercol) {
		tableData.setHeadercol(headercol);
	}

	/**
	 * 選択範囲色属性を設定する。
	 * @param selectcolor 選択範囲色属性。
	 */
	public void setSelectcolor(String selectcolor) {
		tableData.setSelectcolor(selectcolor.trim());
	}

	/**
	 * 表の横幅属性を設定する。
	 * @param width 表の横幅属性。
	 */
	public void setWidth(int width) {
		tableData.setWidth(width);
	}

	/**
	 * 編集セル色属性を設定する。
	 * @param editcolor 編集セル色属性。
	 */
	public void setEditcolor(String editcolor) {
		tableData.setEditcolor(editcolor.trim());
	}

	/**
	 * HTML出力時のチェックボックス名属性を設定する。
	 * @param checkname HTML出力時のチェックボックス名属性。
	 */
	public void setCheckname(String checkname) {
		tableData.setCheckname(checkname);
	}

	/**
	 * HTML出力時のテキスト名属性を設定する。
	 * @param textname HTML出力時のテキスト名属性。
	 */
	public void setTextname(String textname) {
		tableData.setTextname(textname);
	}

	/**
	 * 選択モード属性を設定する。
	 * @param selectmode 選択モード属性。
	 */
	public void setSelectmode(int selectmode) {
		tableData.setSelectmode(selectmode);
	}

	/**
	 * カーソル非表示属性を設定する。
	 * @param cursolhidden カーソル非表示属性。
	 */
	public void setCursolhidden(boolean cursolhidden) {
		// Only true is recorded, as 1; false leaves the TableData default unchanged.
		if (cursolhidden) {
			tableData.setCursolhidden(1);
		}
	}

	/**
	 * カーソル変更属性を設定する。
	 * @param changevh カーソル変更属性。
	 */
	public void setChangevh(boolean changevh) {
		// This is inverted compared with setCursolhidden: false is recorded as 1, and true leaves
		// the default.
		if (!changevh) {
			tableData.setChangevh(1);
		}
	}
  
  /**
   * 複数選択属性を設定する。
   * @param pluralselect 
   */
  public void setPluralselect(boolean pluralselect){
    tableData.setPluralselect(pluralselect);
  }
  
  /**
   * コンテキストメニュー属性を設定する。
   * @param contextmenu
   */
  public void setContextmenu(boolean contextmenu){
    tableData.setContextmenu(contextmenu);
  }
  
  /**
   * セルの編集時のクリア属性を設定する。
   * @param editclearmode
   */
  public void setEditclearmode(boolean editclearmode){
    tableData.setEditclearmode(editclearmode);
  }
  
  /**
   * キャレット属性を設定する。
   * @param caretcontrol
   */
  public void setCaretcontrol(boolean caretcontrol){
    tableData.setCaretcontrol(caretcontrol);
  }

	/**
	 * 表を表現するオブジェクト（TableData）を返す。
	 * @return このタグから生成される表のデータ（TableData）。
	 */
	public TableData getTableData() {
		return tableData;
	}
}
