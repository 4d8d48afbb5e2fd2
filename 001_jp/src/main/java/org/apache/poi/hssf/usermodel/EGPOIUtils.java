/*
 * Gives code outside this package a style's shrink-to-fit flag and a sheet's low-level model.
 */
package org.apache.poi.hssf.usermodel;

import org.apache.poi.hssf.model.Sheet;

public class EGPOIUtils { 
    public static boolean getShrinkToFit(HSSFWorkbook wb,
	    HSSFCellStyle style) {
	// The style index picks the extended format record that holds the flag.
	return wb.getWorkbook().getExFormatAt(style.getIndex())
		.getShrinkToFit();
    }

    public static Sheet getSheet(HSSFSheet st) {
	return st.getSheet();
    }
}
