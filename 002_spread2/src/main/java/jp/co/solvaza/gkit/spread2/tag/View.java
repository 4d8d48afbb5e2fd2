/*
 * Holds a JSP body tag that must sit directly inside a Table. setParent creates a ViewData bound
 * to that table's TableData and stores it back on the table. The start and length attributes then
 * write into it.
 */
package jp.co.solvaza.gkit.spread2.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TryCatchFinally;

import jp.co.solvaza.gkit.spread2.data.TableData;
import jp.co.solvaza.gkit.spread2.data.ViewData;

public class View extends BodyTagSupport implements TryCatchFinally {
    static final String revision = "$Revision: 12 $";
    static final String copyright = "All Rights Reserved, Copyright Sample Works 2001-2004";

    private ViewData viewData;

    public void setParent(Tag parent) {
        super.setParent(parent);

        // The cast means any other direct parent fails here; nesting deeper under a Table is not
        // enough.
        TableData tableData = ((Table) parent).getTableData();
        viewData = new ViewData(tableData);
        tableData.setViewData(viewData);
    }

    public int doStartTag() throws JspException {
        return EVAL_BODY_BUFFERED;
    }

    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    public void doCatch(Throwable t) throws Throwable {
        t.printStackTrace();
        throw t;
    }

    public void doFinally() {
        viewData = null;
    }


    /**
     * Like setStart, this forwards straight to the ViewData made in setParent, which the container
     * calls first.
     */
    public void setLength(int length) {
        viewData.setLength(length);
    }

    public void setStart(int start) {
        viewData.setStart(start);
    }

    public ViewData getViewData() {
        return viewData;
    }
}
