package sample;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.solvaza.gkit.excelgenerator.EGBook;
import jp.co.solvaza.gkit.excelgenerator.EGRange;
import jp.co.solvaza.gkit.excelgenerator.EGSheet;

public class Sample03 extends HttpServlet {
	
	/** 
	 * Processes requests for the HTTP
	 * <code>GET</code> method.
	 *
	 * @param request servlet request
	 * @param response servlet response
	 * @throws ServletException if a servlet-specific error occurs
	 * @throws IOException if an I/O error occurs
	 */
	protected void doGet(HttpServletRequest request,
			             HttpServletResponse response)
	throws ServletException, IOException {
        response.setContentType("application/vnd.ms-excel;");

        // 動的に生成する帳票のテンプレートとなるエクセルシートを用意する
        InputStream inputheader = getServletContext().getResourceAsStream("WEB-INF/tmp/sample/Sample03_h.xls");
        
        // テンプレートからEGBookを生成する
        EGBook  book    = new EGBook(inputheader);
        inputheader.close();
        
        EGSheet sheet   = book.getSheetAt(0);
        
        // テンプレートのヘッダ部の行数を指定
        sheet.setHeaderRangeNum(11);
        
        // ヘッダ部を取得してデータを埋め込む
        EGRange header = sheet.getHeaderRange();
        header.setData(2, 3, "システムエンジニアリング部");
        header.setData(4, 3, "山田 花子");
        header.setData(6, 3, "新宿－八王子");
        header.setData(8, 3, 50000.0);

        // EGBookを送信する
        OutputStream output = response.getOutputStream();
        book.write(output);
	}
}
