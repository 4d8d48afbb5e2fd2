package org.apache.poi.hssf.usermodel;

import org.apache.poi.hssf.model.Sheet;

public class EGPOIUtils { 
    public static boolean getShrinkToFit(HSSFWorkbook wb,
	    HSSFCellStyle style) {
	// The style index is used directly as the position of its extended-format record in the
	// low-level workbook.
	int style_no = style.getIndex();
	boolean shrink = wb.getWorkbook().getExFormatAt(style_no)
		.getShrinkToFit();
	return shrink;
    }

    /**
     * Exposes the low-level sheet model behind the user-model wrapper.
     */
    public static org.apache.poi.hssf.model.Sheet getSheet(HSSFSheet st) {
	Sheet sheet = st.getSheet();
	return sheet;
    }
}
