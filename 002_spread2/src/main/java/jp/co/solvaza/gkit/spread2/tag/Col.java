/*
 * Column tag nested in a Header: setParent creates a ColData and appends it to the parent's
 * HeaderData, so column order follows tag order, and setWidth writes straight into that object.
 */
package jp.co.solvaza.gkit.spread2.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

import jp.co.solvaza.gkit.spread2.data.ColData;
import jp.co.solvaza.gkit.spread2.data.HeaderData;

public class Col extends TagSupport implements TryCatchFinally {
	static final String revision = "$Revision: 15 $";
	static final String copyright = "All Rights Reserved, Copyright Acme Systems 2001-2004";
	private ColData colData;

	/**
	 * 親のHeaderタグから実データを操作できるようにするためにnewする。
	 */
	public void setParent(Tag parent) {
		super.setParent(parent);
		// The direct parent must be a Header tag, otherwise the cast throws ClassCastException.
		HeaderData headerData = ((Header) parent).getHeaderData();

		this.colData = new ColData();

		// 親のHeaderDataへ列データを追加する。
		headerData.addColData(colData);
	}

	public int doStartTag() throws JspException {
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	public void doCatch(Throwable t) throws Throwable {
		t.printStackTrace();
		throw t;
	}

	public void doFinally() {
		colData = null;
	}

	public void setWidth(int width) {
		// Relies on setParent having run first, which the JSP container does before calling
		// attribute setters; otherwise colData is null.
		colData.setWidth(width);
	}

	public ColData getColData() {
		return colData;
	}
}
