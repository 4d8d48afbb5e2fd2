/*
 * Holds a JSP body tag for one table row. It builds a TrData when attached to a Header or Record
 * tag and registers it in that parent's data. The container calls setParent before the attribute
 * setters, so the setters overwrite that object's defaults. doEndTag then links the row to the
 * enclosing Table's TableData, and doFinally drops the reference.
 */
package jp.co.solvaza.gkit.spread2.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

import jp.co.solvaza.gkit.spread2.data.TableData;
import jp.co.solvaza.gkit.spread2.data.TrData;

public class Tr extends BodyTagSupport implements TryCatchFinally {
    static final String revision = "$Revision: 18 $";
    static final String copyright = "All Rights Reserved, Copyright Sample Works 2001-2004";

    /**
     * Created only in setParent and only when the parent is a Header or Record; every setter below
     * writes through it.
     */
    private TrData trData;

    public void setParent(Tag parent) {
        super.setParent(parent);

        //set TrData
        if (parent instanceof Header) {
            // Header rows default to a grey background and record rows to white; a bgcolor
            // attribute applied afterwards replaces either default.
            trData = new TrData();
            trData.setBgcolor("#CCCCCC");
            ((Header) parent).getHeaderData().addTrData(trData);
        } else if (parent instanceof Record) {
            trData = new TrData();
            trData.setBgcolor("#FFFFFF");
            ((Record) parent).getRecordData().addTrData(trData);
        }
    }

    public int doStartTag() throws JspException {
        // evaluate the body into a buffer
        return EVAL_BODY_BUFFERED;
    }

    /**
     * Needs a Table ancestor at any depth, not just the direct parent; its TableData is attached
     * to the row built in setParent.
     */
    public int doEndTag() throws JspException {
        //find parent tag
        Table parentTable = (Table) TagSupport.findAncestorWithClass(this,
                             Table.class);

        TableData tableData = parentTable.getTableData();

        trData.setTableData(tableData);

        // continue evaluating the rest of the JSP page
        return EVAL_PAGE;
    }

    /**
     * Prints the error and rethrows it unchanged, so page processing still fails.
     */
    public void doCatch(Throwable t) throws Throwable {
        t.printStackTrace();
        throw t;
    }

    public void doFinally() {
        trData = null;
    }

    public void setAlign(String align) {
        trData.setAlign(align);
    }

    /**
     * Surrounding whitespace is trimmed from colours, unlike font name or style.
     */
    public void setBgcolor(String bgcolor) {
        trData.setBgcolor(bgcolor.trim());
    }

    public void setFontcolor(String fontcolor) {
        trData.setFontcolor(fontcolor.trim());
    }

    public void setFontname(String fontname) {
        trData.setFontname(fontname);
    }

    public void setFontsize(int fontsize) {
        trData.setFontsize(fontsize);
    }

    public void setHeight(int h) {
        trData.setHeight(h);
    }

    public void setStyle(String style) {
        trData.setStyle(style);
    }

    public void setValign(String valign) {
        trData.setValign(valign);
    }

    public TrData getTrData() {
        return trData;
    }

}
