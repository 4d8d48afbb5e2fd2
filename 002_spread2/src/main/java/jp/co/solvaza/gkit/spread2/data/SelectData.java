package jp.co.solvaza.gkit.spread2.data;

/**
 * for edittype=dropdown
 * 
 *
 */
public class SelectData extends EmbedData {
	static final String revision = "$Revision: 40 $";
	static final String copyright = "All Rights Reserved, Copyright FFC Limited 2001-2004";
	
	public SelectData() {
		this.type = "select";
	}
	
	protected boolean onchange = false;
	public void setOnChange(boolean onchange) {
		this.onchange = onchange;
	}
	
	/**
	 * Appended to the element name in the onchange handler, so it selects which spread div
	 * receives the change.
	 */
	protected int no = 0;
	public void setNo(int no) {
		this.no = no;
	}
	
	// optionvalue is additional property 
	protected String optionValue = null;
	public void setOptionvalue(String optionValue) { this.optionValue = optionValue; }

	// optionvalues is additional property 
	protected String[] optionValues = null;
	public void setOptionvalues(String[] optionVales) { this.optionValues = optionVales; }
	
	// selected is additional property 
	protected Integer[] selected = null;
	public void setSelected(Integer[] selected) { this.selected = selected; }

	/**
	 * @see jp.co.solvaza.gkit.spread2.data.EmbedData#printOnDataTable(int)
	 */
	public String printOnDataTable(int recordIndex) {
		StringBuffer outSb = new StringBuffer();
		String srcValue = "";
		
		// data -> value
		if(this.data != null && this.data.length > recordIndex) {
			srcValue = this.data[recordIndex];
		}
		else {
			srcValue = this.value;
		}
		// The record's value is a ';'-separated list of option labels, one option per token:
		// "A;B;C" gives three options.
		String[] selectValues = Utils.tokens2array(srcValue, ";");

		
		// output
		outSb.append("<select ");
			// name
			outSb.append("name='");
			if(this.name != null) {
				outSb.append(this.name);
			}
			outSb.append("' ");
		
			// set css style
			outSb.append("style='"); outSb.append("width:100%;");
					if(this.fontname != null) { outSb.append("font-family:");	   outSb.append(this.fontname); outSb.append(";");    }
					if(this.fontsize != null) { outSb.append("font-size:"); outSb.append(fontsize.toString()); outSb.append("px;"); }
					if(this.fontcolor != null) { outSb.append("color:"); outSb.append(this.fontcolor); outSb.append(";"); }
				outSb.append("' ");
			
			// notify the change to the spread div of this number
			if(this.onchange) {
				outSb.append("onchange='");
					outSb.append("document.all.jp_co_solvaza_gkit_spread2_div_");
					outSb.append(this.no);
					outSb.append(".face.onChangeEventB(this)");
				outSb.append(";'");
			}
			outSb.append(">");
			
			// print values.
			/// getting values. 
			String[] values = null;
			// Option values come from optionValues for this record, else the shared optionValue;
			// with neither, the labels themselves are used as values.
			if(this.optionValues != null && recordIndex < this.optionValues.length) {
				String value = this.optionValues[recordIndex];
				values = Utils.tokens2array(value, ";");
			}
			else if(this.optionValue != null) {
				values = Utils.tokens2array(this.optionValue, ";");
				
			// if values doesn't exists, output each selectValues with value tag. 
			}
			
			for(int i = 0; i < selectValues.length; i++) {
				
				outSb.append("<option ");
					outSb.append("value='");
					if(values != null) {					// value exists
						
						// match each item between selectValues and values
						
						String value = null;
						// When values is shorter than the label list, the remaining options pass
						// null to Utils.replace.
						if(i < values.length) {
							value = values[i];
						}
						
						value = Utils.replace(value, false);
						outSb.append(value);
					}
					else {		// value doesn't exist <- selectValues 
						String value = Utils.replace(selectValues[i], false);
						outSb.append(value);
					}
					outSb.append("'");
					
					// selected holds one 0-based option index per record; option i is marked when
					// it equals that index. An element it covers must not be null.
					if(this.selected != null) {				// if "selected" value exists into the attr, then set seletected attr
						if(recordIndex < selected.length
							&& selected.length != 0) {
							int selectdopt = selected[recordIndex].intValue();
							if(selectdopt == i) {
								outSb.append(" ");
								outSb.append("selected"); 
							}
						}
					}
					
				outSb.append(">");
				
					// The visible label uses the text form of Utils.replace, the value attribute
					// the attribute form.
					String out = Utils.replace(selectValues[i], true);
					outSb.append(out);
				
				outSb.append("</option>");
			}
		
		outSb.append("</select>");
		
		return outSb.toString();
	}

}
