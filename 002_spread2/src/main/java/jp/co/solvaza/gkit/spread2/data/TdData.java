/*
 * Holds the attributes of one table cell and renders it as HTML for the header section, always as
 * a th, or for the body section, as a th for row-header cells and a td otherwise. It also builds a
 * config string for the client script. The print methods and getConfig read border settings and
 * headercol from the TableData given to setTableData, so that call must come first. The index
 * fields are set from outside, feed getConfig, and are copied in part by setExtendTdDataInfo onto
 * the extra cells added with addExtendTdData. A hidden cell renders as an empty string.
 */
package jp.co.solvaza.gkit.spread2.data;

import java.util.ArrayList;

public class TdData {
	
	static final String revision = "$Revision: 52 $";
    static final String copyright = "All Rights Reserved, Copyright Example Corp 2001-2004";
    
    private String align = null;		//Td align 属性
    public void setAlign( String align ) {
        this.align = align;
    }

    private String valign = null;	//Td valign 属性
    public void setValign( String valign ) {
        this.valign = valign;
    }

    private String bgcolor = null;	//Td color 属性
    public void setBgcolor( String color ) {
        // Colours that Utils.isColor rejects are ignored, and the earlier value, null by default,
        // stays; setFontcolor works the same way.
        if( Utils.isColor(color) ) {
            this.bgcolor = color;
        }
    }
    
    private int colspan = 1;	//Td colspan 属性
    public void setColspan( int span ) {
        // Zero or negative spans become 1, so colspan is always at least 1; it is written to HTML
        // only when it is above 1.
        if( span<=0 ) span = 1;
        this.colspan = span;
    }
    public int getColspan() {
        return this.colspan;
    }
    private int rowspan = 1;	//Td rowspan 属性
    public void setRowspan( int size ) {
        // Same rule as colspan: setRowspan(0) stores 1.
        if( size<=0 ) size = 1;
        this.rowspan = size;
    }
    public int getRowspan() {
        return this.rowspan;
    }
    
    private String fontcolor = null;	//Td font color 属性
    public void setFontcolor( String color ) {
        if( Utils.isColor(color) ) {
            this.fontcolor = color;
        }
    }
    public String getFontcolor() {
        return fontcolor;
    }
    
    private String fontname = null;	//Td font name 属性
    public void setFontname( String name ) {
        this.fontname = name;
    }
    public String getFontname() {
        return fontname;
    }
    
    /**
     * The value is written after font-size: as it stands, with no unit added.
     */
    private Integer fontsize = null;	//Td font size 属性
    public void setFontsize( Integer size ) {
        this.fontsize = size;
    }
    public Integer getFontsize() {
        return fontsize;
    }

    private String sort = null;	//Td sort 属性
    public void setSort( String sort ) {
        this.sort = sort;
    }
    
    private String style = null;	//Td style 属性
    public void setStyle( String style ) {
        this.style = style;
    }
    public String getStyle() {
        return style;
    }
    
    /**
     * Used only when no embedData is set; it is placed inside nobr as given.
     */
    private String innerHtml = "";	//Tdの内部htmlを設定(<td id="hoge" col="0">[innerHtml]</td>)
    public void setInnerHtml( String inner ) { innerHtml = inner; }
    
    private boolean hidden = false;
    /**
     * The flag cannot be cleared again; once it is set, both print methods return an empty string
     * for this cell.
     */
    public void setHidden() {    //非表示属性を付加する
        this.hidden = true;
    }
    public boolean isHidden() {
        return this.hidden;
    }
    
    private EmbedData embedData = null;
    public void setEmbedData( EmbedData data ) {
        this.embedData = data;
    }
    public EmbedData getEmbedData() {
        return this.embedData;
    }
    
    /**
     * In printOnBottomTable, this flag picks th over td and printOnLeftHeader over
     * printOnDataTable.
     */
    private boolean rowheaderTd = false;
    public void setRowHeaderTd( boolean head ) {
        this.rowheaderTd = head;
    }
    
    /**
     * col stays -1 until setCol is called, while the other index fields start at 0; col is written
     * as the col attribute and compared with headercol in getConfig.
     */
    private int col = -1;
    private int colIndex,colspanIndex,rowspanIndex,tableIndex;
    public void setCol( int i ) { this.col = i; }
    public void setColIndex( int i ) { this.colIndex = i; }
    public void setColspanIndex( int i ) { this.colspanIndex = i; }
    public void setRowspanIndex( int i ) { this.rowspanIndex = i; }
    public void setTableIndex( int i ) { this.tableIndex = i; }
    
