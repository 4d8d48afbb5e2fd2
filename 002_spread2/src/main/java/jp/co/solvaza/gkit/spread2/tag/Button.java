/*
 * JSP tag that embeds a button in its enclosing Td cell. setParent creates a ButtonData, attaches
 * it to the cell's TdData with top alignment, and locates the nearest Table ancestor. doEndTag
 * copies the tag attributes and cell fonts into the button. When the table names an object and the
 * tag names a property, it also loads the property values of that bean from session or request
 * scope. doFinally clears every field so a reused tag instance starts empty.
 */
package jp.co.solvaza.gkit.spread2.tag;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

import jp.co.solvaza.gkit.spread2.data.ButtonData;
import jp.co.solvaza.gkit.spread2.data.TableData;
import jp.co.solvaza.gkit.spread2.data.TdData;
import jp.co.solvaza.gkit.spread2.data.Utils;

public class Button extends TagSupport implements TryCatchFinally {
	static final String revision = "$Revision: 20 $";
	static final String copyright = "All Rights Reserved, Copyright Acme Systems 2001-2004";
	protected TableData tabledata = null;
	protected TdData tddata = null;
	protected ButtonData buttondata = null;
	protected String property = null;
	protected String type = null;
	protected String value = null;
	protected String onclick = null;
	protected String name = null;

	public void setParent(Tag parent) {
		super.setParent(parent);
		// The direct parent must be a Td tag, or the cast throws ClassCastException; with no Table
		// ancestor, findAncestorWithClass returns null and the next line throws
		// NullPointerException.
		tddata = ((Td) parent).getTdData();
		
		// TdDataにセットするボタンデータ生成。
		buttondata = new ButtonData();
		tddata.setEmbedData(buttondata);
		tddata.setValign("top");
		
		Table table = (Table) TagSupport.findAncestorWithClass(this,Table.class);
		tabledata = table.getTableData();
	}

	public int doStartTag() throws JspException {
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		// タグメンバの値を各データメンバに保存
		if (name != null) {
			buttondata.setName(name);
		} else {
			buttondata.setName(property);
		}
		buttondata.setType(type);
		buttondata.setValue(value);
		buttondata.setOnclick(onclick);
		
		// TdDataの属性をセット
		buttondata.setFontcolor(tddata.getFontcolor());
		buttondata.setFontname(tddata.getFontname());
		buttondata.setFontsize(tddata.getFontsize());
		
		// テーブルにobjectid属性が指定されている
		String objectid = tabledata.getObjectid();
		if (objectid == null) {
			return EVAL_PAGE; 
		}

		// タグ属性にプロパティ名が指定されている
		if ((property == null) || property.equals("")) {
			return EVAL_PAGE; 
		}

		// テーブルのオブジェクトスコープに従い、オブジェクトを取得
		Object obj = null;
		// Any scope other than "session" (case-insensitive) is read from the request;
		// getObjectscope must not return null.
		if (tabledata.getObjectscope().equalsIgnoreCase("session")) {
			HttpSession session = pageContext.getSession();
			obj = session.getAttribute(objectid);
		} else { //"request"
			ServletRequest reqest = pageContext.getRequest();
			obj = reqest.getAttribute(objectid);
		}
		if (obj == null) {
			return EVAL_PAGE;
		}

		// プロパティ値用配列を生成
		String data[] = null;
		
		// Reached only when the object id, a non-empty property and the bean are all present;
		// otherwise the button keeps no data array.
		data = Utils.get(obj, property);
		buttondata.setData(data);
	    return EVAL_PAGE;
	}

	public void doCatch(Throwable t) throws Throwable {
		t.printStackTrace();
		throw t;
	}

	public void doFinally() {
		tabledata = null;
		tddata = null;
		buttondata = null;
		property = null;
		type = null;
		value = null;
		onclick = null;
		name = null;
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
	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}
	public void setName(String name) {
		this.name = name;
	}
}
