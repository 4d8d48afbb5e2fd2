package jp.co.solvaza.gkit.spread2.data;

/**
 * The abstract class for embedded data.
 * This embedded data includes (1)text, (2)button, (3)checkbox or radiobutton, (4)dropdown. 
 *  
 * 
 */
public abstract class EmbedData {
	static final String revision = "$Revision: 38 $";
	static final String copyright = "All Rights Reserved, Copyright FFC Limited 2001-2004";
	
	/**
	 * recordIndex picks the element of data to show; each subclass falls back to value when data
	 * has no such element.
	 */
	public abstract String printOnDataTable(int recordIndex);
	
	// common property
	protected String fontname = null;
	public void setFontname(String fontname) { this.fontname = fontname; }
	
	protected String fontcolor = null;
	/**
	 * Colours Utils.isColor rejects are ignored and the previous fontcolor stays.
	 */
	public void setFontcolor(String fontcolor) {
		if(Utils.isColor(fontcolor)) {
			this.fontcolor = fontcolor;
		}
	}
	
	// common property
	protected Integer fontsize = null;
	public void setFontsize(Integer fontsize) { this.fontsize = fontsize; }
	
	// common property
	protected String name = null;
	public void setName(String name) { this.name = name; }
	
	// common property
	protected String type = null;
	public String getType() { return type; }
	
	// common property
	protected String value = null;
	public void setValue(String value) { this.value = value; }
	
	// common property
	// using value if data is null
	protected String[] data = null;
	public void setData(String[] data) { this.data = data; }
	
	/**
	 * 0 when there is no per-record data; RecordData takes the largest value over all cells as the
	 * record count.
	 */
	public int getDataSize() {
		if(data == null) {
			return 0;
		}
		return data.length;
	}


	
	
	// common property
	protected boolean hidden = false;
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	/**
	 * All embed data uses same print method of this.
	 *   Although some data has an own print method for the data table,
	 *     these own method use this print method or html source code of this implementation.
	 *   
	 * @param recordIndex
	 * @return
	 */
	public String printOnLeftHeader(int recordIndex) {
		StringBuffer outSb = new StringBuffer();
		String srcValue = "";
		
		// prepare value
		if(this.data != null && this.data.length > recordIndex) {
			srcValue = this.data[recordIndex];
		}
		else {
			srcValue = this.value;
		}
		
		// print
		outSb.append("<span><nobr>");
			
			String outputValue = Utils.replace(srcValue, true);
			outSb.append(outputValue);
		outSb.append("</nobr></span>");
		
		// Only a hidden cell with a name also submits its value through a hidden input; without a
		// name just the text is output.
		if(this.hidden) {
			if(this.name != null) {
				// also carry the value in a hidden input
				outSb.append("<input type='hidden' name='");
				outSb.append(this.name);
				outSb.append("'");
				outSb.append(" value='");
					String hiddenValue = Utils.replace(srcValue, false);
					outSb.append(hiddenValue);
				outSb.append("'>");
			}
			else {
				// but value is printed out.
			}
		}
		
		return outSb.toString();
	}
	
	public String printOnUpperHeader() {
		StringBuffer outSb = new StringBuffer();
		String srcValue = "";
		
		// prepare value
		if(this.data != null && this.data.length != 0) {
			srcValue = this.data[0];		// should be one data.
		}
		else {
			srcValue = this.value;
		}
		
		// print
		outSb.append("<nobr>");
			
			String outputValue = Utils.replace(srcValue, true);
			outSb.append(outputValue);
		outSb.append("</nobr>");
		
		return outSb.toString();
	}

}
