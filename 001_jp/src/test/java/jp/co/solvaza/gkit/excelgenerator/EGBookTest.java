/*
 * Exercises the generator end to end. Each test builds template workbooks in memory with HSSF,
 * turns them into streams, fills an EGBook through its sheets and ranges, writes it and parses the
 * bytes back with HSSFWorkbook. The checks cover cell values, types, fonts, borders, merged
 * regions, formulas, page settings and sheet names. The helpers keep every test on sheet 0, with
 * row and column indexes counted from 0.
 */
package jp.co.solvaza.gkit.excelgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.Region;
import org.junit.Test;

public class EGBookTest {

	/** A template: each row holds a string in column 0; a bold font and a bordered style are made. */
	static HSSFWorkbook template(String sheetname, int rows) {
		// Every row gets a string cell in column 0 named after the sheet and row, such as h0 and
		// h1, sharing one bold, bottom-bordered style, so tests can tell which template row landed
		// where.
		HSSFWorkbook book = new HSSFWorkbook();
		HSSFSheet sheet = book.createSheet(sheetname);
		HSSFFont bold = book.createFont();
		bold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		HSSFCellStyle style = book.createCellStyle();
		style.setFont(bold);
		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		for (int i = 0; i < rows; i++) {
			HSSFCell cell = sheet.createRow(i).createCell((short)0);
			cell.setCellValue(sheetname + i);
			cell.setCellStyle(style);
		}
		return book;
	}

