/*
 * Renders an anchor inside nobr for one record. The link text comes from data[recordIndex] or else
 * value, and the href from hrefvalues[recordIndex] or else the shared hrefvalue. Target, font
 * color and extra style are the same for every record.
 */
package jp.co.solvaza.gkit.spread2.data;

public class LinkData extends EmbedData {
	static final String revision = "$Revision: 1 $";
	static final String copyright = "All Rights Reserved, Copyright FFC Limited 2001-2004";
	
	public LinkData() {
		this.type = "link";
	}
	
	protected String hrefvalue = null;		// use all same
	public void setHrefvalue(String hrefvalue) {
		this.hrefvalue = hrefvalue;
	}
	
	protected String target = null;			// use all same
	public void setTarget(String target) {
		this.target = target;
	}
	
	protected String[] hrefvalues = null;
	public void setHrefvalues(String[] hrefvalues) {
		this.hrefvalues = hrefvalues;
	}
	
	protected String style = null;
	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * @see jp.co.solvaza.gkit.spread2.data.EmbedData#printOnDataTable(int)
	 */
	public String printOnDataTable(int recordIndex) {
		StringBuffer outSb = new StringBuffer();
		
		String srcValue = "";
		
		
		if(this.data != null && this.data.length > recordIndex) {
			srcValue = this.data[recordIndex];
		}
		else {
			srcValue = this.value;
		}
		
		String href = "";
		if(this.hrefvalues != null && this.hrefvalues.length > recordIndex) {
			href = this.hrefvalues[recordIndex];
		}
		else {
			href = this.hrefvalue;
		}
		
		
		// output
		outSb.append("<nobr>");

			outSb.append("<a");
			
				// value
				if(href != null && href.length() != 0) {
					// When href is null or empty, the href attribute is left out entirely, so the
					// anchor has no link target.
					String hrefValue = Utils.replace(href, false);
					outSb.append(" href='");	outSb.append(hrefValue); outSb.append("'");
				}
				
				// target
				if(this.target != null && this.target != "") {
					outSb.append(" target='");	outSb.append(this.target); outSb.append("'");	
				}
				
				// style
				if((this.fontcolor != null && this.fontcolor != "") || this.style != null) {
					// A style attribute is written when fontcolor or style is set, with color
					// first and style appended as given. For example, red with "font-weight:bold"
					// gives 'color:red;font-weight:bold'.
					outSb.append(" style='");
					if(this.fontcolor != null) {
						outSb.append("color:");	outSb.append(this.fontcolor); outSb.append(";");
					}
					if(this.style != null) {
						outSb.append(this.style);
					}
					outSb.append("'");
				}
				
			outSb.append(">");
				
				// print value
				String outputValue = Utils.replace(srcValue, true);
				// The link text goes through Utils.replace with true, while the href above uses
				// false.
				outSb.append(outputValue);
			
			outSb.append("</a>");
			
		
		outSb.append("</nobr>");
		
		return outSb.toString();
	}

}
