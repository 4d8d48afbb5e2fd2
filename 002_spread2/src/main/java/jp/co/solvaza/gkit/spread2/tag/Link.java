/*
 * Records hyperlink settings for one table cell. It must sit directly inside a Td tag, attaches a
 * new LinkData to that cell, and reads the data-object location from the nearest enclosing Table.
 * The attribute setters only stage values in fields. doStartTag copies them, with the cell's font
 * color and style, into the LinkData. When the table's object is found in session or request
 * scope, it also adds the values read from that object for property and hrefvalues. doFinally
 * clears all eight instance fields so a reused handler starts empty.
 */
package jp.co.solvaza.gkit.spread2.tag;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

import jp.co.solvaza.gkit.spread2.data.LinkData;
import jp.co.solvaza.gkit.spread2.data.TableData;
import jp.co.solvaza.gkit.spread2.data.TdData;
import jp.co.solvaza.gkit.spread2.data.Utils;

/**
 * 表中にハイパーリンクを埋め込むためのタグ
 */
public class Link extends TagSupport implements TryCatchFinally {
  /**
   * リビジョン。
   */
  static final String revision = "$Revision: 1 $";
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
   * 表のセルの属性（LinkData）。
   */
  protected LinkData linkdata = null;
  /**
   * プロパティ。
   */
  protected String property = null;
  /**
   * 表示値。
   */
  protected String value = null;
  /**
   * ハイパーリンク属性。
   */
  protected String hrefvalue = null;
  /**
   * ハイパーリンク属性。
   */
  protected String hrefvalues = null;
  /**
   * ターゲット属性。
   */
  protected String target = null;

  /**
   * Overrides TagSupport.setParent.
   *
   * @param tag JSPエンジンから渡される親のタグ。
   */
  public void setParent(Tag tag) {
    super.setParent(tag);
    // The cast requires the immediate parent to be a Td; any other parent tag throws
    // ClassCastException here.
    this.tddata = ((Td) tag).getTdData();
    this.linkdata = new LinkData();
    this.tddata.setEmbedData(linkdata);
    // The Table may be several levels up, so the search walks the whole parent chain instead of
    // stopping at the Td.
    Table table = (Table) TagSupport.findAncestorWithClass(this, Table.class);
    this.tabledata = table.getTableData();
  }

  /**
   * Overrides TagSupport.doStartTag.
   *
   * @return 処理
   * @exception javax.servlet.jsp.JspException 例外.
   */
  public int doStartTag() throws JspException {
    // These static settings are copied before any early return, so the LinkData holds them even
    // when no data object is found.
    linkdata.setValue(value);
    linkdata.setFontcolor(tddata.getFontcolor());
    linkdata.setStyle(tddata.getStyle());
    linkdata.setHrefvalue(hrefvalue);
    linkdata.setTarget(target);

    String objectid = tabledata.getObjectid();
    // Without an objectid on the table there is nothing to look up; every path returns SKIP_BODY,
    // so the tag body is never evaluated.
    if (objectid == null) {
      return SKIP_BODY;
    }

    Object obj = null;
    // The scope test ignores case, so "Session" also reads the session; any other scope value
    // reads request attributes.
    if (tabledata.getObjectscope().equalsIgnoreCase("session")) {
      HttpSession session = pageContext.getSession();
      obj = session.getAttribute(objectid);
    } else {
      ServletRequest reqest = pageContext.getRequest();
      obj = reqest.getAttribute(objectid);
    }
    if (obj == null) {
      return SKIP_BODY;
    }

    String[] data = Utils.get(obj, property);
    linkdata.setData(data);
    String[] hrefdata = Utils.get(obj, hrefvalues);
    linkdata.setHrefvalues(hrefdata);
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
   * @param t スロー
   * @exception java.lang.Throwable 例外
   */
  public void doCatch(Throwable t) throws Throwable {
    // The stack trace is printed and the same throwable rethrown, so the container still sees the
    // failure; doFinally runs afterwards.
    t.printStackTrace();
    throw t;
  }

  /**
   * Implements TryCatchFinally.doFinally.
   *
   */
  public void doFinally() {
    tabledata = null;
    tddata = null;
    linkdata = null;
    property = null;
    value = null;
    hrefvalue = null;
    hrefvalues = null;
    target = null;
  }

  /**
   * プロパティ。
   *
   * @param property 新しい property 値
   */
  public void setProperty(String property) {
    this.property = property;
  }

  /**
   * 表示値。
   *
   * @param value 新しい value 値
   */
  public void setValue(String value) {
    this.value = value;
  }

  /**
   * ハイパーリンク属性。
   *
   * @param hrefvalue 新しい hrefvalue 値
   */
  public void setHrefvalue(String hrefvalue) {
    this.hrefvalue = hrefvalue;
  }

  /**
   * ハイパーリンク属性。
   *
   * @param hrefvalues 新しい hrefvalues 値
   */
  public void setHrefvalues(String hrefvalues) {
    this.hrefvalues = hrefvalues;
  }

  /**
   * ターゲット属性。
   *
   * @param target 新しい target 値
   */
  public void setTarget(String target) {
    this.target = target;
  }
}
