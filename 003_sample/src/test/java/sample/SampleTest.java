/*
 * Starts an embedded Tomcat once for the class on a free port, serving the sample webapp under
 * /sample, and checks its servlets over HTTP. Sample01 to Sample03 must answer with an xls file
 * whose first sheet is parsed and checked cell by cell. Sample04 takes a multipart upload and
 * answers with an HTML page, decoded as Shift_JIS, that lists the uploaded cells or an error
 * message, or with status 400 for a 10 MB file.
 */
package sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.catalina.startup.Tomcat;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs the four servlets in embedded Tomcat over src/main/webapp, as web.xml maps them. */
public class SampleTest {
	static Tomcat tomcat;
	static String base;

	@BeforeClass
	public static void start() throws Exception {
		tomcat = new Tomcat();
		// Port 0 lets the system choose a free port; the real one is read back from the connector
		// once started.
		tomcat.setPort(0);
		tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
		// Keeps Tomcat's default servlet and JSP settings out, so only the webapp's own
		// configuration applies.
		tomcat.setAddDefaultWebXmlToWebapp(false);
		// the rejected large upload is read to its end, so the client sees the answer
		tomcat.getConnector().setProperty("maxSwallowSize", "-1");
		tomcat.addWebapp("/sample", new File("src/main/webapp").getAbsolutePath());
		tomcat.start();
		base = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/sample/";
	}

	@AfterClass
	public static void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	static HSSFSheet get(String servlet) throws IOException {
		HttpURLConnection con = (HttpURLConnection)new URL(base + servlet).openConnection();
		assertEquals(200, con.getResponseCode());
		assertTrue(con.getContentType().startsWith("application/vnd.ms-excel"));
		InputStream in = con.getInputStream();
		// Only the first sheet is returned; the stream is closed after HSSFWorkbook has read it.
		HSSFSheet sheet = new HSSFWorkbook(in).getSheetAt(0);
		in.close();
		return sheet;
	}

	static HSSFCell cell(HSSFSheet sheet, int row, int col) {
		return sheet.getRow(row).getCell((short)col);
	}

	static HttpURLConnection post(byte[] file) throws IOException {
		HttpURLConnection con = (HttpURLConnection)new URL(base + "Sample04").openConnection();
		con.setDoOutput(true);
		// The body is built by hand: one file part named file with boundary XyZ, header lines in
		// ISO-8859-1, and the file bytes written raw between them.
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		OutputStream out = con.getOutputStream();
		out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.xls\"\r\n"
			+ "Content-Type: application/vnd.ms-excel\r\n\r\n").getBytes("ISO-8859-1"));
		out.write(file);
		out.write("\r\n--XyZ--\r\n".getBytes("ISO-8859-1"));
		out.close();
		// The response is left for the caller to read through the returned connection.
		return con;
	}

	static String upload(byte[] file) throws IOException {
		HttpURLConnection con = post(file);
		assertEquals(200, con.getResponseCode());
		InputStream in = con.getInputStream();
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		for (int b = in.read(); b != -1; b = in.read()) {
			page.write(b);
		}
		in.close();
		// Decoded as Shift_JIS so the Japanese error text in the page compares correctly.
		return page.toString("Shift_JIS");
	}

	@Test
	public void sample01() throws IOException {
		HSSFSheet sheet = get("Sample01");
		assertEquals("No.", cell(sheet, 1, 1).getStringCellValue());
		assertEquals(HSSFCell.CELL_TYPE_NUMERIC, cell(sheet, 1, 10).getCellType());
		for (int i = 0; i < 15; i++) {
			HSSFRow row = sheet.getRow(4 + i * 2);
			assertEquals(i, row.getCell((short)1).getNumericCellValue(), 0);
			assertEquals(654321.0, row.getCell((short)2).getNumericCellValue(), 0);
			assertTrue(row.getCell((short)3).getBooleanCellValue());
			assertEquals(HSSFCell.CELL_TYPE_NUMERIC, row.getCell((short)4).getCellType());
		}
		// Fifteen two-row records start at row 4, so the footer formula sits at row 4 + 15 * 2 =
		// 34.
		assertEquals("SUM(C4:C34)", cell(sheet, 34, 2).getCellFormula());
	}

	@Test
	public void sample02() throws IOException {
		HSSFSheet sheet = get("Sample02");
		for (int i = 0; i < 20; i++) {
			assertEquals("山田 花子", cell(sheet, 2 + i, 0).getStringCellValue());
			assertEquals(62.0, cell(sheet, 2 + i, 3).getNumericCellValue(), 0);
			// Record i sits at row index 2 + i, which is Excel row i + 3, the row each formula
			// names.
			assertEquals("D" + (i + 3) + "+E" + (i + 3), cell(sheet, 2 + i, 5).getCellFormula());
			assertEquals("F" + (i + 3) + "-G" + (i + 3), cell(sheet, 2 + i, 7).getCellFormula());
		}
	}

	@Test
	public void sample03() throws IOException {
		HSSFSheet sheet = get("Sample03");
		assertEquals("システムエンジニアリング部", cell(sheet, 2, 3).getStringCellValue());
		assertEquals("山田 花子", cell(sheet, 4, 3).getStringCellValue());
		assertEquals("新宿－八王子", cell(sheet, 6, 3).getStringCellValue());
		assertEquals(50000.0, cell(sheet, 8, 3).getNumericCellValue(), 0);
	}

	@Test
	public void sample04ListsUploadedCells() throws IOException {
		HSSFWorkbook book = new HSSFWorkbook();
		HSSFRow row = book.createSheet("upload").createRow(0);
		row.createCell((short)0).setCellValue("a<b");
		row.createCell((short)1).setCellValue(3.5);
		row.createCell((short)2).setCellFormula("B1*2");
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		book.write(file);
		String page = upload(file.toByteArray());
		assertTrue(page, page.contains("<H1>upload</H1>"));
		// The < in the cell text must come back escaped, and each cell is listed as
		// [row:col]TYPE:value.
		assertTrue(page, page.contains("[0:0]STRING:a&lt;b"));
		assertTrue(page, page.contains("[0:1]NUMERIC:3.5"));
		assertTrue(page, page.contains("[0:2]FORMULA:B1*2"));
	}

	@Test
	public void sample04AnswersNonExcelUpload() throws IOException {
		String page = upload("plain text".getBytes());
		// An unreadable upload still gets status 200, as upload asserts, with an error message in
		// the page.
		assertTrue(page, page.contains("アップロードされたエクセルファイルは読込めません"));
	}

	@Test
	public void sample04RefusesUploadOverTenMegabytes() throws IOException {
		// A 10 MiB file part of 10,485,760 bytes, plus the multipart framing, must be rejected
		// with 400.
		assertEquals(400, post(new byte[10 * 1024 * 1024]).getResponseCode());
	}
}
