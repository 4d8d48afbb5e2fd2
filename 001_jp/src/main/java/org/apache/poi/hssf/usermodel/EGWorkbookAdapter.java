package org.apache.poi.hssf.usermodel;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.model.Workbook;
import org.apache.poi.hssf.record.FontRecord;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class EGWorkbookAdapter extends HSSFWorkbook {

    /**
     * creates a new Excel-97 workbook
     */
    public EGWorkbookAdapter() {
	super();
    }

    /**
     * create a new Excel-97 workbook out of an existing workbook
     * 
     * @param book
     */
    protected EGWorkbookAdapter(Workbook book) {
	super(book);
    }

    /**
     * read in excel file from a POIFSFileSystem
     * 
     * @param fs
     *                the POIFSFileSystem to read from
     * @exception IOException
     *                if error occurs reading file
     * @see #EGWorkbookAdapter(InputStream)
     */
    public EGWorkbookAdapter(POIFSFileSystem fs) throws IOException {
	super(fs);
    }

    public EGWorkbookAdapter(POIFSFileSystem fs, boolean preserveNodes)
	    throws IOException {
	super(fs, preserveNodes);
    }

    /**
     * read in an Excel file.
     * 
     * @param s
     *                the stream to read from
     * @exception IOException
     *                if error occurs reading file
     * @see #EGWorkbookAdapter(POIFSFileSystem)
     */
    public EGWorkbookAdapter(InputStream s) throws IOException {
	super(s);
    }

    public EGWorkbookAdapter(InputStream s, boolean preserveNodes)
	    throws IOException {
	super(s, preserveNodes);
    }

    /**
     * create a new Font and add it to the workbook
     * 
     * @return new font object
     */
    public HSSFFont createFont() {
	// The new record is added before the font count is read below, so that count already includes
	// it.
	FontRecord font = this.getWorkbook().createNewFont();
	/*
	 * assign 0x80 to the charset field
	 */
	font.setCharset((byte) -128);
	// Indexes above 3 move up by one and 4 is skipped: with five fonts the new font gets index 5,
	// not 4.
	short fontindex = (short) (this.getNumberOfFonts() - 1);
	if (fontindex > 3) {
	    fontindex++;
	}
	return new HSSFFont(fontindex, font);
    }

}
