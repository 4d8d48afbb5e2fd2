/*
 * Body tag that creates a HeaderData bound to the enclosing Table's TableData and registers it
 * there. Nested Col tags add their columns while the body is processed, and doEndTag then calls
 * adjustMarix once all columns are present.
 */
package jp.co.solvaza.gkit.spread2.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TryCatchFinally;

import jp.co.solvaza.gkit.spread2.data.HeaderData;
import jp.co.solvaza.gkit.spread2.data.TableData;

public class Header extends BodyTagSupport implements TryCatchFinally {
	static final String revision = "$Revision: 11 $";
	static final String copyright = "All Rights Reserved, Copyright Acme Systems 2001-2004";
	private HeaderData headerData;

	/**
	 * HeaderDataを返します。
	 */
	public HeaderData getHeaderData() {
		return this.headerData;
	}
	/**
	 * 親のTableタグから実データを操作できるようにするためにnewする。
	 */
	public void setParent(Tag parent) {
		super.setParent(parent);
		// The direct parent must be a Table tag, otherwise the cast throws ClassCastException.
		TableData tableData = ((Table)parent).getTableData();
		this.headerData = new HeaderData(tableData);
		tableData.setHeaderData(headerData);
	}

	public int doStartTag() throws JspException {
		// Buffered body evaluation lets the nested Col tags run and add their columns.
		return EVAL_BODY_BUFFERED;
	}

	public int doEndTag() throws JspException {
		// Runs after the body, so every ColData from the nested Col tags is already in headerData.
		headerData.adjustMarix();
		return EVAL_PAGE;
	}

	public void doCatch(Throwable t) throws Throwable {
		t.printStackTrace();
		throw t;
	}

	public void doFinally() {
		headerData = null;
	}
}
