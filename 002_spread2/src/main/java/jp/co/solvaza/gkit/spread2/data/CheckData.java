/*
 * Renders a checkbox-style input followed by its visible label for one record. The label comes
 * from data[recordIndex] or else value. The submitted value comes from optionvalues[recordIndex]
 * or else that same label text. Per-record checked flags and one disabled flag shared by every
 * record decide the extra attributes.
 */
package jp.co.solvaza.gkit.spread2.data;

/**
 * For edittype=checkbox
 *
 */
public class CheckData extends EmbedData {
	static final String revision = "$Revision: 37 $";
	static final String copyright = "All Rights Reserved, Copyright FFC Limited 2001-2004";

	public CheckData() {
		this.type = "checkbox";		// default value for type.
	}

	/**
	 * @param type
	 */
	public void setType(String type) {
		// A type rejected by Utils.isCheckType is ignored, so "checkbox" stays by default.
		if(Utils.isCheckType(type)) {
			this.type = type;
		}
	}
	
	private Boolean[] checked = null;
	public void setChecked(Boolean[] checked) {
		this.checked = checked;
	}
	
	private boolean disabled = false;
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
	
	private String[] optionvalues = null;
	public void setOptionvalues(String[] optionvalues) {
		this.optionvalues = optionvalues;
	}
	

	/**
	 * @see jp.co.solvaza.gkit.spread2.data.EmbedData#printOnDataTable
	 */
	public String printOnDataTable(int recordIndex) {
		StringBuffer outSb = new StringBuffer();
		String srcValue = "";
		String srcOption = "";
		
		// data -> value
		if(this.data != null && this.data.length > recordIndex) {
			srcValue = this.data[recordIndex];
		}
		else {
			srcValue = this.value;
		}
		
		// optionvalues
		if(this.optionvalues != null && this.optionvalues.length > recordIndex) {
			srcOption = this.optionvalues[recordIndex];
		}
		else {
			// Without a matching option value, the label doubles as the submitted value. For
			// example, data {"A","B"} with no optionvalues gives value 'B' at recordIndex 1.
			srcOption = srcValue;
		}
		
		// output
		outSb.append("<input ");
			outSb.append("name='");
			if(this.name != null) {
				outSb.append(this.name);
			}
			outSb.append("' ");
			outSb.append("value='");	// optionvalues -> value
				String hiddenValue = Utils.replace(srcOption, false);
				
				outSb.append(hiddenValue);
			outSb.append("' ");
			outSb.append("type='");	outSb.append(this.type);	outSb.append("' ");
			// Only flags within the array's length count, so a shorter array leaves later records
			// unchecked.
			if(this.checked != null) {	// data to check
				if(recordIndex < this.checked.length &&
					this.checked[recordIndex].booleanValue()) {
					outSb.append("checked ");
				}
			}
			if(disabled) {
				outSb.append("disabled "); 
			}
		outSb.append(">");
		
		// print value
		outSb.append("<span>");
			outSb.append("<nobr>");		
				
				// The label uses Utils.replace with true, while the attribute value above uses
				// false.
				String outputValue = Utils.replace(srcValue, true);
				outSb.append(outputValue);	// data -> value
			outSb.append("</nobr>");
		outSb.append("</span>");
		
		return outSb.toString();
	}
}
