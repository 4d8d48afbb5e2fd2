package jp.co.solvaza.gkit.spread2.data;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

/**
 * HeaderData manages two header tables.
 * They are 
 *  - left-upper cornor table. ("id"+"_toplefttable")
 *  - top-right table in the top-right div tag. ("id"+"_toprighttable")
 * 
 * 
 */
public class HeaderData extends BaseData {
	static final String revision = "$Revision: 37 $";
	static final String copyright = "All Rights Reserved, Copyright FFC Limited 2001-2004";
	
	/**
	 * One ColData per column; the first getColCnt() go to the corner table and the rest to the
	 * top-right table. adjustColDatas keeps the count equal to the columns spanned by the first
	 * row.
	 */
	ArrayList colDatas = new ArrayList();
	
	/**
	 * Supplies id, separate position, headercol, cell padding and column count, so it must be
	 * non-null before outputHeader.
	 */
	TableData parent = null; 	// set to the owning TableData in object construction.
	
	public HeaderData(TableData parent) {
		super();	// call BaseData constructor.
		this.parent = parent;
	}

	/**
	 * @param colData is the child data for header
	 */
	public void addColData(ColData colData) {
		this.colDatas.add(colData);
	}
	
	public ArrayList getColDatas() {
		return this.colDatas;
	}
	
	/**
	 * output the two header tables.
	 * 1st: corner table
	 * 2nd: top table
	 * @param out
	 * @throws IOException
	 */
	public void outputHeader(Writer out) throws IOException {
		
		// Marks every row before either table is printed; each table pass then overwrites the type
		// with TABLE_CORNER and TABLE_COLHEAD, so on return every row holds TABLE_COLHEAD.
		for(int i = 0; i < this.trDatas.size(); i++) {
			TrData trData = (TrData)trDatas.get(i);
			trData.setTableType(TableData.TABLE_ROWHEAD);
		}

		// output top-left cornor table.
		out.write("<td>\n");
			outputCornerTable(out);
		out.write("</td>\n");
		
		// output top table.
		out.write("<td>\n");
			outputColHeadTable(out);
		out.write("</td>\n");
	}

	/**
	 * output the top-left cornor table.
	 * 
	 * <table id="abc_toplefttable" cellPadding="0" style="table-layout:fixed;height:100%;border-width:0px;border-collapse:collapse;">
	 * <colgroup>
	 * for(int i = 0; i < n; i++) {
	 *		<col width="dddpx">
	 *	}
	 * </colgroup>
	 * for(int i = 0; i < n; i++ ) {
	 *   <tr>
	 *		for(int j = 0; j < m; j++) {
	 *			<td>ddd</td>
	 *		}
	 *	 </tr>
	 * }
	 * </table>
	 * 
	 * @param out
	 * @throws IOException
	 */
	private void outputCornerTable(Writer out) throws IOException {
		StringBuffer outSb = new StringBuffer();
		int separatePos = this.parent.getSeparatePos();
		int headercol = this.parent.getHeadercol();
		
		// output top-left table
		outSb.append("<table ");
			outSb.append("id='");	outSb.append(this.parent.getId()).append("_toplefttable"); outSb.append("' ");
			outSb.append("cellPadding='"); outSb.append(this.parent.getCellPadding()); outSb.append("' ");
			outSb.append("style='table-layout:fixed;height:100%;border-width:0px;border-collapse:collapse;'");
		outSb.append(">\n");
		
			// col tag
			outSb.append("<colgroup>\n");
			// colDatas must hold at least getColCnt() entries, or get throws
			// IndexOutOfBoundsException.
			int colCnt = this.parent.getColCnt();
			for(int i = 0; i < colCnt; i++) {	// output only first half
				ColData colData = (ColData)this.colDatas.get(i);
				outSb.append(colData.toStringData());
				outSb.append("\n");
			}
			outSb.append("</colgroup>\n");
		
			//
			// outputs header rows
			//   note: set the information about subsection!
			//
			for(int i = 0; i < trDatas.size(); i++) {
				TrData trData = (TrData)trDatas.get(i);
				trData.setSection(true);
				trData.setSeparatePos(separatePos);
				trData.setHeadercol(headercol);
				
				// For header rows the record index is the header row index.
				trData.setRecordIndex(i);
				trData.setTableType(TableData.TABLE_CORNER);
				
				outSb.append(trData.printOnUpperTable());
				outSb.append("\n");
			}
			
			
		outSb.append("</table>\n");
		
		out.write(outSb.toString());
	}
	
