/*
 * Answers a GET request with a spreadsheet built from three template workbooks, a header, a record
 * and a footer part, loaded into one EGBook. On its first sheet the part sizes are set first. Then
 * the header is filled and given a border, the record part is repeated fifteen times with styled
 * values, the footer gets a SUM formula, and the book is streamed to the response.
 */
package sample;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.solvaza.gkit.excelgenerator.EGBook;
import jp.co.solvaza.gkit.excelgenerator.EGBorder;
import jp.co.solvaza.gkit.excelgenerator.EGRange;
import jp.co.solvaza.gkit.excelgenerator.EGSheet;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;

/** 
 * サンプルプログラム：１
 * 
 * {@link EGBook} の基本的な使い方を示します。
 */
public class Sample01 extends HttpServlet {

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
        // Set before the output stream is obtained, since headers cannot change once the body is
        // being written.
        response.setContentType("application/vnd.ms-excel;");

        // 動的に生成する帳票のテンプレートとなるエクセルシートを用意する
        // テンプレートをヘッダ部、明細部、フッタ部の３つに分ける
        InputStream inputheader = getServletContext().getResourceAsStream("WEB-INF/tmp/sample/Sample01_h.xls");
        InputStream inputrecord = getServletContext().getResourceAsStream("WEB-INF/tmp/sample/Sample01_r.xls");
        InputStream inputfooter = getServletContext().getResourceAsStream("WEB-INF/tmp/sample/Sample01_f.xls");

        // テンプレートからインスタンス化する
        EGBook  book    = new EGBook(inputheader, inputrecord, inputfooter);
        // The template streams are closed as soon as the EGBook constructor returns; nothing after
        // this point reads them.
        inputheader.close();
        inputrecord.close();
        inputfooter.close();

        // テンプレートを加工するためのオブジェクトを生成する
        // （ひとつめのシートオブジェクトを取得）
        EGSheet sheet   = book.getSheetAt(0);

        // テンプレートのヘッダ部・明細部・フッタ部の行数を指定
        sheet.setHeaderRangeNum(4);
        // Header 4 rows, record 2 rows, footer 4 rows; the footer formula below depends on these
        // counts.
        sheet.setRecordRangeNum(2);
        sheet.setFooterRangeNum(4);

        // テンプレートのヘッダ部にデータを埋め込む
        EGRange header = sheet.getHeaderRange();
        header.setData(1, 1, "No.");
        header.setData(1, 10, Calendar.getInstance());
        // 罫線を引く
        EGBorder border = new EGBorder();
        border.setCol((short)1);
        border.setRow(10);
        border.setLength(11);
        border.setType(HSSFCellStyle.BORDER_MEDIUM);
        sheet.addBorder(border);

        // テンプレートの明細部を指定回数分繰り返して編集する
        for(int i = 0; i < 15; i++) {
            // 読み出し位置を先に進めて明細部を取得
            EGRange record = sheet.nextRecordRange();
            record.setData(0, 1, i);
            // 編集した値に装飾を施す
            record.setFontBold(0, 1, true);
            // All the style calls here target the same cell, row 0 column 1, which holds the loop
            // counter.
            record.setFontColor(0, 1, EGRange.COLOR_BLUE);
            record.setFontItalic(0, 1, true);
            record.setFontSize(0, 1, (short)20);
            record.setFontUnderline(0, 1, true);
            record.setForegroundColor(0, 1, EGRange.COLOR_BRIGHT_GREEN);

            record.setData(0, 2, 654321.0);
            record.setData(0, 3, true);
            record.setData(0, 4, new Date());
            record.setData(0, 5, Calendar.getInstance());
        }

        // テンプレートのフッタ部を取得して計算式を埋め込む
        EGRange footer = sheet.getFooterRange();
        // With 4 header rows and 15 records of 2 rows each, the last record row is 4 + 30 = 34;
        // column C is index 2, where every record writes 654321.0. Changing the loop count or the
        // part sizes means changing this range.
        footer.setFormula(0, 2, "SUM(C4:C34)");

        // EGBookを送信する
        OutputStream output = response.getOutputStream();
        book.write(output);
	}
}
