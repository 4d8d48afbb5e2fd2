<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" %>
<%@ taglib uri="http://www.solvaza.co.jp/gkit/spread2" prefix="spread" %>
<html>
<head>
<title>サンプル01</title>
</head>
<body>
<h2>社員一覧</h2>
<form method="post" action="<%= request.getContextPath() %>/sample01/PrintParamServlet">
<input type="submit" value="送信">
<spread:table objectid="sample01" width="900" height="400">
  <spread:header>
    <spread:col width="100"/>
    <spread:col width="100"/>
    <spread:col width="50"/>
    <spread:col width="150"/>
    <spread:col width="180"/>
    <spread:col width="140"/>
    <spread:col width="80"/>
    <spread:col width="100"/>
    <spread:tr>
      <spread:td>番号</spread:td>
      <spread:td>名前</spread:td>
      <spread:td>年齢</spread:td>
      <spread:td>住所</spread:td>
      <spread:td>電子メール</spread:td>
      <spread:td>職業</spread:td>
      <spread:td>血液型</spread:td>
      <spread:td>チェック</spread:td>
    </spread:tr>
  </spread:header>
  <spread:view>
    <spread:record>
      <spread:tr>
        <spread:td><spread:data property="num" hidden="true"/></spread:td>
        <spread:td><spread:text property="name"/></spread:td>
        <spread:td><spread:text property="age"/></spread:td>
        <spread:td><spread:text property="address"/></spread:td>
        <spread:td><spread:text property="email"/></spread:td>
        <spread:td><spread:text property="employment"/></spread:td>
        <spread:td><spread:select property="blood" selected="selected"/></spread:td>
        <spread:td><spread:check name="check" property="num" checked="checked"/></spread:td>
      </spread:tr>
    </spread:record>
  </spread:view>
</spread:table>
</form>
</body>
</html>
