<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" %>
<%@ taglib uri="http://www.solvaza.co.jp/gkit/spread2" prefix="spread" %>
<html>
<head>
<title>サンプル02</title>
</head>
<body>
<h2>注文一覧</h2>
<form method="post" action="<%= request.getContextPath() %>/sample02/PrintParamServlet">
<input type="submit" value="送信">
<spread:table objectid="sample02" width="800" height="350">
  <spread:header>
    <spread:col width="100"/>
    <spread:col width="120"/>
    <spread:col width="60"/>
    <spread:col width="60"/>
    <spread:col width="80"/>
    <spread:col width="100"/>
    <spread:col width="100"/>
    <spread:col width="80"/>
    <spread:tr>
      <spread:td>注文番号</spread:td>
      <spread:td>品名</spread:td>
      <spread:td>数量</spread:td>
      <spread:td>単価</spread:td>
      <spread:td>価格</spread:td>
      <spread:td>注文日</spread:td>
      <spread:td>予定日</spread:td>
      <spread:td>担当</spread:td>
    </spread:tr>
  </spread:header>
  <spread:view>
    <spread:record>
      <spread:tr>
        <spread:td><spread:data property="paynum" hidden="true"/></spread:td>
        <spread:td><spread:text property="name"/></spread:td>
        <spread:td><spread:text property="num"/></spread:td>
        <spread:td><spread:text property="price"/></spread:td>
        <spread:td><spread:text property="total"/></spread:td>
        <spread:td><spread:text property="orderday"/></spread:td>
        <spread:td><spread:text property="arriveday"/></spread:td>
        <spread:td><spread:text property="person"/></spread:td>
      </spread:tr>
    </spread:record>
  </spread:view>
</spread:table>
</form>
</body>
</html>