	/**
	 * output the top-right header table in the top-right div tag of the table data.
	 * <div id="abc_toprightdiv" style="overflow-x:hidden;width:100%;height:100%">
	 * <table id="abc_toprighttable">
	 * <colgroup>
	 * for(int i = 0; i < n; i++) {
	 *		<col width="dddpx">
	 *	}
	 *	<col width="2000px">		// important!!
	 * </colgroup>
	 * for(int i = 0; i < n; i++ ) {
	 *   <tr>
	 *		for(int j = 0; j < m; j++) {
	 *			<td>ddd</td>
	 *		}
	 *	 </tr>
	 * }
	 * </table>
	 * </div>
	 * @param out
	 * @throws IOException
	 */
	private void outputColHeadTable(Writer out) throws IOException {
		StringBuffer outSb = new StringBuffer();
		int separatePos = this.parent.getSeparatePos();
		
		//
		// outputs top 
		//
		
		outSb.append("<div ");
			outSb.append("id='");	outSb.append(this.parent.getId()).append("_toprightdiv"); outSb.append("' ");
			outSb.append("style='overflow-x:hidden;width:100%;height:100%'");
		outSb.append(">\n");
		outSb.append("<table ");
			outSb.append("id='"); 	outSb.append(this.parent.getId()).append("_toprighttable");	outSb.append("' ");
			outSb.append("cellPadding='");	outSb.append(this.parent.getCellPadding()); outSb.append("' ");
			outSb.append("style='table-layout:fixed;height:100%;border-width:0px;border-collapse:collapse;'");
		outSb.append(">\n");
		
			// col tag
			outSb.append("<colgroup>\n");
			int colCnt = this.parent.getColCnt();
			// Starting at colCnt makes the two colgroups together cover every ColData exactly
			// once; when colCnt is at least the size, this table gets no width cols.
			for(int i= colCnt; i < this.colDatas.size(); i++) {	// output only second half
				ColData colData = (ColData)this.colDatas.get(i);
				outSb.append(colData.toStringData());
				outSb.append("\n");
			}
			
			// outputs the fake col for width. 
			// when --hidden-- columns exist, the space is occured 
			// in right side of the header area.
			// So rewrite the last (fake: "x-axis end") width.
			// For that, outputs the last col tag.
			outSb.append("<col width='2000px'>\n");
			outSb.append("</colgroup>\n");
		
			//
			// outputs header rows
			//
			for(int i = 0; i < trDatas.size(); i++) {
				TrData trData = (TrData)trDatas.get(i);
				trData.setSection(false);
				trData.setSeparatePos(separatePos);
				trData.setRecordIndex(i);
				trData.setTableType(TableData.TABLE_COLHEAD);
				
				outSb.append(trData.printOnUpperTable());
				outSb.append("\n");
			}
			
		outSb.append("</table>\n");
		
		outSb.append("</div>\n");
		out.write(outSb.toString());
	}
	
	/**
	 * adjust colDatas by table rows.
	 * @param trDatas
	 */
	public void adjustColDatas(ArrayList trDatas) {
		// Only the first row is counted: each visible cell adds its colspan and hidden cells add
		// nothing. Cells with colspan 2, hidden, 1 give 3 ColData. With no rows, colDatas is left
		// unchanged.
		int tdCnt = 0;

		if(trDatas.size() == 0) {
			return;
		}
		
		TrData trData = (TrData)trDatas.get(0);
		ArrayList tdDatas = trData.getTdDatas();
		for(int i = 0; i < tdDatas.size(); i++) {
			TdData tdData = (TdData)tdDatas.get(i);
			if(tdData.isHidden()) {
				//pass
			}
			else {
				tdCnt = tdCnt + tdData.getColspan();
			}
		}
		
		if(tdCnt > this.colDatas.size()) {
			//
			// append ColData
			//
			int cnt = tdCnt - this.colDatas.size();
			for(int j = 0; j < cnt; j++) {
				// New columns take the 100 px default width.
				this.colDatas.add(new ColData());
			}
		}
		else {
			//
			// skipover ColData. 
			//
			int cnt = this.colDatas.size() - tdCnt;
			int size = this.colDatas.size();
			for(int j = 0; j < cnt; j++) {
				// Removal from the end keeps the widths of the leading columns.
				this.colDatas.remove(size-j-1);
			}
		}
	}
	
	/**
	 * Returns the sum of all row's height.
	 * @return the sum of height of all rows. If the sum is 0, return 1.
	 */
	public int sumHeaderHeight() {
		int height = 0;
		for(int i = 0; i < trDatas.size(); i++) {
			TrData trData = (TrData)trDatas.get(i);
			height += trData.getHeight();
		}
		
		return (height == 0) ? 1 : height;	// If height equals 0px, the default value is 1px.
	}
}
