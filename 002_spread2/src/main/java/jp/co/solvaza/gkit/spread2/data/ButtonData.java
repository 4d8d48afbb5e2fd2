/*
 * Renders a button-style input for one record. Its value attribute takes the record's entry in
 * data when there is one, otherwise the shared value, passed through Utils.replace with false. The
 * type starts as "button".
 */
package jp.co.solvaza.gkit.spread2.data;

/**
 * For edittype:button
 */
public class ButtonData extends EmbedData {
	static final String revision = "$Revision: 31 $";
	static final String copyright = "All Rights Reserved, Copyright FFC Limited 2001-2004";

	public ButtonData() {
		this.type = "button";	// default
	}
	
	/**
	 * For button type
	 * @param type
	 */
	public void setType(String type) {
		// A type rejected by Utils.isButtonType is ignored, so the earlier type, "button" by
		// default, stays in effect.
		if(Utils.isButtonType(type)) {
			this.type = type;
		}
	}
	
	private String onclick = null;
	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	
	/**
	 * Print the embed data on the data table.
	 *   This method is overriding the super class's method.
	 * @see jp.co.solvaza.gkit.spread2.data.EmbedData#printOnDataTable
	 */
	public String printOnDataTable(int recordIndex) {
		StringBuffer outSb = new StringBuffer();
		String srcValue = "";
		
		// data -> value
		if(this.data != null && this.data.length > recordIndex) {
			srcValue = this.data[recordIndex];
		}
		else {
			// Null data, or a recordIndex at or past data's length, falls back to value. For
			// example, data of length 2 with recordIndex 5 uses value.
			srcValue = this.value;
		}
		
		// output
		
		// name
		// datatype
		// value
		// style
		outSb.append("<input name='");
		if(this.name != null) {
			outSb.append(this.name);
		}
		outSb.append("' ");
		outSb.append("value='");
			String hiddenValue = Utils.replace(srcValue, false);
			
			outSb.append(hiddenValue);	// data -> value 
		outSb.append("' ");
		outSb.append("type='");		outSb.append(this.type);	outSb.append("' ");
		if(this.onclick != null) {
			outSb.append("onclick='"); outSb.append(this.onclick); outSb.append("' ");
		}
		// The style always fills the cell. Font family, size and color are added only when set,
		// and fontsize is written in px.
		outSb.append("style='width:100%;height:100%;");
		if(this.fontname != null) {		outSb.append("font-family:");	outSb.append(this.fontname); outSb.append(";");    }
		if(this.fontsize != null) {		outSb.append("font-size:"); outSb.append(fontsize.toString()); outSb.append("px;");   }
		if(this.fontcolor != null) {	outSb.append("color:");    outSb.append(this.fontcolor);      outSb.append(";");    }
		outSb.append("'>");
		
		
		return outSb.toString();
	}
	
}
