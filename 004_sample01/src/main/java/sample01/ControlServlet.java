/*
 * Builds a fixed table of sixteen person records on each GET request and passes it to a JSP view.
 * doGet fills one DataClass by calling its add methods field by field, one record after another,
 * so that position i in every column list belongs to the same person. It then stores that object
 * as request attribute "sample01" and forwards to /jsp/Sample01.jsp, which must read it back under
 * that same key. No state is kept between requests, because each call builds a new DataClass.
 */
package sample01;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * このクラスは、コントロール部分のサンプルです。
 */
public class ControlServlet extends HttpServlet {

	/* (非 Javadoc)
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		// 表に表示させたいデータを格納しているクラス
		DataClass dataWrapper = new DataClass();

		// ビューに渡したいデータを格納していきます。
		dataWrapper.addNum("A138328");
		// Each record calls the nine add methods once each. Skipping one would shift every later
		// value in that column onto the wrong person, because the columns are separate lists
		// linked only by position.
		dataWrapper.addName("青山 一郎");
		dataWrapper.addAge(48);
		dataWrapper.addAddress("千葉県千葉市");
		dataWrapper.addEmail("user01@sample.example");
		dataWrapper.addEmployment("製造業");
		// The blood value is not one person's type but all four choices joined by semicolons, and
		// every record repeats the same string.
		dataWrapper.addBlood("A型;B型;AB型;O型");
		// The index is zero-based within the semicolon list above, so 0 picks the first entry and
		// 3 picks the last.
		dataWrapper.addSelected(0); //Comboboxの選択行です。
		dataWrapper.addChecked(true); //このデータについているCheckboxのステータスです。

		// The second record starts here: each column list already holds one entry, so these values
		// land at index 1.
		dataWrapper.addNum("A138383");
		dataWrapper.addName("石井 二郎");
		dataWrapper.addAge(73);
		dataWrapper.addAddress("北海道函館市");
		dataWrapper.addEmail("user02@sample.example");
		dataWrapper.addEmployment("無職");
		dataWrapper.addBlood("A型;B型;AB型;O型");
		dataWrapper.addSelected(1);
		dataWrapper.addChecked(true);

		dataWrapper.addNum("A138356");
		dataWrapper.addName("上田 三郎");
		dataWrapper.addAge(33);
		dataWrapper.addAddress("東京都世田谷区");
		dataWrapper.addEmail("user03@sample.example");
		dataWrapper.addEmployment("システムエンジニア");
		dataWrapper.addBlood("A型;B型;AB型;O型");
		dataWrapper.addSelected(2);
		dataWrapper.addChecked(true);

		dataWrapper.addNum("A138312");
		dataWrapper.addName("江藤 四郎");
		dataWrapper.addAge(25);
		dataWrapper.addAddress("神奈川県川崎市");
		dataWrapper.addEmail("user04@sample.example");
		dataWrapper.addEmployment("金融");
		dataWrapper.addBlood("A型;B型;AB型;O型");
		dataWrapper.addSelected(3);
		// false leaves this record's checkbox unticked, and DataClass stores the flag as a Boolean
		// object.
		dataWrapper.addChecked(false);

		dataWrapper.addNum("A138386");
		dataWrapper.addName("大川 五郎");
		dataWrapper.addAge(38);
		dataWrapper.addAddress("神奈川県横浜市");
		dataWrapper.addEmail("user05@sample.example");
		dataWrapper.addEmployment("サービス業");
		dataWrapper.addBlood("A型;B型;AB型;O型");
		// Selected indexes need not differ between records; this one picks 2, as the third record
		// does.
		dataWrapper.addSelected(2);
		dataWrapper.addChecked(true);

		dataWrapper.addNum("A138368");
		dataWrapper.addName("青山 六郎");
		dataWrapper.addAge(44);
		dataWrapper.addAddress("東京都足立区");
		dataWrapper.addEmail("user06@sample.example");
		dataWrapper.addEmployment("システムエンジニア");
		dataWrapper.addBlood("A型;B型;AB型;O型");
		dataWrapper.addSelected(1);
		dataWrapper.addChecked(false);

		dataWrapper.addNum("A138347");
		dataWrapper.addName("加藤 七郎");
		dataWrapper.addAge(35);
		dataWrapper.addAddress("埼玉県さいたま市");
		dataWrapper.addEmail("user07@sample.example");
		dataWrapper.addEmployment("公務員");
		dataWrapper.addBlood("A型;B型;AB型;O型");
		dataWrapper.addSelected(3);
		dataWrapper.addChecked(true);

		dataWrapper.addNum("A138398");
		dataWrapper.addName("木村 八郎");
		dataWrapper.addAge(53);
		dataWrapper.addAddress("東京都港区");
		dataWrapper.addEmail("user08@sample.example");
		dataWrapper.addEmployment("自営業");
		dataWrapper.addBlood("A型;B型;AB型;O型");
		dataWrapper.addSelected(0);
		dataWrapper.addChecked(false);

		dataWrapper.addNum("A138333");
		dataWrapper.addName("久保 九郎");
		dataWrapper.addAge(24);
		dataWrapper.addAddress("埼玉県さいたま市");
		dataWrapper.addEmail("user09@sample.example");
		dataWrapper.addEmployment("製造業");
		dataWrapper.addBlood("A型;B型;AB型;O型");
		dataWrapper.addSelected(1);
		dataWrapper.addChecked(false);

		dataWrapper.addNum("A138376");
		dataWrapper.addName("小池 十郎");
		dataWrapper.addAge(37);
		dataWrapper.addAddress("神奈川県横須賀市");
		dataWrapper.addEmail("user10@sample.example");
		dataWrapper.addEmployment("製造業");
		dataWrapper.addBlood("A型;B型;AB型;O型");
		dataWrapper.addSelected(0);
		dataWrapper.addChecked(false);

		dataWrapper.addNum("A138354");
		dataWrapper.addName("佐野 健");
		dataWrapper.addAge(27);
		dataWrapper.addAddress("埼玉県さいたま市");
		dataWrapper.addEmail("user11@sample.example");
		dataWrapper.addEmployment("サービス業");
		dataWrapper.addBlood("A型;B型;AB型;O型");
		dataWrapper.addSelected(0);
		dataWrapper.addChecked(false);

		dataWrapper.addNum("A138332");
		dataWrapper.addName("島田 誠");
		dataWrapper.addAge(26);
		dataWrapper.addAddress("東京都八王子市");
		dataWrapper.addEmail("user12@sample.example");
		dataWrapper.addEmployment("プログラマ");
		dataWrapper.addBlood("A型;B型;AB型;O型");
		dataWrapper.addSelected(3);
		dataWrapper.addChecked(false);

		dataWrapper.addNum("A138390");
		dataWrapper.addName("田村 修");
		dataWrapper.addAge(24);
		dataWrapper.addAddress("神奈川県川崎市");
		dataWrapper.addEmail("user13@sample.example");
		dataWrapper.addEmployment("看護士");
		dataWrapper.addBlood("A型;B型;AB型;O型");
		dataWrapper.addSelected(3);
		dataWrapper.addChecked(true);

		dataWrapper.addNum("A138365");
		dataWrapper.addName("中西 学");
		dataWrapper.addAge(45);
		dataWrapper.addAddress("千葉県船橋市");
		dataWrapper.addEmail("user14@sample.example");
		dataWrapper.addEmployment("製造業");
		dataWrapper.addBlood("A型;B型;AB型;O型");
		dataWrapper.addSelected(2);
		dataWrapper.addChecked(false);

		dataWrapper.addNum("A138389");
		dataWrapper.addName("野口 進");
		dataWrapper.addAge(28);
		dataWrapper.addAddress("東京都中野区");
		dataWrapper.addEmail("user15@sample.example");
		dataWrapper.addEmployment("公務員");
		dataWrapper.addBlood("A型;B型;AB型;O型");
		dataWrapper.addSelected(1);
		dataWrapper.addChecked(false);

		// This is the last of sixteen records, so every column list ends with sixteen entries at
		// indexes 0 to 15.
		dataWrapper.addNum("A138308");
		dataWrapper.addName("浜田 豊");
		dataWrapper.addAge(34);
		dataWrapper.addAddress("東京都町田市");
		dataWrapper.addEmail("user16@sample.example");
		dataWrapper.addEmployment("システムエンジニア");
		dataWrapper.addBlood("A型;B型;AB型;O型");
		dataWrapper.addSelected(3);
		dataWrapper.addChecked(false);

		// 作成したコントロール部分のデータをビューに渡します。
		// 本クラスでは「sample01」というキーで渡します。
		request.setAttribute("sample01", dataWrapper);

		// ビューにデータを渡します。
		RequestDispatcher reqDis = request.getRequestDispatcher("/jsp/Sample01.jsp");
		// The forward comes after setAttribute because the JSP sees only the attributes present on
		// the request when it is dispatched. This servlet writes nothing to the response itself
		// and leaves all output to the JSP.
		reqDis.forward(request, response);
	}
}
