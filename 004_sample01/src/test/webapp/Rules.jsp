<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" %>
<%@ taglib uri="http://www.solvaza.co.jp/gkit/spread2" prefix="spread" %>
<%
	sample01.DataClass data = new sample01.DataClass();
	for (int i = 0; i < 5; i++) {
		data.addNum("N" + i);
		data.addName("name" + i);
		data.addEmail("mail" + i);
	}
	request.setAttribute("rules", data);
%>
<spread:table objectid="rules" headercol="1" fixedcol="1">
  <spread:header>
    <spread:tr>
      <spread:td rowspan="2">番号</spread:td>
      <spread:td rowspan="2">名前</spread:td>
      <spread:td colspan="2">AB</spread:td>
    </spread:tr>
    <spread:tr>
      <spread:td>A</spread:td>
      <spread:td>B</spread:td>
    </spread:tr>
  </spread:header>
  <spread:view start="1" length="2">
    <spread:record>
      <spread:tr>
        <spread:td><spread:data property="num" hidden="true"/></spread:td>
        <spread:td><spread:text property="name"/></spread:td>
        <spread:td><spread:button type="button" value="push" onclick="go()"/></spread:td>
        <spread:td><spread:link property="email" hrefvalue="mail.html" target="_blank"/></spread:td>
      </spread:tr>
    </spread:record>
  </spread:view>
</spread:table>
