package jp.co.solvaza.gkit.spread2.data;

import java.util.ArrayList;

/**
 * RecordData is the container of data rows in table data.
 *   All data exists in record data after constructing object tree.
 * 
 * 
 */
public class RecordData extends BaseData {
	static final String revision = "$Revision: 34 $";
	static final String copyright = "All Rights Reserved, Copyright FFC Limited 2001-2004";
	
	ViewData parent = null;
	
	public RecordData(ViewData parent) {
		super();
		this.parent = parent;
	}
	
	/**
	 * 
	 * @return config string
	 */
	public String getConfig() {
		StringBuffer outSb = new StringBuffer();
		
		// The tableData back link must be set before getConfig is called.
		int separatePos = tableData.getSeparatePos();
		
		// output column configure 
		for(int i = 0; i < this.trDatas.size(); i++) {
			int colIndex = 0;
			
			TrData trData = (TrData)this.trDatas.get(i);
			ArrayList tdDatas = trData.getTdDatas();
			for(int j = 0; j < tdDatas.size(); j++) {
				TdData tdData = (TdData)tdDatas.get(j);
				
				// colIndex restarts at separatePos, so left-header cells and data cells are
				// numbered independently.
				if(j == separatePos) {
					colIndex = 0;	// reset colIndex when left header ends.
				}
				
				if(tdData.isHidden()) {
					// pass
				}
				else {
					// Left-header cells are numbered from 1 (increment before set), data cells
					// from 0 (increment after set). With separatePos 2 and all cells visible: 1,
					// 2, then 0, 1, 2.
					if(j < separatePos) {
						// colhead etc.
						tdData.setTableIndex(TableData.TABLE_ROWHEAD);
						colIndex++;
						tdData.setColIndex(colIndex);
					}
					else {
						// normal
						tdData.setTableIndex(TableData.TABLE_DATA);
						tdData.setColIndex(colIndex++);
					}
					
					tdData.setExtendTdDataInfo();
					
				}
				
				// Every cell, hidden or not, adds its config; cells are joined by U+FF5C and rows
				// by U+FF0B, with no trailing separator.
				outSb.append(tdData.getConfig());
				if(j < (tdDatas.size()-1)) {
					outSb.append("\uff5c");	// append "｜"(U+FF5C)
				}
			}
			
			if(i < this.trDatas.size() - 1) {
				outSb.append("\uff0b");	// append "＋"(U+FF0B)
			}
		}
		
		return outSb.toString();
	}
	
	/**
	 * @return the size of embedded data contain in the records.
	 */
	public int getDatasSize() {
		int size = 0;
		for(int i = 0; i < trDatas.size(); i++) {
			TrData trData = (TrData)trDatas.get(i);
			
			ArrayList tdDatas = trData.getTdDatas();
			for(int j = 0; j < tdDatas.size(); j++) {
				TdData tdData = (TdData)tdDatas.get(j);
				
				// tdData -> embededData
				EmbedData embedData = tdData.getEmbedData();
				if(embedData != null) {
					if(size < embedData.getDataSize()) {
						size = embedData.getDataSize();
					}
				}
				else {
					// pass
				}
			}
			
		}
		
		return size;
	}

}