    private TableData tableData = null;
    public void setTableData( TableData data ) {
        this.tableData = data;
    }
    
    private ArrayList extendTdDatas = new ArrayList();
    public void addExtendTdData( TdData data ) {
        this.extendTdDatas.add(data);
    }
    //----------------------------------------------------------------------------------------------
    //extend用Tdの設定を行う
    //----------------------------------------------------------------------------------------------
    public void setExtendTdDataInfo()  {
        // Copies colIndex, tableIndex, embedData and bgcolor to each extra cell, so call it after
        // this cell's own values are set; bgcolor passes through the extra cell's setBgcolor and
        // its colour check.
        for( int j=0; j<extendTdDatas.size(); j++) {
            TdData extendTdData = (TdData)extendTdDatas.get(j);
            extendTdData.setColIndex(colIndex);
            extendTdData.setTableIndex(tableIndex);
            extendTdData.setEmbedData(embedData);
            extendTdData.setBgcolor(bgcolor);
        }
    }
    //セルの設定情報を全角カンマ区切りで返す
    public String getConfig() {
        // Always gives thirteen fields: four indices, bgcolor, a type, then seven text-input
        // settings. For indices 0, 2, 0, 1, bgcolor #FFFFFF, no embedData and col at or above
        // headercol, the result is 0，2，0，1，#FFFFFF，data followed by seven separators. A null
        // bgcolor is appended as the text null.
        StringBuffer outSb =  new StringBuffer();
        outSb.append(tableIndex).append("，");
        outSb.append(colIndex).append("，");
        outSb.append(rowspanIndex).append("，");
        outSb.append(colspanIndex).append("，");
        outSb.append(bgcolor).append("，");
        // Cells left of headercol always report data, whatever they embed; a col still at -1 also
        // falls here, since headercol is never negative.
        if (col<tableData.getHeadercol()){
            outSb.append("data").append("，");
        } else {
            outSb.append(getEmbedDataType()).append("，");
        }
        if (!(embedData instanceof TextData)) {
            // Non-text cells get six bare separators, so they have the same field count as the
            // seven text values below.
            for (int i=0;i<6;i++){
                outSb.append("，");
            }
           }else  {
            TextData textdata = (TextData) embedData;
            outSb.append(textdata.getRestriction()).append("，");
            outSb.append(textdata.getFormat()).append("，");
            outSb.append(textdata.getImemode()).append("，");
            outSb.append(textdata.getMaxvalue()).append("，");
            outSb.append(textdata.getMinvalue()).append("，");
            outSb.append(textdata.getMaxlength()).append("，");
            outSb.append(textdata.getMinlength());
        }
        return outSb.toString();
    }
    /**
     * With no embed the type is data, and the type checkbox is shortened to check; any other type
     * string is returned unchanged.
     */
    private String getEmbedDataType(){
        String type = null;
        if (embedData==null){
            return "data";
        }
        type = embedData.getType();
        if (type.equals("checkbox")){
            type="check";
        }
        return type;
    }
    
    
    public String printOnUpperTable() {

        StringBuffer outSb = new StringBuffer();
        
        if( isHidden() ) return outSb.toString();
        
        outSb.append("<th ");
        
        //Tdに付加する属性を出力する
        if( 1 < colspan ) {
            outSb.append("colspan='");
            outSb.append(colspan);
            outSb.append("' ");
        }
        if( 1 < rowspan ) {
            outSb.append("rowspan='");
            outSb.append(rowspan);
            outSb.append("' ");
        }
        if( align != null ) {
            outSb.append("align='");
            outSb.append(align);
            outSb.append("' ");
        }
        if( valign != null ) {
            outSb.append("valign='");
            outSb.append(valign);
            outSb.append("' ");
        }
        // The sort attribute is written only in the header section; printOnBottomTable leaves it
        // out.
        if( sort != null ) {
            outSb.append("sort='");
            outSb.append(sort);
            outSb.append("' ");
        }
        if( bgcolor != null ) {
            outSb.append("bgcolor='");
            outSb.append(bgcolor);
            outSb.append("' ");
        }
        
        outSb.append("col='");
        outSb.append(col); 
        outSb.append("' ");
        
        //style属性
        outSb.append("style='");
        // Border width and colour come from tableData, so it must be set before rendering; the
        // style text goes last, so under normal CSS rules its declarations override earlier ones
        // for the same property.
        outSb.append("border-style:solid;");
        outSb.append("border-width:");
        outSb.append(tableData.getBorder());
        outSb.append("px;");
    	outSb.append("border-color:");
    	outSb.append(tableData.getBordercolor());
    	outSb.append(";");

        if( fontname != null ) {
            outSb.append("font-family:");
            outSb.append(fontname);
            outSb.append(";");
        }
        
        if( fontsize != null ) {
            outSb.append("font-size:");
            outSb.append(fontsize.toString());
            outSb.append(";");
        }
        
        if( fontcolor != null ) {
            outSb.append("color:");
            outSb.append(fontcolor);
            outSb.append(";");
        }
        
        if( style != null ) {
            outSb.append(style);
        }
        
        outSb.append("'>");

        //Td内部のhtmlを出力する
        if( embedData != null ) {
            // An embedded control writes its own header markup; otherwise innerHtml is wrapped in
            // nobr so it does not wrap.
            outSb.append(embedData.printOnUpperHeader());
        } else {
            outSb.append("<nobr>");
            outSb.append(innerHtml);
            outSb.append("</nobr>");
        }
        
        outSb.append("</th>");
        
        return outSb.toString();
    }
    
