/*
 * JSP tag that embeds a data display in its enclosing Td cell. setParent creates a DataData,
 * attaches it to the cell and finds the nearest Table ancestor. doStartTag copies the name, hidden
 * flag, value and cell fonts. When the table has an object id, the tag a non-empty property, and
 * the bean exists in the chosen scope, it stores that property's values. doFinally clears only the
 * DataData reference, so the attribute fields keep their values until set again.
 */
package jp.co.solvaza.gkit.spread2.tag;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

import jp.co.solvaza.gkit.spread2.data.DataData;
import jp.co.solvaza.gkit.spread2.data.TableData;
import jp.co.solvaza.gkit.spread2.data.TdData;
import jp.co.solvaza.gkit.spread2.data.Utils;

public class Data extends TagSupport implements TryCatchFinally {
	static final String revision = "$Revision: 18 $";
	static final String copyright = "All Rights Reserved, Copyright Acme Systems 2001-2004";
	protected TableData tabledata = null;
	protected TdData tddata = null;
	protected DataData datadata = null;
	protected String property = null;
	protected String value = null;
	protected boolean hidden = false;
	protected String name = null;

	public void setParent(Tag parent) {
		super.setParent(parent);
		// The direct parent must be a Td tag, otherwise the cast throws ClassCastException.
		tddata = ((Td) parent).getTdData();
		
		// TdDataにセットするデータ生成。
		datadata = new DataData();
		tddata.setEmbedData(datadata);

		// 最も近いTableタグを探す
		Table table = (Table) TagSupport.findAncestorWithClass(this, Table.class);
		tabledata = table.getTableData();
	}

	public int doStartTag() throws JspException {
		// DataDataの属性値をセット 
		if (name != null) {
			// The property name serves as the control name when no name attribute is set.
			datadata.setName(name);
		} else {
			datadata.setName(property);
		}
		datadata.setHidden(hidden);
		datadata.setValue(value);

		// TdDataの属性をセット
		datadata.setFontcolor(tddata.getFontcolor());
		datadata.setFontname(tddata.getFontname());
		datadata.setFontsize(tddata.getFontsize());

		String data[] = null;

		// テーブルにobjectid属性が指定されている
		String objectid = tabledata.getObjectid();
		// Each early return leaves the DataData without a data array, showing only the static
		// value.
		if (objectid == null) {
			return SKIP_BODY; 
		}

		// タグ属性にプロパティ名が指定されている
		if ((property == null) || property.equals("")) {
			return SKIP_BODY; 
		}

		// テーブルのobjectscopeに従い、何れかのスコープのオブジェクトを取得
		Object obj = null;
		// Case-insensitive "session" reads session attributes; every other scope reads request
		// attributes.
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
		
		// Reached only when the object id, property and bean are all present.
		data = Utils.get(obj, property);

		datadata.setData(data);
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
		datadata = null;
	}

	public void setProperty(String property) {
		this.property = property;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	public void setName(String name) {
		this.name = name;
	}
}
