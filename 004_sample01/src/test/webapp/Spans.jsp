<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" %>
<%@ taglib uri="http://www.solvaza.co.jp/gkit/spread2" prefix="spread" %>
<% request.setAttribute("spans", new sample01.DataClass()); %>
<spread:table objectid="spans">
  <spread:header>
    <spread:tr>
      <spread:td>A</spread:td>
      <spread:td rowspan="2" colspan="2">BC</spread:td>
      <spread:td>D</spread:td>
    </spread:tr>
  </spread:header>
</spread:table>
