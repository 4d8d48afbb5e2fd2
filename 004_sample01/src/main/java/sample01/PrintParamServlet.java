/*
 * Echoes a posted table form back as HTML in Shift_JIS. doPost reads each column as a parameter
 * array and prints one block for each entry in the name array. It colours a block red when that
 * row's index appears among the row-selection values, and then lists the submitted checkbox
 * values. value handles absent or short arrays, and escape turns markup characters into entities
 * before each value is written.
 */
package sample01;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PrintParamServlet extends HttpServlet {

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		response.setContentType("text/html; charset=Shift_JIS");
		// The request encoding is set before any parameter is read, because parameters decoded
		// earlier would not use Shift_JIS.
		request.setCharacterEncoding("SHIFT_JIS");

		PrintWriter out = response.getWriter();

		String[] num = request.getParameterValues("num");
		String[] name = request.getParameterValues("name");
		String[] address = request.getParameterValues("address");
		String[] email = request.getParameterValues("email");
		String[] age = request.getParameterValues("age");
		String[] employment = request.getParameterValues("employment");
		String[] blood = request.getParameterValues("blood");
		String[] check = request.getParameterValues("check");
		// Each value of this parameter is a zero-based row index written as text.
		String[] rowselect = request.getParameterValues("jp_co_solvaza_gkit_spread2_check_0");

		// The name array sets the row count, and without it no record is printed. A value missing
		// from another array prints as "null".
		for (int i=0;name != null && i < name.length;i++) {
			boolean selected = false;
			if (rowselect != null) {
				for (int j=0;j < rowselect.length;j++) {
					// Each selection is parsed and compared with the current row. For example, the
					// values {"0","2"} mark rows 0 and 2 red.
					if (Integer.parseInt(rowselect[j]) == i) {
						selected = true;
						break;
					}
				}
			}
			if (selected) {
				out.println("<font color='#FF0000'>");
			}
			// When num is not posted, the number line is left out entirely, unlike the other
			// fields, which print the text null.
			if (num != null) {
				out.println("番号：" + escape(value(num, i)) + "<br>");
			}
			out.println("名前：" + escape(name[i]) + "<br>");
			out.println("住所：" + escape(value(address, i)) + "<br>");
			out.println("電子メール：" + escape(value(email, i)) + "<br>");
			out.println("年齢：" + escape(value(age, i)) + "<br>");
			out.println("職業：" + escape(value(employment, i)) + "<br>");
			out.println("血液型：" + escape(value(blood, i)) + "<br>");
			if (selected) {
				out.println("</font>");
			}
			out.println("<br>");
		}
		out.println("<hr>");
		if (check != null) {
			out.println("以下のチェックボックスが選択されました。<br>");
			for (int i=0;i < check.length;i++) {
				out.println(escape(check[i]) + "<br>");
			}
		} else {
			out.println("チェックボックスは選択されていません。<br>");
		}
	}

	// 配列に i 番目の値が無い場合は null を返します。
	private static String value(String[] values, int i) {
		// Returns null both when the column was not posted and when it is shorter than name, for
		// example i = 3 with a three-element array.
		if (values == null || i >= values.length) {
			return null;
		}
		return values[i];
	}

	// リクエストの値をHTMLとして安全に出力できるようにエスケープします。
	private static String escape(String value) {
		// null passes straight through, so the caller's string concatenation prints the text null.
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
