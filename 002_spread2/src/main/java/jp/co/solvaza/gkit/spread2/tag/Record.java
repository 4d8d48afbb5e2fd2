/*
 * Creates one RecordData per use, bound to the ViewData of the View tag that must be the direct
 * parent, and appends it to that view as soon as the parent is set. The body is buffered. At the
 * end tag the record is linked to the nearest enclosing Table's data, and only then is adjustMarix
 * called on it. doFinally drops the reference.
 */
package jp.co.solvaza.gkit.spread2.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TryCatchFinally;

import jp.co.solvaza.gkit.spread2.data.RecordData;
import jp.co.solvaza.gkit.spread2.data.TableData;
import jp.co.solvaza.gkit.spread2.data.ViewData;

/**
 * テーブルにデータを対応付けるためのタグ。
 */
public class Record extends BodyTagSupport implements TryCatchFinally {
	/**
	 * ＣＶＳリビジョン番号。
	 */
	static final String revision = "$Revision: 13 $";
	/**
	 * 著作権。
	 */
	static final String copyright = "All Rights Reserved, Copyright Example Software 2001-2004";
	/**
	 * レコード。
	 */
	private RecordData recordData = null;

	/**
	 * 親タグが現れたときの処理。
	 */
	public void setParent(Tag parent) {
		super.setParent(parent);
		// The cast requires a View as direct parent; any other tag throws ClassCastException.
		ViewData viewData = ((View) parent).getViewData();
		recordData = new RecordData(viewData);
		viewData.addRecordData(recordData);
	}

	/**
	 * 開始タグが現れたときの処理。 本体を評価すべきと通知。
	 * @exception JspException
	 */
	public int doStartTag() throws JspException {
		return EVAL_BODY_BUFFERED;
	}

	/**
	 * 終了タグが現れたときに事前処理。
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException {
		//＊＊＊走査に必要なプロパティ名列の行列表現をオブジェクト生成
    Table table = (Table) findAncestorWithClass(this, Table.class);
    // The Table is looked up at the end tag, after the body has been evaluated.
    TableData tableData = table.getTableData();
    recordData.setTableData(tableData);
		recordData.adjustMarix();
    return EVAL_PAGE;
	}

	/**
	 * 例外処理。
	 * @see javax.servlet.jsp.tagext.TryCatchFinally#doCatch(java.lang.Throwable)
	 */
	public void doCatch(Throwable t) throws Throwable {
		t.printStackTrace();
		throw t;
	}

	/**
	 * 終業処理。
	 * @see javax.servlet.jsp.tagext.TryCatchFinally#doFinally()
	 */
	public void doFinally() {
		recordData = null;
	}

	/**
	 * レコードを返す。
	 * @return recordData
	 */
	public RecordData getRecordData() {
		return recordData;
	}

}
