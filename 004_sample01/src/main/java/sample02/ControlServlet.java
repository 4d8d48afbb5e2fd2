/*
 * Builds a fixed table of twelve order records and hands it to a JSP for display. doGet creates a
 * DataClass sized for twelve rows, fills it through setData, stores it as the request attribute
 * "sample02" and forwards to /jsp/Sample02.jsp, which reads the attribute under that name. Each
 * record is written as eight add calls in the same field order, so index i of every array in
 * DataClass belongs to the same record.
 */
package sample02;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ControlServlet extends HttpServlet {

	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		//パラメータ値を設定
		DataClass data = new DataClass(12);
		// The capacity of 12 passed above must be at least the number of records added here; a
		// thirteenth add call would run past the arrays and throw ArrayIndexOutOfBoundsException.
		setData(data);

		//JavaBeansとして登録
		request.setAttribute("sample02", data);

		//リクエストのディスパッチ先を取得し、フォワード
		RequestDispatcher rd = 
			request.getRequestDispatcher("/jsp/Sample02.jsp");
		// Forwarding keeps the same request object, so the attribute set above is visible to the
		// JSP; nothing is written to the response here, leaving the JSP to produce all output.
		rd.forward(request, response);
		
	}

	// 表示用のデータを固定値で設定
	private void setData(DataClass data){
		// Totals are passed as literals, not computed; in this data each equals quantity times
		// unit price, for example 20 × 100 = 2000 for the first record.
		data.addPaynum("PN100321");
		data.addName("青森産りんご");
		data.addNum(20);
		data.addPrice(100);
		data.addTotal(2000);
		data.addOrderday("2004/09/08");
		data.addArriveday("2004/09/15");
		data.addPerson("佐藤");
		data.addPaynum("PN100322");
		data.addName("山梨産ぶどう");
		data.addNum(80);
		data.addPrice(300);
		data.addTotal(24000);
		data.addOrderday("2004/09/08");
		data.addArriveday("2004/09/15");
		data.addPerson("山下");
		data.addPaynum("PN100323");
		data.addName("山形産もも");
		data.addNum(20);
		data.addPrice(200);
		data.addTotal(4000);
		data.addOrderday("2004/09/08");
		data.addArriveday("2004/09/15");
		data.addPerson("佐藤");
		data.addPaynum("PN100324");
		data.addName("青森産りんご");
		data.addNum(50);
		data.addPrice(100);
		data.addTotal(5000);
		data.addOrderday("2004/09/09");
		data.addArriveday("2004/09/16");
		data.addPerson("佐藤");
		data.addPaynum("PN100325");
		data.addName("青森産りんご");
		data.addNum(50);
		data.addPrice(100);
		data.addTotal(5000);
		data.addOrderday("2004/09/09");
		data.addArriveday("2004/09/16");
		data.addPerson("佐藤");
		data.addPaynum("PN100326");
		data.addName("山梨産ぶどう");
		data.addNum(40);
		data.addPrice(300);
		data.addTotal(12000);
		data.addOrderday("2004/09/09");
		data.addArriveday("2004/09/16");
		data.addPerson("山下");
		data.addPaynum("PN100327");
		data.addName("栃木産いちご");
		data.addNum(50);
		data.addPrice(500);
		data.addTotal(25000);
		data.addOrderday("2004/09/09");
		data.addArriveday("2004/09/16");
		data.addPerson("坂上");
		data.addPaynum("PN100328");
		data.addName("山形産もも");
		data.addNum(200);
		data.addPrice(200);
		data.addTotal(40000);
		data.addOrderday("2004/09/10");
		data.addArriveday("2004/09/17");
		data.addPerson("佐藤");
		data.addPaynum("PN100329");
		data.addName("青森産りんご");
		data.addNum(80);
		data.addPrice(100);
		data.addTotal(8000);
		data.addOrderday("2004/09/10");
		data.addArriveday("2004/09/17");
		data.addPerson("佐藤");
		data.addPaynum("PN100330");
		data.addName("山梨産ぶどう");
		data.addNum(120);
		data.addPrice(300);
		data.addTotal(36000);
		data.addOrderday("2004/09/10");
		data.addArriveday("2004/09/17");
		data.addPerson("山下");
		data.addPaynum("PN100331");
		data.addName("山形産さくらんぼ");
		data.addNum(100);
		data.addPrice(300);
		data.addTotal(30000);
		data.addOrderday("2004/09/10");
		data.addArriveday("2004/09/17");
		data.addPerson("佐藤");
		data.addPaynum("PN100332");
		data.addName("青森産りんご");
		data.addNum(300);
		data.addPrice(100);
		data.addTotal(30000);
		data.addOrderday("2004/09/11");
		data.addArriveday("2004/09/18");
		// This closes the twelfth record (PN100321 through PN100332), which exactly fills the
		// twelve slots.
		data.addPerson("佐藤");

	}
}