	static InputStream stream(HSSFWorkbook book) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		book.write(out);
		// Templates are written out and reread so EGBook parses a real file image rather than the
		// live workbook.
		return new ByteArrayInputStream(out.toByteArray());
	}

	static HSSFWorkbook write(EGBook book) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		book.write(out);
		// Parsing the written bytes checks that the output is a readable xls file, not only that
		// write returned.
		return new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray()));
	}

	static HSSFCell cell(HSSFWorkbook book, int row, int col) {
		// Rows and cells are not null-checked, so a missing row fails the test with a
		// NullPointerException.
		return book.getSheetAt(0).getRow(row).getCell((short)col);
	}

	@Test
	public void headerRecordFooterReport() throws IOException {
		EGBook book = new EGBook(stream(template("h", 4)), stream(template("r", 2)), stream(template("f", 4)));
		EGSheet sheet = book.getSheetAt(0);
		// Header rows 0 to 3, three records of 2 rows at rows 4, 6 and 8, then the footer from row
		// 10 to 13, matching the checks below.
		sheet.setHeaderRangeNum(4);
		sheet.setRecordRangeNum(2);
		sheet.setFooterRangeNum(4);
		sheet.getHeaderRange().setData(1, 1, "No.");
		// A Calendar becomes a numeric cell, the way xls stores dates.
		sheet.getHeaderRange().setData(1, 10, Calendar.getInstance());
		EGBorder border = new EGBorder();
		border.setCol((short)1);
		border.setRow(10);
		border.setLength(11);
		// Row 10, columns 1 to 11, with direction left at 0, so the footer's first row gets top
		// border type 2 across eleven cells.
		border.setType((short)2);
		sheet.addBorder(border);
		Date now = new Date();
		for (int i = 0; i < 3; i++) {
			EGRange record = sheet.nextRecordRange();
			record.setData(0, 1, i);
			record.setFontBold(0, 1, true);
			record.setFontSize(0, 1, (short)20);
			record.setData(0, 2, 100.0);
			record.setData(0, 3, true);
			record.setData(0, 4, now);
		}
		// Auto formula is off by default, so this footer formula is expected back unchanged.
		sheet.getFooterRange().setFormula(0, 2, "SUM(C5:C10)");

		HSSFWorkbook out = write(book);
		assertEquals("h", out.getSheetName(0));
		assertEquals("h0", cell(out, 0, 0).getStringCellValue());
		assertEquals("No.", cell(out, 1, 1).getStringCellValue());
		assertEquals(HSSFCell.CELL_TYPE_NUMERIC, cell(out, 1, 10).getCellType());
		for (int i = 0; i < 3; i++) {
			int row = 4 + i * 2;
			assertEquals("r0", cell(out, row, 0).getStringCellValue());
			assertEquals("r1", cell(out, row + 1, 0).getStringCellValue());
			assertEquals(i, cell(out, row, 1).getNumericCellValue(), 0);
			assertEquals(100.0, cell(out, row, 2).getNumericCellValue(), 0);
			assertTrue(cell(out, row, 3).getBooleanCellValue());
			// Compares whole seconds, so the check does not depend on milliseconds surviving the
			// round trip.
			assertEquals(now.getTime() / 1000, cell(out, row, 4).getDateCellValue().getTime() / 1000);
			HSSFFont font = out.getFontAt(cell(out, row, 1).getCellStyle().getFontIndex());
			assertEquals(HSSFFont.BOLDWEIGHT_BOLD, font.getBoldweight());
			assertEquals(20, font.getFontHeightInPoints());
		}
		// a font change on a record cell leaves the template's other cells alone
		HSSFFont plain = out.getFontAt(cell(out, 4, 2).getCellStyle().getFontIndex());
		assertEquals(HSSFFont.BOLDWEIGHT_NORMAL, plain.getBoldweight());
		assertEquals("f0", cell(out, 10, 0).getStringCellValue());
		assertEquals("SUM(C5:C10)", cell(out, 10, 2).getCellFormula());
		assertEquals("f3", cell(out, 13, 0).getStringCellValue());
		for (int col = 1; col < 12; col++) {
			assertEquals(2, cell(out, 10, col).getCellStyle().getBorderTop());
		}
	}

	@Test
	public void headerAndRecordsWithRowFormulas() throws IOException {
		EGBook book = new EGBook(stream(template("h", 2)), stream(template("r", 1)));
		EGSheet sheet = book.getSheetAt(0);
		sheet.setHeaderRangeNum(2);
		sheet.setRecordRangeNum(1);
		for (int i = 0; i < 3; i++) {
			EGRange range = sheet.nextRecordRange();
			range.setData(0, 0, "name" + i);
			range.setData(0, 3, 62.0);
			range.setData(0, 4, 58.0);
			// Record i lands at row index 2 + i, which is Excel row i + 3, so each formula points
			// at its own row; with auto formula off the text is kept as given.
			range.setFormula(0, 5, "D" + (i + 3) + "+E" + (i + 3));
		}
		HSSFWorkbook out = write(book);
		assertEquals("h1", cell(out, 1, 0).getStringCellValue());
		for (int i = 0; i < 3; i++) {
			assertEquals("name" + i, cell(out, 2 + i, 0).getStringCellValue());
			assertEquals(62.0, cell(out, 2 + i, 3).getNumericCellValue(), 0);
			assertEquals("D" + (i + 3) + "+E" + (i + 3), cell(out, 2 + i, 5).getCellFormula());
		}
		// Three one-row records fill rows 2 to 4 and there is no footer, so nothing is written at
		// row 5.
		assertNull(out.getSheetAt(0).getRow(5));
	}

	@Test
	public void headerOnlyFill() throws IOException {
		EGBook book = new EGBook(stream(template("form", 5)));
		EGSheet sheet = book.getSheetAt(0);
		sheet.setHeaderRangeNum(5);
		sheet.getHeaderRange().setData(2, 3, "value");
		sheet.getHeaderRange().setData(4, 3, 50000.0);
		HSSFWorkbook out = write(book);
		assertEquals("form2", cell(out, 2, 0).getStringCellValue());
		// Untouched template cells keep their bold font and thin bottom border.
		assertEquals(HSSFFont.BOLDWEIGHT_BOLD, out.getFontAt(cell(out, 2, 0).getCellStyle().getFontIndex()).getBoldweight());
		assertEquals(HSSFCellStyle.BORDER_THIN, cell(out, 2, 0).getCellStyle().getBorderBottom());
		assertEquals("value", cell(out, 2, 3).getStringCellValue());
		assertEquals(50000.0, cell(out, 4, 3).getNumericCellValue(), 0);
	}

	@Test
	public void readsCellsBack() throws IOException {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFRow row = wb.createSheet("list").createRow(1);
		row.createCell((short)0).setCellValue("text");
		row.createCell((short)1).setCellValue(2.5);
		row.createCell((short)2).setCellValue(true);
		row.createCell((short)3).setCellFormula("B2*2");
		row.createCell((short)4);
		EGBook book = new EGBook(stream(wb));
		EGRange header = book.getSheetAt(0).getHeaderRange();
		assertEquals("list", book.getSheetName(0));
		// The only row is index 1, with cells 0 to 4; the test fixes that getLastRowNum reports 2
		// and getLastCellNum(1) reports 4 for this layout.
		assertEquals(2, header.getLastRowNum());
		assertEquals(4, header.getLastCellNum(1));
		// A cell in a missing row has a null type, while a created but empty cell is
		// CELL_TYPE_BLANK.
		assertNull(header.getType(0, 0));
		assertEquals(EGRange.CELL_TYPE_STRING, header.getType(1, 0).shortValue());
		assertEquals("text", header.getDataString(1, 0));
		assertEquals(EGRange.CELL_TYPE_NUMERIC, header.getType(1, 1).shortValue());
		assertEquals(2.5, header.getDataNumeric(1, 1).doubleValue(), 0);
		assertEquals(Boolean.TRUE, header.getDataBoolean(1, 2));
		assertEquals("B2*2", header.getFormula(1, 3));
		assertEquals(EGRange.CELL_TYPE_BLANK, header.getType(1, 4).shortValue());
	}

	@Test
	public void unreadableStreamRaisesRuntimeException() {
		try {
			// Bytes that are not an xls file must fail inside the constructor.
			new EGBook(new ByteArrayInputStream("not a workbook".getBytes()));
			fail();
		} catch (RuntimeException e) {
		}
	}

	@Test
	public void mergedRegionsRepeatPerRecord() throws IOException {
		HSSFWorkbook header = template("h", 1);
		header.getSheetAt(0).addMergedRegion(new Region(0, (short)0, 0, (short)2));
		HSSFWorkbook record = template("r", 2);
		record.getSheetAt(0).addMergedRegion(new Region(1, (short)1, 1, (short)3));
		EGBook book = new EGBook(stream(header), stream(record));
		EGSheet sheet = book.getSheetAt(0);
		sheet.setHeaderRangeNum(1);
		sheet.setRecordRangeNum(2);
		// One header row, then two-row records at rows 1-2 and 3-4; the record merge on template
		// row 1 is expected at rows 2 and 4, after the header's row 0 merge.
		sheet.nextRecordRange();
		sheet.nextRecordRange();
		HSSFSheet out = write(book).getSheetAt(0);
		assertEquals(3, out.getNumMergedRegions());
		assertRegion(0, 0, 0, 2, out.getMergedRegionAt(0));
		assertRegion(2, 1, 2, 3, out.getMergedRegionAt(1));
		assertRegion(4, 1, 4, 3, out.getMergedRegionAt(2));
	}

	@Test
	public void footerMergesWithoutRecordTemplate() throws IOException {
		HSSFWorkbook footer = template("f", 2);
		footer.getSheetAt(0).addMergedRegion(new Region(1, (short)0, 1, (short)2));
		// With no record template, the three header rows are followed directly by the footer, so
		// footer row 1 and its merge land on output row 4.
		EGBook book = new EGBook(stream(template("h", 3)), null, stream(footer));
		EGSheet sheet = book.getSheetAt(0);
		sheet.setHeaderRangeNum(3);
		sheet.setFooterRangeNum(2);
		HSSFSheet out = write(book).getSheetAt(0);
		assertEquals("f1", out.getRow(4).getCell((short)0).getStringCellValue());
		assertEquals(1, out.getNumMergedRegions());
		assertRegion(4, 0, 4, 2, out.getMergedRegionAt(0));
	}

	static void assertRegion(int rowFrom, int colFrom, int rowTo, int colTo, Region region) {
		assertEquals(rowFrom, region.getRowFrom());
		assertEquals(colFrom, region.getColumnFrom());
		assertEquals(rowTo, region.getRowTo());
		assertEquals(colTo, region.getColumnTo());
	}

	@Test
	public void autoFormulaShiftsRowNumbers() throws IOException {
		HSSFWorkbook record = template("r", 1);
		record.getSheetAt(0).getRow(0).createCell((short)1).setCellFormula("A1*2");
		EGBook book = new EGBook(stream(template("h", 1)), stream(record));
		book.setAutoFormula(true);
		EGSheet sheet = book.getSheetAt(0);
		sheet.setHeaderRangeNum(1);
		sheet.setRecordRangeNum(1);
		sheet.getHeaderRange().setFormula(0, 1, "A1+1");
		sheet.nextRecordRange();
		// Records land on rows 1 and 2, and record formulas shift by that many rows: A1*2 becomes
		// A2*2 and A3*2, and the string =B1+10 becomes the formula B3+10. The header formula A1+1
		// is left as written.
		sheet.nextRecordRange().setData(0, 2, "=B1+10");
		HSSFWorkbook out = write(book);
		assertEquals("A1+1", cell(out, 0, 1).getCellFormula());
		assertEquals("A2*2", cell(out, 1, 1).getCellFormula());
		assertEquals("A3*2", cell(out, 2, 1).getCellFormula());
		assertEquals("B3+10", cell(out, 2, 2).getCellFormula());
	}

	@Test
	public void trimEndCutsTrailingBlanksAndKeepsNullStrings() throws IOException {
		EGBook book = new EGBook(stream(template("h", 1)));
		book.setTrimEnd(true);
		EGSheet sheet = book.getSheetAt(0);
		sheet.setHeaderRangeNum(1);
		sheet.getHeaderRange().setData(0, 1, "ab \t");
		// A null string is expected to still yield a string cell, read back as empty.
		sheet.getHeaderRange().setData(0, 2, (String)null);
		HSSFWorkbook out = write(book);
		assertEquals("ab", cell(out, 0, 1).getStringCellValue());
		assertEquals("", cell(out, 0, 2).getStringCellValue());
	}

	@Test
	public void pageSettingsFollowHeaderTemplate() throws IOException {
		HSSFWorkbook header = template("h", 1);
		HSSFSheet sheet = header.getSheetAt(0);
		// createFreezePane takes the column split first, so the output's horizontal split is 2 and
		// its vertical split 1.
		sheet.createFreezePane(1, 2);
		sheet.setMargin((short)0, 1.5);
		sheet.getPrintSetup().setLandscape(true);
		sheet.getHeader().setCenter("title");
		HSSFSheet out = write(new EGBook(stream(header))).getSheetAt(0);
		assertEquals(2, out.getPaneInformation().getHorizontalSplitPosition());
		assertEquals(1, out.getPaneInformation().getVerticalSplitPosition());
		assertEquals(1.5, out.getMargin((short)0), 0);
		assertTrue(out.getPrintSetup().getLandscape());
		assertEquals("title", out.getHeader().getCenter());
	}

	@Test
	public void takenSheetNameIsNumbered() throws IOException {
		HSSFWorkbook header = template("X", 1);
		header.createSheet("Sheet1");
		// The header template's second sheet is named Sheet1; the output is expected to name it
		// Sheet1 (2), the form EGSheet.getSheetName(int) builds with n = 2.
		EGBook book = new EGBook(stream(header));
		HSSFWorkbook out = write(book);
		assertEquals("X", out.getSheetName(0));
		assertEquals("Sheet1 (2)", out.getSheetName(1));
	}
}
