/*
 * Records the settings of a select box for one table cell. It must sit directly inside a Td tag,
 * attaches a new SelectData to that cell, and reads the table number and data-object location from
 * the nearest enclosing Table. The attribute setters only stage values in fields. doStartTag
 * copies them, with the cell's font settings, into the SelectData. When the table's object is
 * found in session or request scope, it also adds the values read from it for property,
 * optionvalues and selected. doFinally resets the staged fields for a reused handler.
 */
package jp.co.solvaza.gkit.spread2.tag;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

import jp.co.solvaza.gkit.spread2.data.SelectData;
import jp.co.solvaza.gkit.spread2.data.TableData;
import jp.co.solvaza.gkit.spread2.data.TdData;
import jp.co.solvaza.gkit.spread2.data.Utils;

/**
 * 表中にセレクトボックスを埋め込むためのタグ
 */
public class Select extends TagSupport implements TryCatchFinally {
  /**
   * リビジョン。
   */
  static final String revision = "$Revision: 21 $";
  /**
   * 著作権。
   */
  static final String copyright = "All Rights Reserved, Copyright Example Software 2001-2004";

  /**
   * タグの親のTable属性（TableData）。
   */
  protected TableData tabledata = null;
  /**
   * タグの親のTd属性（TdData）。
   */
  protected TdData tddata = null;
  /**
   * 表のセルの属性（SelectData）。
   */
  protected SelectData selectdata = null;

  /**
   * Overrides TagSupport.setParent.
   *
   * @param tag JSPエンジンから渡される親のタグ。
   */
  public void setParent(Tag tag) {
    super.setParent(tag);
    this.tddata = ((Td) tag).getTdData();
    this.selectdata = new SelectData();
    this.tddata.setEmbedData(selectdata);
    // This runs while the Td body is evaluated, after the Td's own attributes are set, so it
    // overrides a valign given on the Td or inherited from the row.
    this.tddata.setValign("middle");
    Table table = (Table) TagSupport.findAncestorWithClass(this, Table.class);
    this.tabledata = table.getTableData();
    // The number comes from the counter Table.doStartTag keeps in the request: the first table
    // rendered in a request gets 0, the second 1.
    selectdata.setNo(tabledata.getNo());
  }

  /**
   * Overrides TagSupport.doStartTag.
   *
   * @return 処理
   * @exception javax.servlet.jsp.JspException 例外.
   */
  public int doStartTag() throws JspException {
    // An explicit name wins; otherwise the property name is used, so property="price" with no name
    // gives the element name "price".
    if (name != null) {
      selectdata.setName(name);
    } else {
      selectdata.setName(property);
    }
    selectdata.setValue(value);
    selectdata.setOnChange(onchange);
    selectdata.setOptionvalue(optionvalue);
    selectdata.setFontcolor(tddata.getFontcolor());
    selectdata.setFontname(tddata.getFontname());
    selectdata.setFontsize(tddata.getFontsize());

    String objectid = tabledata.getObjectid();
    if (objectid == null) {
      return SKIP_BODY;
    }

    Object obj = null;
    // Same scope rule as the other embedded tags: "session" in any letter case reads the session,
    // anything else reads the request.
    if (tabledata.getObjectscope().equalsIgnoreCase("session")) {
      HttpSession session = pageContext.getSession();
      obj = session.getAttribute(objectid);
    } else {
      ServletRequest reqest = pageContext.getRequest();
      obj = reqest.getAttribute(objectid);
    }
    // A missing object leaves data, options and selection unset, while the static settings copied
    // above remain.
    if (obj == null) {
      return SKIP_BODY;
    }

    String[] data = Utils.get(obj, property);
    selectdata.setData(data);
    String[] options = Utils.get(obj, optionvalues);
    selectdata.setOptionvalues(options);
    Integer[] selectopt = Utils.getSelected(obj, selected);
    selectdata.setSelected(selectopt);
    return SKIP_BODY;
  }

  /**
   * Overrides TagSupport.doEndTag.
   *
   * @return 処理
   * @exception javax.servlet.jsp.JspException 例外.
   */
  public int doEndTag() throws JspException {
    return EVAL_PAGE;
  }

  /**
   * Implements TryCatchFinally.doCatch.
   *
   * @exception java.lang.Throwable
   * @param t 例外
   */
  public void doCatch(Throwable t) throws Throwable {
    t.printStackTrace();
    throw t;
  }

  /**
   * Implements TryCatchFinally.doFinally.
   *
   */
  public void doFinally() {
    selectdata = null;
    tabledata = null;
    property = null;
    value = null;
    name = null;
    onchange = false;
    optionvalue = null;
    optionvalues = null;
  }

  /**
   * プロパティ。
   *
   * @param p
   */
  protected String property = null;

  public void setProperty(String p) {
    property = p;
  }

  /**
   * 表示値。
   *
   * @param v
   */
  protected String value = null;

  public void setValue(String v) {
    value = v;
  }

  /**
   * エレメント名。
   *
   * @param n
   */
  protected String name = null;

  public void setName(String n) {
    name = n;
  }

  /**
   * change event 属性。
   *
   * @param o
   */
  protected boolean onchange = false;
  
  public void setOnchange(boolean o){
  	onchange = o;
  }

  /**
   * オプションの表示値（共通）属性。
   *
   * @param ov
   */
  protected String optionvalue = null;
  
  public void setOptionvalue(String ov){
  	optionvalue = ov;
  }

  /**
   * オプションの表示値の配列の名前。
   *
   * @param o
   */
  protected String optionvalues = null;
  
  public void setOptionvalues(String o){
  	optionvalues = o;
  }

  /**
   * 選択状態を示すための変数。
   *
   * @param <code>selected</code>
   */
  protected String selected = null;

  public void setSelected(String s) {
    selected = s;
  }
}
