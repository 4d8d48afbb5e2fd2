package jp.co.solvaza.gkit.spread2.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TryCatchFinally;

import jp.co.solvaza.gkit.spread2.data.TableData;
import jp.co.solvaza.gkit.spread2.data.TdData;
import jp.co.solvaza.gkit.spread2.data.TrData;

/**
 * 表のセルの内容を表現するタグ。<td>
 */
public class Td extends BodyTagSupport implements TryCatchFinally {
	/**
	 * ＣＶＳリビジョン番号。
	 */
	static final String revision = "$Revision: 19 $";
	/**
	 * 著作権。
	 */
	static final String copyright = "All Rights Reserved, Copyright Example Software 2001-2004";

	/**
	 * インスタンス変数。表のセルの内容のデータ（TdData）。
	 */
	private TdData tdData;

	/**
	 * 親タグが現れたときの処理。 TableData への表のセルのデータ（TdData）の追加。
	 */
	public void setParent(Tag parent) {
		// Td must be placed directly inside a Tr tag, or this cast throws ClassCastException.
		super.setParent(parent);
		TrData trData = ((Tr) parent).getTrData();
		tdData = new TdData();
		// Row defaults are copied first. The container calls attribute setters after setParent, so
		// attributes on the Td override these values.
		tdData.setBgcolor(trData.getBgcolor());
		tdData.setFontcolor(trData.getFontcolor());
		tdData.setFontname(trData.getFontname());
		tdData.setFontsize(trData.getFontsize());
		tdData.setAlign(trData.getAlign());
		tdData.setValign(trData.getValign());
		// The cell is added to the row when the tag is attached, so cells keep the order they
		// appear in the page.
		trData.addTdData(tdData);
	}

	/**
	 * 開始タグが現れたときに処理。 本体を評価すべきと通知。
	 */
	public int doStartTag() throws JspException {
		return EVAL_BODY_BUFFERED;
	}

	/**
	 * 終了タグが現れたときに表示の事前処理。
	 * タグ終了まで評価されたHTML文字列をセルの内容とする。
	 * 本体がなければスペースを内容とする。
	 */
	public int doEndTag() throws JspException {
		// With an empty body there is no body content, so a single space is used as the cell
		// content instead.
		if (super.bodyContent == null) {
			tdData.setInnerHtml(" ");
		} else {
			tdData.setInnerHtml(super.bodyContent.getString());
		}
		// The enclosing Table is looked up here, so a Td outside a Table throws
		// NullPointerException.
		Table table = (Table)findAncestorWithClass(this, Table.class);
		TableData tableData = table.getTableData();
		tdData.setTableData(tableData);
		return EVAL_PAGE;
	}

	/**
	 * 例外処理。
	 */
	public void doCatch(Throwable t) throws Throwable {
		t.printStackTrace();
		throw t;
	}

	/**
	 * 終業処理。
	 */
	public void doFinally() {
		// This clears the references; setParent creates a new TdData for each use, and a pooled
		// handler reused for an empty cell must not see the previous cell's body.
		tdData = null;
		bodyContent = null;
	}

	/**
	 * 表のセルの位置属性を設定する。
	 * @param align 表のセルの位置属性。
	 */
	public void setAlign(String align) {
		// All setters write into tdData, so they rely on setParent having run first.
		tdData.setAlign(align);
	}

	/**
	 * 表のセルの背景色属性を設定する。
	 * @param bgcolor 表のセルの背景色属性。
	 */
	public void setBgcolor(String bgcolor) {
		tdData.setBgcolor(bgcolor);
	}

	/**
	 * 表のセルの結合数属性を設定する。
	 * @param colspan 表のセルの結合数属性。
	 */
	public void setColspan(int colspan) {
		tdData.setColspan(colspan);
	}

	/**
	 * 表のセルの内容の表示色属性を設定する。
	 * @param fontcolor 表のセルの内容の表示色属性。
	 */
	public void setFontcolor(String fontcolor) {
		tdData.setFontcolor(fontcolor);
	}

	/**
	 * 表のセルの内容の表示フォント属性を設定する。
	 * @param fontname 表のセルの内容の表示フォント属性。
	 */
	public void setFontname(String fontname) {
		tdData.setFontname(fontname);
	}

	/**
	 * 表のセルの内容の表示サイズ属性を設定する。
	 * @param fontsize 表のセルの内容の表示サイズ属性。
	 */
	public void setFontsize(int fontsize) {
		// The int is boxed because TdData stores the font size as an Integer.
		tdData.setFontsize(new Integer(fontsize));
	}

	/**
	 * 表のセルの結合行数属性を設定する。
	 * @param rowspan 表のセルの結合行数属性。
	 */
	public void setRowspan(int rowspan) {
		tdData.setRowspan(rowspan);
	}

	/**
	 * このセルについてのソート順属性を設定する。
	 * @param sort このセルについてのソート順属性。
	 */
	public void setSort(String sort) {
		tdData.setSort(sort);
	}

	/**
	 * 独自の表現スタイル属性を設定する。
	 * @param style 独自の表現スタイル属性。
	 */
	public void setStyle(String style) {
		tdData.setStyle(style);
	}

	/**
	 * 表のセルの内容の垂直位置属性を設定する。
	 * @param valign 表のセルの内容の垂直位置属性。
	 */
	public void setValign(String valign) {
		tdData.setValign(valign);
	}

	/**
	 * 表のセルの内容を表現するオブジェクトを返す。
	 * @return 表のセルの内容を表現するオブジェクト。
	 */
	public TdData getTdData() {
		return tdData;
	}
}
