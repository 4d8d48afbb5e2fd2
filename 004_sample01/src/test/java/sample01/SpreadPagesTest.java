/*
 * Runs the sample pages and the tag test pages in an embedded Tomcat, then checks the HTML they
 * return. start builds one server for the whole class, and request reads its port through base.
 * request sends a GET, or a form POST when it is given a body. It then checks for status 200 and a
 * Shift_JIS content type and decodes the reply. form rebuilds a browser post by scraping the
 * rendered table, and count tallies fragments. Each sample test fetches a ControlServlet page,
 * posts it back to the matching PrintParamServlet and checks what is printed.
 */
package sample01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs both table samples in embedded Tomcat with Jasper over src/main/webapp, and the tag rules
 * pages src/test/webapp/Rules.jsp and Spans.jsp.
 */
public class SpreadPagesTest {
	/**
	 * Set once in start and shared by every test, then stopped in stop.
	 */
	static Tomcat tomcat;
	static String base;

	@BeforeClass
	public static void start() throws Exception {
		tomcat = new Tomcat();
		// Port 0 lets the system pick a free port, so the real port can only be read after start.
		tomcat.setPort(0);
		// Keeps Tomcat's work files, including the compiled JSPs, under the build output.
		tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
		tomcat.addWebapp("/sample01", new File("src/main/webapp").getAbsolutePath());
		// The two context paths are the prefixes that every test path begins with.
		tomcat.addWebapp("/rules", new File("src/test/webapp").getAbsolutePath());
		tomcat.start();
		// Must follow start, because the connector only has its bound port once it is running.
		base = "http://localhost:" + tomcat.getConnector().getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	/**
	 * A null form sends a GET; any other value is posted as an urlencoded body.
	 */
	static String request(String path, String form) throws IOException {
		HttpURLConnection con = (HttpURLConnection)new URL(base + path).openConnection();
		if (form != null) {
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			// form percent-encodes every value, so the body is plain ASCII and ISO-8859-1 writes
			// it byte for byte.
			out.write(form.getBytes("ISO-8859-1"));
			out.close();
		}
		assertEquals(200, con.getResponseCode());
		assertTrue(con.getContentType().endsWith("charset=Shift_JIS"));
		InputStream in = con.getInputStream();
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		// Collects all bytes before decoding, so no Shift_JIS double-byte character is split
		// across reads.
		for (int b = in.read(); b != -1; b = in.read()) {
			page.write(b);
		}
		in.close();
		return page.toString("Shift_JIS");
	}

	/** What a browser posts from the page: hidden fields, checked boxes and chosen options, plus the rows ticked. */
	static String form(String page, String rows) throws IOException {
		StringBuffer form = new StringBuffer();
		// The three alternatives match a checked box (groups 1 and 2), a hidden field (3 and 4)
		// and a select with its selected option (5 and 6). Unchecked boxes and unselected options
		// are skipped, as a browser would skip them. Without DOTALL the lazy gap cannot cross a
		// newline, so a select and its selected option must sit on one line.
		Matcher m = Pattern.compile("<input name='(\\w+)' value='([^']*)' type='checkbox' checked|"
			+ "<input type='hidden' name='(\\w+)' value='([^']*)'|"
			+ "<select name='(\\w+)'.*?<option value='([^']*)' selected").matcher(page);
		while (m.find()) {
			// Picks the first name group that matched; its value is the next group. For a hidden
			// field, group 1 is null and group 3 is set, so g is 3 and the value comes from group
			// 4.
			int g = m.group(1) != null ? 1 : m.group(3) != null ? 3 : 5;
			form.append(m.group(g)).append('=').append(URLEncoder.encode(m.group(g + 1), "Shift_JIS")).append('&');
		}
		// Each character becomes one ticked row value, so "13" ticks rows 1 and 3. Only
		// single-digit rows can be named this way.
		for (int i = 0; i < rows.length(); i++) {
			form.append("jp_co_solvaza_gkit_spread2_check_0=").append(rows.charAt(i)).append('&');
		}
		return form.toString();
	}

	static int count(String page, String text) {
		int n = 0;
		// Searching again from i + 1 counts overlapping hits, so "aa" is found twice in "aaa".
		for (int i = page.indexOf(text); i >= 0; i = page.indexOf(text, i + 1)) {
			n++;
		}
		return n;
	}

	@Test
	public void sample01ShowsAndPosts() throws IOException {
		String page = request("/sample01/sample01/ControlServlet", null);
		assertEquals(16, count(page, "type='checkbox' id='jp_co_solvaza_gkit_spread2_check_0'"));
		assertTrue(page.contains("<input type='hidden' name='num' value='A138328'>"));
		assertTrue(page.contains("<input type='hidden' name='name' value='石井 二郎'"));
		assertTrue(page.contains("<option value='B型' selected>"));
		assertEquals(16, count(page, "selected>"));
		assertEquals(6, count(page, "type='checkbox' checked"));

		// Ticks rows 1 and 3, so exactly two records are printed inside a font colour tag.
		String printed = request("/sample01/sample01/PrintParamServlet", form(page, "13"));
		assertEquals(16, count(printed, "名前："));
		assertTrue(printed.contains("<font color='#FF0000'>\n番号：A138383<br>\n名前：石井 二郎<br>"));
		assertTrue(printed.contains("<font color='#FF0000'>\n番号：A138312<br>"));
		assertEquals(2, count(printed, "<font color="));
		assertTrue(printed.contains("住所：東京都世田谷区<br>\n電子メール：user03@sample.example<br>\n年齢：33<br>\n職業：システムエンジニア<br>\n血液型：AB型<br>"));
		assertTrue(printed.contains("以下のチェックボックスが選択されました。<br>\nA138328<br>\nA138383<br>\nA138356<br>\nA138386<br>\nA138347<br>\nA138390<br>"));
		// a post without the table's records prints the ticked boxes alone
		printed = request("/sample01/sample01/PrintParamServlet", "check=A1");
		assertEquals(0, count(printed, "名前："));
		assertTrue(printed.contains("以下のチェックボックスが選択されました。<br>\nA1<br>"));
	}

	@Test
	public void sample02ShowsAndPosts() throws IOException {
		String page = request("/sample01/sample02/ControlServlet", null);
		assertEquals(12, count(page, "type='checkbox' id='jp_co_solvaza_gkit_spread2_check_0'"));
		assertTrue(page.contains("<input type='hidden' name='paynum' value='PN100332'>"));
		assertTrue(page.contains("<input type='hidden' name='name' value='山梨産ぶどう'"));
		assertTrue(page.contains("<input type='hidden' name='total' value='24000'"));

		// No rows are ticked, but all 12 records from the hidden fields are still printed.
		String printed = request("/sample01/sample02/PrintParamServlet", form(page, ""));
		assertEquals(12, count(printed, "品名："));
		assertTrue(printed.contains("品名：山梨産ぶどう<br>\n数量：80<br>\n単価：300<br>\n価格：24000<br>\n注文日：2004/09/08<br>\n予定日：2004/09/15<br>\n担当：山下<br>"));
		// opened directly, it has no records to print
		assertEquals(0, count(request("/sample01/sample02/PrintParamServlet", null), "品名："));
	}

	@Test
	public void tagRules() throws IOException {
		String page = request("/rules/Rules.jsp", null);
		// colspan and rowspan in the header
		String topLeft = page.substring(page.indexOf("_toplefttable"), page.indexOf("_toprightdiv"));
		String topRight = page.substring(page.indexOf("_toprightdiv"), page.indexOf("_bottomleftdiv"));
		assertTrue(topLeft.contains("<th rowspan='2' bgcolor='#CCCCCC' col='0' "));
		assertTrue(topLeft.contains("<th rowspan='2' bgcolor='#CCCCCC' col='1' "));
		assertTrue(topRight.contains("<th colspan='2' bgcolor='#CCCCCC' col='2' "));
		assertTrue(topRight.contains("<nobr>A</nobr>") && topRight.contains("<nobr>B</nobr>"));
		// one header column and one fixed column go to the left tables, the rest to the right
		String left = page.substring(page.indexOf("_bottomlefttable"), page.indexOf("_bottomrightdiv"));
		String right = page.substring(page.indexOf("_bottomrightdiv"));
		assertTrue(left.contains("<input type='hidden' name='name' value='name1'"));
		assertFalse(right.contains("name='name'"));
		// view start 1 and length 2 show records 1 and 2 only, numbered from 0
		assertTrue(left.contains("<input type='hidden' name='num' value='N1'>"));
		assertTrue(left.contains("<input type='hidden' name='num' value='N2'>"));
		// Records outside the view must not appear anywhere on the page.
		assertFalse(page.contains("value='N0'"));
		assertFalse(page.contains("value='N3'"));
		// The record attribute counts shown rows from 0, so two shown rows give 0 and 1.
		assertTrue(left.contains("record='1'"));
		assertFalse(left.contains("record='2'"));
		// button and link cells
		assertEquals(2, count(right, "<input name='' value='push' type='button' onclick='go()'"));
		assertTrue(right.contains("<a href='mail.html' target='_blank'>mail2</a>"));
		// a cell spanning rows and columns past the last header row, and the cell after it
		String spans = request("/rules/Spans.jsp", null);
		assertTrue(spans.contains("<th colspan='2' rowspan='2' bgcolor='#CCCCCC' col='1' "));
		assertTrue(spans.contains("<th bgcolor='#CCCCCC' col='3' style='border-style:solid;border-width:1px;border-color:#000000;'><nobr>D</nobr>"));
	}
}
