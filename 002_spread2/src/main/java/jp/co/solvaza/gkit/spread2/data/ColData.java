package jp.co.solvaza.gkit.spread2.data;

/**
 * ColData holds the "col" data for "colgroup" of table tag.
 * 
 */
public class ColData {
	static final String revision = "$Revision: 21 $";
	static final String copyright = "All Rights Reserved, Copyright FFC Limited 2001-2004";

	/** width in px, 100 by default */
	private int width = 100;
	
	/**
	 * Zero or negative widths fall back to the 100 px default, so toStringData always writes a
	 * positive width.
	 */
	public void setWidth(int i) {
		if(i <= 0) {
			width = 100;
		} else {
			width = i;
		}
	}
	
	public int getWidth() {
		return width;
	}
	
	public String toStringData() {
		StringBuffer outSb = new StringBuffer();
		
		outSb.append("<col width='");
		outSb.append(width);
		outSb.append("px'>");
		
		return outSb.toString();
	}
}
