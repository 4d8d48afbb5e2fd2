/*
 * Receives a multipart POST upload and takes the bytes of the first file part. If they load as an
 * EGBook, it answers with an HTML page listing the cells of the first sheet's header range: a row
 * number, then for each cell its coordinates, type and value. Text taken from the workbook passes
 * through escapeHtml before it goes into the page. A malformed upload ends in a 400 error. An
 * unreadable file, or no file at all, still gets a page with the heading.
 */
package sample;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.solvaza.gkit.excelgenerator.EGBook;
import jp.co.solvaza.gkit.excelgenerator.EGRange;
import jp.co.solvaza.gkit.excelgenerator.EGSheet;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;

public class Sample04 extends HttpServlet {
   
	/** 
	 * Processes requests for the HTTP
	 * <code>POST</code> method.
	 *
	 * @param request servlet request
	 * @param response servlet response
	 * @throws ServletException if a servlet-specific error occurs
	 * @throws IOException if an I/O error occurs
	 */
    protected void doPost(HttpServletRequest request,
    		              HttpServletResponse response)
    throws ServletException, IOException {

        // Used both to decode the upload's part headers and as the charset of the HTML reply.
        String encoding = "Shift_JIS";
            
        InputStream is = null;
        DiskFileUpload objDfu = new DiskFileUpload();
        // parseRequest rejects requests over 10 MB (10 * 1024 * 1024 bytes); items above 1024
        // bytes are kept on disk instead of in memory.
        objDfu.setSizeMax(10 * 1024 * 1024);
        objDfu.setSizeThreshold(1024);
        objDfu.setHeaderEncoding(encoding);

        try {
            List objLst = objDfu.parseRequest(request);
            Iterator objItr = objLst.iterator();
            // 最初のファイル項目の内容を取り出す
            while (objItr.hasNext()) {
            	FileItem objFi = (FileItem)objItr.next();
                if ( !objFi.isFormField() ) {
                    is = new ByteArrayInputStream(objFi.get());
                    // The content is already copied into the byte stream, so the item's storage,
                    // including any temporary file, can be removed.
                    objFi.delete();
                    // Only the first file part is used; any later ones are ignored.
                    break;
                }
            }
        }
        catch (FileUploadException e){
            e.printStackTrace();
            // Sent before anything is written, so the error takes the place of the page.
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
            return;
        }
            
        response.setContentType("text/html; charset=" + encoding);
        final PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println("<body>");
        out.println("<h2>アップロードしたエクセルファイルの内容</h2>");

        if ( is != null ) {
            EGBook book = null;
            try{
                // Any RuntimeException while loading is treated as an unreadable workbook, and the
                // page is closed early.
                book = new EGBook(is);
            }catch(RuntimeException e){
                out.println("アップロードされたエクセルファイルは読込めません");
                out.println("</body>");
                out.println("</html>");
                return;
            }
            
            EGSheet objEWS = book.getSheetAt(0);
            EGRange header = objEWS.getHeaderRange();
            String strSheetName = book.getSheetName(0);
            out.println("<H1>" + escapeHtml(strSheetName) + "</H1>");
            out.println("<table border=\'1\'>");
           
            for ( int iRowCount = 0; iRowCount < header.getLastRowNum(); iRowCount++) {
                out.print("<tr>");
                out.print("<td>" + iRowCount + "</td>");
                // The cell bound is inclusive: getLastCellNum is used as the last index to print.
                for ( int iCellCount = 0; iCellCount <= header.getLastCellNum(iRowCount); iCellCount++ ) {
                	out.print("<td>");	
                	Short shType = header.getType(iRowCount, iCellCount);
                	// A null type means there is no cell at that position; an empty table cell
                	// keeps the grid aligned.
                	if(shType == null) {
                		out.print("<br></td>");
                		continue;
                	}
                	out.print("[" + iRowCount + ":" + iCellCount + "]");
                	
                	// A type outside these five cases prints only the coordinates.
                	switch ( shType.shortValue() ){
                	case EGRange.CELL_TYPE_BLANK:
                		out.print("BLANK");
                		break;
                    case EGRange.CELL_TYPE_BOOLEAN:
                        out.print("BOOLEAN:");
                		out.print(header.getDataBoolean(iRowCount, iCellCount));
                        break;
                    case EGRange.CELL_TYPE_FORMULA:
                		out.print("FORMULA:");
                		out.print(escapeHtml(header.getFormula(iRowCount, iCellCount)));
                        break;
                    case EGRange.CELL_TYPE_NUMERIC:
                		out.print("NUMERIC:");
                		out.print(header.getDataNumeric(iRowCount, iCellCount));
                        break;
                    case EGRange.CELL_TYPE_STRING:
                		out.print("STRING:");
                		out.print(escapeHtml(header.getDataString(iRowCount, iCellCount)));
                        break;
                	}
                    out.print("</td>");
                }
                out.println("</tr>");   
            }
            out.println("</table>");
        }
        out.println("</body>");
        out.println("</html>");

    }

    // HTML に出力する文字列の特殊文字を置き換える
    private static String escapeHtml(String text) {
        // Null is passed through, and PrintWriter.print then writes the text null.
        if (text == null) {
            return null;
        }
        StringBuffer buf = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            // Only these five characters are replaced, e.g. a<b becomes a&lt;b; all others are
            // copied unchanged.
            case '<': buf.append("&lt;"); break;
            case '>': buf.append("&gt;"); break;
            case '&': buf.append("&amp;"); break;
            case '"': buf.append("&quot;"); break;
            case '\'': buf.append("&#39;"); break;
            default: buf.append(c);
            }
        }
        return buf.toString();
    }

}
