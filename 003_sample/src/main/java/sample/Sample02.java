/*
 * Answers a GET request with a spreadsheet built from a header and a record template, with no
 * footer part. Each of twenty one-row records gets fixed text and scores, plus two formulas that
 * refer to cells in its own sheet row.
 */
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

public class Sample02 extends HttpServlet {
	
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

        InputStream inputheader = getServletContext().getResourceAsStream("WEB-INF/tmp/sample/Sample02_h.xls");
        InputStream inputrecord = getServletContext().getResourceAsStream("WEB-INF/tmp/sample/Sample02_r.xls");

        EGBook  book    = new EGBook(inputheader, inputrecord);
        inputheader.close();
        inputrecord.close();

        EGSheet sheet   = book.getSheetAt(0);
        // Two header rows put record i on sheet row i + 3, counting from 1, which the formulas
        // below rely on.
        sheet.setHeaderRangeNum(2);
        sheet.setRecordRangeNum(1);

        for(int i = 0; i < 20; i++) {
            EGRange range = sheet.nextRecordRange();
            range.setData(0, 0, "山田 花子");
            range.setData(0, 1, "サンプルオープン");
            range.setData(0, 2, "みどりカントリーコース");
            range.setData(0, 3, 62.0);
            range.setData(0, 4, 58.0);
            // For i = 0 this is D3+E3, adding columns 3 and 4 (62 + 58 = 120) into column F.
            range.setFormula(0, 5, new StringBuffer("D").append(i + 3).append("+E").append(i + 3).toString());
            range.setData(0, 6, 35.0);
            // For i = 0 this is F3-G3, giving 120 - 35 = 85 in column H.
            range.setFormula(0, 7, new StringBuffer("F").append(i + 3).append("-G").append(i + 3).toString());
            range.setData(0, 8, 3.0);
        }

        // EGBookを送信する
        OutputStream output = response.getOutputStream();
        book.write(output);
	}
}
