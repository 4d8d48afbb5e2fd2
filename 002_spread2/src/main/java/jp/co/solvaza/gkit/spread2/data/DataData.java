package jp.co.solvaza.gkit.spread2.data;

/**
 * for edittype=data
 */
public class DataData extends EmbedData {
	static final String revision = "$Revision: 19 $";
	static final String copyright = "All Rights Reserved, Copyright FFC Limited 2001-2004";

	public DataData() {
		this.type = "data";
	}
	
	/**
	 * For this data type, there is no printOnDataTable method function.
	 * So, it will call the super class's method for printOnLeftHeader function.
	 * 
	 * @see jp.co.solvaza.gkit.spread2.data.EmbedData#printOnDataTable
	 */
	public String printOnDataTable(int recordIndex) {
		// The data table cell is the same as a left header cell: the text, plus a hidden input
		// when hidden and name are set.
		return printOnLeftHeader(recordIndex);
	}

}
