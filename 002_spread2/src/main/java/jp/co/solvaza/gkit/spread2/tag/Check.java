/*
 * JSP tag that embeds a checkbox-style control in its enclosing Td cell. setParent creates a
 * CheckData, attaches it to the cell and finds the nearest Table ancestor. All the work happens in
 * doStartTag. It copies the attributes and cell fonts, then, if the table has an object id and the
 * bean is found in the chosen scope, fills three arrays from that bean: values, option values and
 * checked flags. The body is always skipped, and doFinally resets the attribute fields for reuse.
 */
package jp.co.solvaza.gkit.spread2.tag;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

import jp.co.solvaza.gkit.spread2.data.CheckData;
import jp.co.solvaza.gkit.spread2.data.TableData;
import jp.co.solvaza.gkit.spread2.data.TdData;
import jp.co.solvaza.gkit.spread2.data.Utils;

public class Check extends TagSupport implements TryCatchFinally {
	static final String revision = "$Revision: 22 $";
	static final String copyright = "All Rights Reserved, Copyright Acme Systems 2001-2004";
	protected TableData tabledata = null;
	protected TdData tddata = null;
	protected CheckData checkdata = null;
	protected String property = null;
	protected String type = null;
	protected String value = null;
	protected String name = null;
	protected String checked = null;
	protected boolean disabled = false;
	protected String optionvalues = null;

	public void setParent(Tag parent) {
		super.setParent(parent);
		// The direct parent must be a Td tag, otherwise the cast throws ClassCastException.
		tddata = ((Td) parent).getTdData();
		
		// TdDataにセットするチェック用データ生成。
		checkdata = new CheckData();
		tddata.setEmbedData(checkdata);

		Table table = (Table) TagSupport.findAncestorWithClass(this,Table.class);
		tabledata = table.getTableData();
	}

	public int doStartTag() throws JspException {
		// チェックボックスコントロールの属性値をセット
		if (name != null) {
			checkdata.setName(name);
		} else {
			checkdata.setName(property);
		}
		checkdata.setType(type);
		checkdata.setValue(value);
		// disabled defaults to false and is set back to false in doFinally, so an omitted
		// attribute never inherits a previous use.
		checkdata.setDisabled(disabled);

		// TdDataの属性をセット
		checkdata.setFontcolor(tddata.getFontcolor());
		checkdata.setFontname(tddata.getFontname());
		checkdata.setFontsize(tddata.getFontsize());

		String data[] = null;
		String[] option = null;
		Boolean checkedArray[] = null;

		// テーブルにobjectid属性が指定されている
		String objectid = tabledata.getObjectid();
		// Returning here leaves data, option values and checked flags unset on the CheckData.
		if (objectid == null) {
			return SKIP_BODY;
		}

		// テーブルのobjectscopeに従い、何れかのスコープのオブジェクトを取得
		Object obj = null;
		// Only "session", case-insensitive, selects the session; every other scope value reads
		// request attributes.
		if (tabledata.getObjectscope().equalsIgnoreCase("session")) {
			HttpSession session = pageContext.getSession();
			obj = session.getAttribute(objectid);
		} else { //"request"
			ServletRequest reqest = pageContext.getRequest();
			obj = reqest.getAttribute(objectid);
		}
		if (obj == null) {
			return SKIP_BODY;
		}
		
		// property, optionvalues and checked are each passed to Utils as given, against the same
		// bean.
		data = Utils.get(obj,property);

		checkdata.setData(data);
		
		option = Utils.get(obj, optionvalues);
		checkdata.setOptionvalues(option);
		
		// Checked states come from Utils.getChecked as Boolean objects rather than strings.
		checkedArray = Utils.getChecked(obj, checked);
		checkdata.setChecked(checkedArray);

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
		// tddata is left as is here; setParent assigns it again before the next use.
		checkdata = null;
		tabledata = null;
		property = null;
		type = null;
		value = null;
		name = null;
		checked = null;
		disabled = false;
		optionvalues = null;
	}

	public void setProperty(String property) {
		this.property = property;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setChecked(String checked) {
		this.checked = checked;
	}
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
	
	public void setOptionvalues(String optionvalues) {
		this.optionvalues = optionvalues;
	}
}
