/*
 * Echoes a set of repeated form fields back as HTML, one block per record. GET and POST both go to
 * printparam, which reads the multi-valued parameters name, num, price, total, orderday, arriveday
 * and person and pairs them by position. Each value goes through value, which tolerates missing or
 * short arrays, and then escape, which makes it safe to place in HTML text.
 */
package sample02;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PrintParamServlet extends HttpServlet {

	//doPostメソッドと共通処理
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		printparam( request, response );

	}

	//doGetメソッドと共通処理
	protected void doPost( HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		printparam( request, response );

	}

	//共通処理
	private void printparam( HttpServletRequest request,
			HttpServletResponse response) throws IOException {

		// The content type is set before getWriter so the writer encodes in Shift_JIS; the request
		// encoding must be set before any parameter is read to affect how the parameters are
		// decoded.
		response.setContentType("text/html; charset=Shift_JIS");
		request.setCharacterEncoding("SHIFT_JIS");
		PrintWriter out = response.getWriter();
		
		//パラメータ値格納用の配列を準備し、値を取得
		String[] name = request.getParameterValues( "name" );
		String[] num = request.getParameterValues( "num" );
		String[] price = request.getParameterValues( "price" );
		String[] total = request.getParameterValues( "total" );
		String[] orderday = request.getParameterValues( "orderday" );
		String[] arriveday = request.getParameterValues( "arriveday" );
		String[] person = request.getParameterValues( "person" );

		//ループを回して全レコードを出力
		for( int i=0; name != null && i<name.length; i++ ){
			out.println( "品名：" + escape( name[i] ) + "<br>" );
			// A null from value or escape is concatenated as the text "null", e.g. "数量：null" when
			// only one num was sent for two names.
			out.println( "数量：" + escape( value( num, i ) ) + "<br>" );
			out.println( "単価：" + escape( value( price, i ) ) + "<br>" );
			out.println( "価格：" + escape( value( total, i ) ) + "<br>" );
			out.println( "注文日：" + escape( value( orderday, i ) ) + "<br>" );
			out.println( "予定日：" + escape( value( arriveday, i ) ) + "<br>" );
			out.println( "担当：" + escape( value( person, i ) ) + "<br>" );
			out.println("<br>");
		}

	}

	//配列にi番目の値が無い場合はnullを返す
	private static String value( String[] values, int i ){
		// Example: num holds two values and i is 2, so null is returned instead of an exception.
		if( values == null || i >= values.length ){
			return null;
		}
		return values[i];
	}

	//HTML出力用に特殊文字をエスケープ（nullはそのまま返す）
	private static String escape( String value ){
		// Null is passed through so the caller decides how to print a missing value.
		if( value == null ){
			return null;
		}
		// Characters outside the five listed are copied unchanged.
		StringBuffer sb = new StringBuffer();
		for( int i=0; i<value.length(); i++ ){
			char c = value.charAt( i );
			// Each character is mapped on its own, so an existing "&amp;" becomes "&amp;amp;";
			// "<b>" becomes "&lt;b&gt;".
			switch( c ){
			case '&': sb.append( "&amp;" ); break;
			case '<': sb.append( "&lt;" ); break;
			case '>': sb.append( "&gt;" ); break;
			case '"': sb.append( "&quot;" ); break;
			case '\'': sb.append( "&#39;" ); break;
			default: sb.append( c );
			}
		}
		return sb.toString();
	}
	
}