    /**
     * recordIndex is used only to pass on to the embedded control.
     */
    public String printOnBottomTable(int recordIndex) {
        StringBuffer outSb = new StringBuffer();
        
        if( isHidden() ) return outSb.toString();
        
        if( rowheaderTd ) {
            outSb.append("<th ");
        } else {
            outSb.append("<td ");
        }
        
        //Tdに付加する属性を出力する
        if( 1 < colspan ) {
            outSb.append("colspan='");
            outSb.append(colspan);
            outSb.append("' ");
        }
        if( 1 < rowspan ) {
            outSb.append("rowspan='");
            outSb.append(rowspan);
            outSb.append("' ");
        }
        if( align != null ) {
            outSb.append("align='");
            outSb.append(align);
            outSb.append("' ");
        }
        if( valign != null ) {
            outSb.append("valign='");
            outSb.append(valign);
            outSb.append("' ");
        }
        
        if( bgcolor != null ) {
            outSb.append("bgcolor='");
            outSb.append(bgcolor);
            outSb.append("' ");
        }
        
        outSb.append("col='");
        outSb.append(col); 
        outSb.append("' ");
        
        //style属性
        outSb.append("style='");
        outSb.append("border-style:solid;");
        outSb.append("border-width:");
        outSb.append(tableData.getBorder());
        outSb.append("px;");
        
        // A body cell with col 0 and a non-zero colIndex gets a doubled left border, so border 1
        // and colIndex 3 give border-left-width:2px; it comes after border-width, so it overrides
        // only the left side.
        if (col==0&&colIndex!=0){
            outSb.append("border-left-width:");
            outSb.append(tableData.getBorder()*2);
            outSb.append("px;");
        }
        outSb.append("border-color:");
    	outSb.append(tableData.getBordercolor());
    	outSb.append(";");

        if( fontname != null ) {
            outSb.append("font-family:");
            outSb.append(fontname);
            outSb.append(";");
        }
        
        if( fontsize != null ) {
            outSb.append("font-size:");
            outSb.append(fontsize.toString());
            outSb.append(";");
        }
        
        if( fontcolor != null ) {
            outSb.append("color:");
            outSb.append(fontcolor);
            outSb.append(";");
        }
        
        if( style != null ) {
            outSb.append(style);
        }
        
        outSb.append("'>");
        
        //Td内部のhtmlを出力する
        if( embedData != null ) {
            // Row-header cells ask the embedded control for left-header markup, and other cells
            // ask it for data-table markup.
            if(rowheaderTd) {
                outSb.append(embedData.printOnLeftHeader(recordIndex));
            } else {
                outSb.append(embedData.printOnDataTable(recordIndex));
            }
        } else {
            outSb.append("<nobr>");
            outSb.append(innerHtml);
            outSb.append("</nobr>");
        }

        if( rowheaderTd ) {
            outSb.append("</th>");
        } else {
            outSb.append("</td>");
        }
        
        return outSb.toString();
    }
    

}
