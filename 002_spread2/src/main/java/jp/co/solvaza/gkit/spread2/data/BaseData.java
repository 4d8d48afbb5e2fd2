package jp.co.solvaza.gkit.spread2.data;

import java.util.ArrayList;

/**
 * BaseData is the common base for header and record data.
 */
public class BaseData {
	static final String revision = "$Revision: 24 $";
	static final String copyright = "All Rights Reserved, Copyright FFC Limited 2001-2004";
	
	ArrayList trDatas = new ArrayList();
	/** separatePos is valid at 0-origin */
	int separatePos = 0;
	TableData tableData = null;		// back link
	
	public final void addTrData(TrData trData) {
		trDatas.add(trData);
	}
	
	public final ArrayList getTrDatas() {
		return this.trDatas;
	}
	
	public void setTableData(TableData data) {
		this.tableData = data;
	}
	
	public TableData getTableData() {
		return tableData; 
	}

	public int getRecordRowNum() {
		return this.trDatas.size();
	}
	
	/**
	 * Adjust matrix in 2-dimensional array.
	 * When adjustMatrix method is called,
	 *   the matrix inside table is adjusted, in consideration with colspan and rowspan.
	 *   
	 */
	public final void adjustMarix() {
		// Rows are walked from the last up, so rows below i, and rows appended at the end, are
		// never visited again and their inserted hidden cells are never expanded a second time.
		for(int i = trDatas.size()-1; i >= 0; i--) {
			// col counts every cell including hidden ones, so it always equals j here; the final
			// pass renumbers all cells anyway.
			int col = -1;
			TrData trData = (TrData)trDatas.get(i);
			ArrayList tdDatas = trData.getTdDatas();
			for(int j = 0; j < tdDatas.size(); j++) {
				
				TdData tdData = (TdData)tdDatas.get(j);
				col++;
				
				if(tdData.isHidden()) {
					//pass
				}
				else {
					tdData.setCol(col);
					
					int rowSpan = tdData.getRowspan();
					int colSpan = tdData.getColspan();
					
					//
					// process the rowspan
					//
					if(rowSpan > 1) {
						for(int k = 1; k < rowSpan; k++) {
							TrData nextTrData = null;
							if(i+k < trDatas.size()) {
								nextTrData = (TrData)trDatas.get(i+k);
							}
							else {
								// A rowspan reaching past the last row appends a new empty row to
								// hold the hidden cells.
								nextTrData = new TrData();
								nextTrData.setTableData(getTableData());
								addTrData(nextTrData);
							}
							
							TdData fakeTdData = new TdData();
							// mark the hidden td.
							fakeTdData.setHidden();
							// mark the rowspan index
							fakeTdData.setRowspanIndex(k);
							// set TableData
							fakeTdData.setTableData(getTableData());
							// set TdData as extend data.
							tdData.addExtendTdData(fakeTdData);
							
							// if the next TrData has a j-th (starting from 0) data,
							//   the hidden td is added at j-th,
							//   otherwise it is appended at the end.
							int index = Math.min(j, nextTrData.getTdDatas().size());
							nextTrData.addTdData(index, fakeTdData);
							
							//
							// process the colspan
							// if rowspan exist, so the colspan index should be added.
							//
							if(colSpan > 1) {
								for(int n = 1; n < colSpan; n++) {
									TdData fakeTdData2 = new TdData();
									fakeTdData2.setHidden();
									fakeTdData2.setRowspanIndex(k);
									fakeTdData2.setColspanIndex(n);
									fakeTdData2.setTableData(getTableData());
									
									tdData.addExtendTdData(fakeTdData2);
									// In the spanned row, the colspan cells go right after
									// the rowspan cell placed at index.
									nextTrData.addTdData(index+n, fakeTdData2);
								}
							}
						}
					}
					
					// process the colspan in the same row.
					if(colSpan > 1) {
						// when the colspan is seted to "3"
						// 3th and 2th left-side cell are invisible cell
						for(int m = colSpan; m > 1; m--) {
							TdData fakeTdData = new TdData();
							// mark the hidden td.
							fakeTdData.setHidden();
							// mark the colspan index
							fakeTdData.setColspanIndex(m-1);
							// set tableData
							fakeTdData.setTableData(this.tableData);
							// set the fakeTd data as extend data
							tdData.addExtendTdData(fakeTdData);
							// at the position j+1
							trData.addTdData(j+1, fakeTdData);
						}
					}
					
				}		// end of hidden if-else block.
			}
		}
		
		// renumber the columns
		for(int i = 0; i < trDatas.size(); i++) {
			TrData trData = (TrData)trDatas.get(i);
			ArrayList tdDatas = trData.getTdDatas();
			for(int j = 0; j < tdDatas.size(); j++) {
				TdData tdData = (TdData)tdDatas.get(j);
				tdData.setCol(j);
			}
		}
	}

}
