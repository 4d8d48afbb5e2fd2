/*
 * Turns an EGBook, whose sheets are made of a header range, record ranges repeated any number of
 * times and a footer range, into an HSSF workbook and writes it to a stream. The public entry is
 * write, which calls its helpers in a fixed order. setSheet creates and configures the output
 * sheets, setMarge copies merged regions, and setFont and setStyle copy the template workbook's
 * fonts and styles by index. Then, for each visible sheet, it writes breaks, panes and print
 * titles, calls setBorder, writes the cell rows and draws borders. The output workbook, its data
 * format table and the stylelist, fontlist and formatMap caches are instance state shared by all
 * these helpers. Hidden sheets get no output sheet, so every helper maps book sheet i to output
 * sheet i minus the hidden sheets seen before it.
 */
package jp.co.solvaza.gkit.excelgenerator;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.solvaza.gkit.spread2.tag.Licgen;

import org.apache.poi.hssf.usermodel.EGPOIUtils;
import org.apache.poi.hssf.usermodel.EGWorkbookAdapter;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.hssf.util.Region;

/**
 * Holds one EGBook and builds its workbook only when write is called. The caches stylelist,
 * fontlist and formatMap are filled during write and are never cleared, so a second write on the
 * same instance starts with the entries left by the first.
 */
class MakeExcel {
	/**
	 * * RCS ID keyword. This will be substituted with the latest revision.
	 */
	final static String revision = "$Revision: 51 $";
	/**
	 * The product copyright year
	 */
	final static String copyright = "All Rights Reserved, Copyright Example Corp 2001-2004";
	/*
	 *  ワークブック
	 */
	private EGWorkbookAdapter workbook = null;
	/**
	 * Data format table of the output workbook, created in write; SearchStyle registers format
	 * strings here to get output format indexes.
	 */
	private HSSFDataFormat hssfformat = null;
	/*
	 *  EGBook
	 */
	private EGBook book = null;
	/*
	 *  シート最大列数(static)
	 */
	static private int excelcolmax = 256;
	/*
	 *  コンストラクタ
	 */
	MakeExcel(EGBook book) {
		// A null book is rejected at construction, so write never has to check it.
		if (book == null) {
			throw new java.lang.NullPointerException();
		}
		this.book = book;
	}
	/**
	 *  ワークブックを作成してストリームへ出力する
	 */
	void write(OutputStream stream) throws IOException {
		// When Licgen.getLic() returns false, no workbook is built: a short HTML message goes to
		// the stream instead and write returns at once. The PrintStream is created with
		// auto-flush, so println pushes the text out to the caller's stream.
		if (!Licgen.getLic()) {
			PrintStream ps = new PrintStream(stream,true);
			ps.println("<html><table><tr>"+
			"体験版の連続使用時間は１時間です。"
			+"<td></td></tr></table></html>");
			return;
		}
		// A fresh workbook is made on each call; the font created next is not kept, it only adds
		// one entry to the output font table before setFont copies fonts over it by index.
		workbook = new EGWorkbookAdapter();
		workbook.createFont();
		hssfformat = workbook.createDataFormat();
		// The header workbook is the template whose fonts and styles setFont and setStyle copy.
		// setSheet must run first because it creates the output sheets that setMarge and the loop
		// below fetch by index, and setFont must run before setStyle because setStyle looks fonts
		// up in the output workbook by the template's font index.
		EGWorkbookAdapter headerbook = book.getEGWorkbookAdapterHeader();
		//----------------
		//  シート設定
		//----------------
		setSheet();
		//--------------------------
		//  セル結合 & シート設定
		//--------------------------
		setMarge();
		//----------
		//  FONT
		//----------
		setFont(headerbook);
		//----------
		//  Style
		//----------
		setStyle(headerbook);
		/*
		 *  シートMAIN
		 */
		int hiddenCnt = 0; 
		// hiddenCnt counts hidden sheets passed so far, so a visible book sheet i lives at output
		// index i - hiddenCnt; e.g. visible, hidden, visible puts book sheet 2 at output sheet 1.
		for (int i=0;i<book.getSheetLength();i++) {
			EGSheet sheet = book.getSheetAt(i);
			//------------------------
			//  sheet未使用処理 & 改ページ & ウィンドウ枠作成 & 印刷タイトル設定 & 罫線引き
			//------------------------
			if (!sheet.getHidden()) {
				// Fetched, not created: setSheet already made one output sheet per visible book
				// sheet in the same order.
				HSSFSheet worksheet = workbook.getSheetAt(i-hiddenCnt);
				//----------------
				//  改ページ作成
				//----------------
				EGPoint[] breakpoint = sheet.getPrintBreaks();
				// Each break point sets both a row break and a column break from its two
				// coordinates.
				for (int breakCnt=0;breakCnt<breakpoint.length;breakCnt++) {
					worksheet.setRowBreak(breakpoint[breakCnt].getRow());
					worksheet.setColumnBreak((short)breakpoint[breakCnt].getCol());
				}
				//----------------------
				//  ウィンドウ枠作成
				//----------------------
				int fixrow = sheet.getWindowFixRow();
				int fixcol = sheet.getWindowFixCol();
				// A freeze pane is made only when either count is non-zero; createFreezePane takes
				// the column count first, then the row count.
				if (fixrow != 0 || fixcol != 0) {
					worksheet.createFreezePane(fixcol,fixrow);
				}
				// Print titles are given as a start and a size. The end is start + size - 1,
				// clamped to -1, so e.g. title row 0 with size 2 repeats rows 0 to 1, while start
				// -1 with size 0 gives end -2, clamped to -1.
				int startRow = sheet.getTitleRow();
				int startColumn = sheet.getTitleCol();
				int endRow = (startRow + sheet.getTitleRowSize()) -1;
				if (endRow < -1) {
					endRow = -1;
				}
				int endColumn = (startColumn + sheet.getTitleColSize()) -1;
				if (endColumn < -1) {
					endColumn = -1;
				}
				// -1 at both ends of an axis means nothing repeats on that axis. The repeat is
				// dropped if only one end of an axis is -1, if columns reach 255 or rows pass
				// 65535, or if a start exceeds its end. For example, rows (-1,-1) with columns
				// (0,1) is accepted.
				boolean titleFlag = true;
				if (startColumn == -1 && endColumn != -1) {
					titleFlag = false;
				}
				if (startRow == -1 && endRow != -1) {
					titleFlag = false;
				}
				if (startColumn < -1 || startColumn >= 255) {
					titleFlag = false;
				}
				if (endColumn < -1 || endColumn >= 255) {
					titleFlag = false;
				}
				if (startRow < -1 || startRow > 65535) {
					titleFlag = false;
				}
				if (endRow < -1 || endRow > 65535) {
					titleFlag = false;
				}
				if (startColumn>endColumn) {
					titleFlag = false;
				}
				if (startRow>endRow) {
					titleFlag = false;
				}
				if (titleFlag) {
					// The output sheet index is passed here, not the book index, for the same
					// hidden-sheet reason as above.
					workbook.setRepeatingRowsAndColumns(i-hiddenCnt,startColumn,endColumn,startRow,endRow);
				}
				/*
				 *  罫線引き(シート単位)
				 */
				setBorder(i);
				/*
				 *  Execute Sheet(シートセル単位)
				 */
				//----------------
				//  Header Range
				//----------------
				EGRange header = sheet.getHeaderRange();
				// offset is the next output row to write. Header rows go first, with a formula
				// offset of 0 and hFlag true, so their formulas are never shifted. setBorder runs
				// just before this because it edits the EGStyle objects that setCellData reads for
				// these rows.
				int offset = 0;
				for (int j=0;j<sheet.getHeaderRangeNum();j++) {
					setRowData(worksheet,header,j,offset,0,true);
					offset++;
				}
				//-----------------
				//  Record Range
				//-----------------
				int recordoffset = offset;
				// Every record range is written as getRecordRangeNum rows, one range after
				// another. recordoffset, the first output row of the current range, is the amount
				// added to its formula row numbers. For example, with 2 header rows and 3-row
				// records, record 0 fills rows 2 to 4 with offset 2 and record 1 fills rows 5 to 7
				// with offset 5.
				for (int j=0;j<sheet.getRecordRangeSize();j++) {
					EGRange record = sheet.getRecordRange(j);
					for (int k=0;k<sheet.getRecordRangeNum();k++) {
						setRowData(worksheet,record,k,offset,recordoffset,false);
						offset++;
					}
					// Advancing by the per-record row count keeps recordoffset equal to offset at
					// the start of the next record range.
					recordoffset += sheet.getRecordRangeNum();
				}
				//-----------------
				//  Footer Range
				//-----------------
				int footeroffset = offset;
				EGRange footer = sheet.getFooterRange();
				// Footer rows follow the last record row, and their formula offset is the output
				// row where the footer starts.
				for (int j=0;j<sheet.getFooterRangeNum();j++) {
					setRowData(worksheet,footer,j,offset,footeroffset,false);
					offset++;
				}
				/*
				 *  罫線引き
				 */
				ArrayList borders = sheet.getBorders();
				// Borders are drawn after all cells are written, because drawBorders replaces the
				// styles of cells that already exist and creates only the cells it needs.
				drawBorders(workbook,worksheet,borders);
			}
			//sheetが非表示の場合
			else {
				// A hidden sheet produces no output sheet; it only shifts the index of every later
				// visible sheet down by one.
				hiddenCnt++;
			}
		}
		// The whole workbook is serialized to the caller's stream at once, after every visible
		// sheet is filled.
		workbook.write(stream);
	}
	/**
	 *  罫線引き(シート単位)
	 */
	private void setBorder(int i) {
		// For each of the 256 columns, the edge between two ranges is made to match on both sides.
		// The header's last row bottom border becomes the first record row's top border, and the
		// footer's first row top border becomes the last record row's bottom border. With no
		// record rows, the header bottom becomes the footer top. Only EGStyle objects are changed,
		// and rows are written from them later.
		int headerRangeNum = book.getSheetAt(i).getHeaderRangeNum();
		int footerRangeNum = book.getSheetAt(i).getFooterRangeNum();
		int recordRangeNum = book.getSheetAt(i).getRecordRangeNum();
		// Index of the last record range; it is -1 when the sheet has no record ranges.
		int recordSize = ((book.getSheetAt(i)).getRecordRangeSize())-1;
		for (int j=0;j<excelcolmax;j++) {
			// Bottom row of the header range, the side that touches the first record row.
			EGCell headerCell = (book.getSheetAt(i)).getHeaderRange().getCell(headerRangeNum-1,j);
			EGRange recordRange1 = (book.getSheetAt(i)).getRecordRange(0);
			EGCell recordCell1 = null;
			// Each neighbour range is guarded because it can be null here, and then its cell stays
			// null.
			if (recordRange1 != null) {
				recordCell1 = recordRange1.getCell(0,j);
			}
			EGRange recordRange2 = (book.getSheetAt(i)).getRecordRange(recordSize);
			EGCell recordCell2 = null;
			if (recordRange2 != null) {
				recordCell2 = recordRange2.getCell(recordRangeNum-1,j);
			}
			EGRange footerRange = (book.getSheetAt(i)).getFooterRange();
			EGCell footerCell = null;
			if (footerRange != null) {
				footerCell = (book.getSheetAt(i)).getFooterRange().getCell(0,j);
			}
			//----------------------------------------------
			//  Header & Record[0]
			//----------------------------------------------
			if (headerRangeNum != 0 && recordRangeNum != 0) {
				EGRange recordRange = (book.getSheetAt(i)).getRecordRange(0);
				if (headerCell != null && recordRange != null) {
					if (recordCell1 == null) {
						recordRange.setData(0,j,"");
						recordCell1 = (book.getSheetAt(i)).getRecordRange(0).getCell(0,j);
					}
					EGStyle headerstyle = headerCell.getStyle();
					EGStyle recordstyle = recordCell1.getStyle();
					// The record's top edge takes the header's bottom edge style and colour, so
					// the shared line looks the same from both cells.
					recordstyle.setBorderTop(headerstyle.getBorderBottom());
					recordstyle.setTopBorderColor(headerstyle.getBottomBorderColor());
				}
			}
			//----------------------------------------
			//  Record[scnt...] & Footer
			//----------------------------------------
			if (recordRangeNum != 0 && footerRangeNum != 0) {
				EGRange recordRange = (book.getSheetAt(i)).getRecordRange(recordSize);
				if (footerCell != null && recordRange != null) {
					if (recordCell2 == null) {
						recordRange.setData(recordRangeNum-1,j,"");
						recordCell2 = (book.getSheetAt(i)).getRecordRange(recordSize).getCell(recordRangeNum-1,j);
					}
					EGStyle footerstyle = footerCell.getStyle();
					EGStyle recordstyle = recordCell2.getStyle();
					recordstyle.setBorderBottom(footerstyle.getBorderTop());	
					recordstyle.setBottomBorderColor(footerstyle.getTopBorderColor());
				}
			}
			//-------------------------------
			//  Header & (Record) & Footer
			//-------------------------------
			if (headerRangeNum != 0 && recordRangeNum == 0 && footerRangeNum != 0 && headerCell != null) {
				if (footerCell == null) {
					(book.getSheetAt(i)).getFooterRange().setData(0,j,"");
					footerCell = (book.getSheetAt(i)).getFooterRange().getCell(0,j);
				}
				EGStyle headerstyle = headerCell.getStyle();
				EGStyle footerstyle = footerCell.getStyle();
				footerstyle.setBorderTop(headerstyle.getBorderBottom());	
				footerstyle.setTopBorderColor(headerstyle.getBottomBorderColor());
			}
		}
	}
	/**
	 * Stylesheet取得
	 */
	private void setStyle(EGWorkbookAdapter headerbook) {
		//--------------------
		// Styleリスト取得
		//--------------------
		for (int i=0;i<headerbook.getNumCellStyles();i++) {
			// Template style i is copied into output style i. Existing output slots are
			// overwritten and new ones are created past the end, and every result is appended to
			// stylelist, so position n in stylelist is output style n.
			HSSFCellStyle headerstyle = headerbook.getCellStyleAt((short)i);
			HSSFCellStyle workstyle;
			if (i<workbook.getNumCellStyles()) {
				workstyle = workbook.getCellStyleAt( (short)i);
			}else {
				workstyle = workbook.createCellStyle();
			}

			workstyle.setAlignment(headerstyle.getAlignment());
			workstyle.setBorderBottom(headerstyle.getBorderBottom());
			workstyle.setBorderLeft(headerstyle.getBorderLeft());
			workstyle.setBorderRight(headerstyle.getBorderRight());
			workstyle.setBorderTop(headerstyle.getBorderTop());
			workstyle.setBottomBorderColor(headerstyle.getBottomBorderColor());
			workstyle.setDataFormat(headerstyle.getDataFormat());
			workstyle.setFillBackgroundColor(headerstyle.getFillBackgroundColor());
			workstyle.setFillForegroundColor(headerstyle.getFillForegroundColor());
			workstyle.setFillPattern(headerstyle.getFillPattern());
			// The font is resolved in the output workbook by the template's font index, which
			// works because setFont has already copied the fonts to the same indexes.
			workstyle.setFont(workbook.getFontAt(headerstyle.getFontIndex()));
			workstyle.setHidden(headerstyle.getHidden());
			workstyle.setIndention(headerstyle.getIndention());
			workstyle.setLeftBorderColor(headerstyle.getLeftBorderColor());
			workstyle.setLocked(headerstyle.getLocked());
			workstyle.setRightBorderColor(headerstyle.getRightBorderColor());
			// A rotation outside -90 to 90 is stored as 0; e.g. 45 is kept, 180 becomes 0.
			if (-90 <= headerstyle.getRotation() && headerstyle.getRotation() <= 90) {
				workstyle.setRotation(headerstyle.getRotation());
			}else {
				workstyle.setRotation((short)0);
			}
			workstyle.setTopBorderColor(headerstyle.getTopBorderColor());
			workstyle.setVerticalAlignment(headerstyle.getVerticalAlignment());
			workstyle.setWrapText(headerstyle.getWrapText());
			// Shrink-to-fit is read through EGPOIUtils and written through EGStyle, not through
			// HSSFCellStyle setters.
			EGStyle.setShrinkToFit(workstyle,EGPOIUtils.getShrinkToFit(headerbook,headerstyle));
			stylelist.add(workstyle);
		}
	}
	/**
	 *  フォント設定(既存のフォントは再使用)
	 */
	private void setFont(EGWorkbookAdapter headerbook) {
		//--------------------
		// Fontリスト取得
		//--------------------
		for (int i=0;i<=headerbook.getNumberOfFonts();i++) {
			// Each template font is copied over the output font at the same index, or into a new
			// font past the end of the output table. The loop runs from 0 through getNumberOfFonts
			// inclusive, and every result is appended to fontlist in index order.
			HSSFFont headerfont = headerbook.getFontAt((short)i);
			HSSFFont workfont;
			if (i<=workbook.getNumberOfFonts()) {
				workfont = workbook.getFontAt((short)i);
			}else {
				workfont = workbook.createFont();
			}
			workfont.setBoldweight(headerfont.getBoldweight());
			workfont.setColor(headerfont.getColor());
			workfont.setFontHeight(headerfont.getFontHeight());
			// The height is set twice; setFontHeightInPoints comes last, so the point value
			// decides the final height.
			workfont.setFontHeightInPoints(headerfont.getFontHeightInPoints());
			workfont.setFontName(headerfont.getFontName());
			workfont.setItalic(headerfont.getItalic());
			workfont.setStrikeout(headerfont.getStrikeout());
			workfont.setTypeOffset(headerfont.getTypeOffset());
			workfont.setUnderline(headerfont.getUnderline());
			fontlist.add(workfont);
		}
	}
	/**
	 *  セル結合 & シート設定
	 */
	private void setMarge() {
		/*
		 *  非表示シートをスキップさせる処理
		 */
		int hiddenCnt = 0;
		// Merged regions are copied from the template sheets into each visible output sheet, using
		// the same hidden-sheet index mapping as write.
		for (int i=0;i<book.getSheetLength();i++) {
			EGSheet sheet = book.getSheetAt(i);
			//非表示シートをカレントにさせない
			if (!sheet.getHidden()) {
				HSSFSheet worksheet = workbook.getSheetAt(i-hiddenCnt);
				/*
				 *  Header セル結合(シートごとに設定)
				 */
				HSSFSheet headersheet = (book.getSheetAt(i)).getHeaderRange().getHSSFSheet();
				// Header merges are kept only when both their rows lie inside the header row
				// count, and they are copied without any shift, because header rows start at
				// output row 0.
				for (int j=0;j<headersheet.getNumMergedRegions();j++) {
					Region region =  headersheet.getMergedRegionAt(j);
					int headRegionNum = book.getSheetAt(i).getHeaderRangeNum();
					//範囲外のセル結合は対象外
					if (region.getRowTo() < headRegionNum && region.getRowFrom() < headRegionNum) {
						Region newRegion = new Region(region.getRowFrom(),
													region.getColumnFrom(),
													region.getRowTo(),
													region.getColumnTo() );
						worksheet.addMergedRegion(newRegion);
					}
				}
				/*
				 *  Record セル結合(シートごとに設定)
				 */
				int recordSize = (book.getSheetAt(i)).getRecordRangeSize();
				// Record merges are repeated once per record range and shifted past the header and
				// the earlier records. For example, with 2 header rows and 3-row records, a merge
				// on rows 0 to 1 lands on rows 2 to 3 for the first record and rows 5 to 6 for the
				// second.
				int headRegionNum = book.getSheetAt(i).getHeaderRangeNum();
				int recordRegionNum ;
				// Any exception from getRecordRangeNum counts as zero record rows, which drops
				// every record merge and leaves the footer shift at the header row count.
				try {
					recordRegionNum = book.getSheetAt(i).getRecordRangeNum() ;
				}catch (Exception e) {
					recordRegionNum = 0;
				}
				HSSFSheet recordsheet = (book.getSheetAt(i)).getRecordSheet();
				// Without a record template sheet there are no record merges to copy.
				if (recordsheet != null) {
					for (int k=0;k<recordsheet.getNumMergedRegions();k++) {
						Region region =  recordsheet.getMergedRegionAt(k);
						//範囲外のセル結合は対象外
						if (region.getRowTo() < recordRegionNum && region.getRowFrom() < recordRegionNum) {
							for (int m=0;m<recordSize;m++) {
								//	新規セル結合作成
								Region newRegion = new Region(region.getRowFrom()+headRegionNum+recordRegionNum*m,
															region.getColumnFrom(),
															region.getRowTo()+headRegionNum+recordRegionNum*m,
															region.getColumnTo() );
								worksheet.addMergedRegion(newRegion);
							}
						}
					}
				}
				/*
				 *  Footer セル結合(シートごとに設定)
				 */
				HSSFSheet footersheet = (book.getSheetAt(i)).getFooterRange().getHSSFSheet();
				// Footer merges are shifted by the header rows plus all record rows; e.g. 2 header
				// rows and two 3-row records put footer row 0 at output row 8.
				if (footersheet != null) {
					for (int j=0;j<footersheet.getNumMergedRegions();j++) {
						Region region =  footersheet.getMergedRegionAt(j);
						int footerRegionNum = book.getSheetAt(i).getFooterRangeNum();
						//範囲外のセル結合は対象外
						if (region.getRowTo() < footerRegionNum && region.getRowFrom() < footerRegionNum) {
							//	新規セル結合作成
							Region newRegion = new Region(region.getRowFrom()+headRegionNum+recordRegionNum*recordSize,
														region.getColumnFrom(),
														region.getRowTo()+headRegionNum+recordRegionNum*recordSize,
														region.getColumnTo() );
							worksheet.addMergedRegion(newRegion);
						}
					}
				}

			}
			//sheetが非表示の場合
			else {
				hiddenCnt++;
			}
		}
	}
	/**
	 *  シート設定(SheetヘッダーRangeから設定)
	 */
	private void setSheet() {
		/*
		 *  非表示シートをスキップさせる処理
		 */
		int hiddenCnt = 0; 
		// For each visible sheet this creates or reuses the output sheet, gives it a unique name
		// and selection state, and copies display, column, print, header and footer settings. The
		// display and column settings come from the template sheet; print setup, margins and
		// header/footer text come from the EGSheet.
		for (int i=0;i<book.getSheetLength();i++) {
			// The output index skips hidden sheets, so output sheets stay contiguous.
			int worksheetCnt = i - hiddenCnt;
			EGSheet sheet = book.getSheetAt(i);
			//非表示シートをカレントにさせない
			if (!sheet.getHidden()) {
				//EGSheet  sheetから HSSFSheet  headersheetを取得
				HSSFSheet headersheet = sheet.getHSSFHeaderSheet();
				HSSFSheet worksheet;
				// An output sheet that already exists at this index is reused; otherwise a new one
				// is appended, and that new one lands at worksheetCnt.
				if (worksheetCnt<workbook.getNumberOfSheets()) {
					worksheet = workbook.getSheetAt(worksheetCnt);
				}else {
					worksheet = workbook.createSheet();
				}
				/*
				 *  シート名設定(シート名が重複する場合は番号付きの名前に変更する)
				 */
				if (workbook.getSheet(sheet.getSheetName()) == null) {
					// The plain name is used when no output sheet has it yet. Otherwise a numbered
					// variant from getSheetName(iname) is tried from 2 upward, skipping any iname
					// equal to worksheetCnt and any name already taken. For example, at
					// worksheetCnt 2 with the name taken, 2 is skipped and 3 is tried.
					workbook.setSheetName(worksheetCnt,sheet.getSheetName(),HSSFWorkbook.ENCODING_UTF_16);
				}else {
					int iname=2;
					while(iname == worksheetCnt || 
						workbook.getSheet(sheet.getSheetName(iname)) != null) {
						iname++;
					}
					workbook.setSheetName(worksheetCnt,sheet.getSheetName(iname),HSSFWorkbook.ENCODING_UTF_16);
				}
				/*
				*  シート選択(最初のシートだけは初期選択)
				*/
				if (worksheetCnt==0) {
					// Selection for the first output sheet: if any book sheet, hidden or not, is
					// selected, this sheet follows its own flag; if none is, it is selected so the
					// workbook opens with one selected sheet.
					boolean selected = false;
					//選択されているシートがあれば
					for (int j=0;j<book.getSheetLength();j++) {
						//選択表示されていれば選択表示
						if (book.getSheetAt(j).isSelect()) {
							selected = true;
							break;
						}
					}
					if (selected) {
						worksheet.setSelected(book.getSheetAt(i).isSelect());
					}
					//選択されていなければ最初のシートを選択
					else {
						worksheet.setSelected(true);
					}
				}
				//初期以外のシートは作成時点の選択状態を引き継ぐ
				else {
					// Every later sheet simply carries its own selection flag.
					worksheet.setSelected(book.getSheetAt(i).isSelect());
				}
				/*
				 *  数式・改ページ・余白設定
				 */
				worksheet.setAlternativeExpression(headersheet.getAlternateExpression());
				worksheet.setAlternativeFormula(headersheet.getAlternateFormula());
				// Auto page breaks and the four margins come from the EGSheet, while the
				// formula-evaluation options above come from the template sheet.
				worksheet.setAutobreaks(sheet.getAutoBreaks());
				worksheet.setMargin(HSSFSheet.LeftMargin,sheet.getMarginleft());
				worksheet.setMargin(HSSFSheet.RightMargin,sheet.getMarginright());
				worksheet.setMargin(HSSFSheet.TopMargin,sheet.getMargintop());
				worksheet.setMargin(HSSFSheet.BottomMargin,sheet.getMarginbottom());
				/*
				 *  既定の列幅・行の高さ
				 */
				worksheet.setDefaultColumnWidth(headersheet.getDefaultColumnWidth());
				// Default column width and row heights are copied before the per-column widths,
				// because the width loop below compares each column against this default.
				worksheet.setDefaultRowHeight(headersheet.getDefaultRowHeight());
				worksheet.setDefaultRowHeightInPoints(headersheet.getDefaultRowHeightInPoints());
				/*
				 *  表示・印刷設定をヘッダーシートから引き継ぐ
				 */
				//Header.Dialog
				worksheet.setDialog(headersheet.getDialog());
				//Header.DisplayFormulas
				worksheet.setDisplayFormulas(headersheet.isDisplayFormulas());
				//Header.DisplayGridlines
				worksheet.setDisplayGridlines(headersheet.isDisplayGridlines());
				//Header.DisplayGuts
				worksheet.setDisplayGuts(headersheet.getDisplayGuts());
				//Header.DisplayRow,ColHeadings
				worksheet.setDisplayRowColHeadings(headersheet.isDisplayRowColHeadings());
				//Header.FitToPage
				worksheet.setFitToPage(headersheet.getFitToPage());
				//Header.HorizontallyCenter
				worksheet.setHorizontallyCenter(headersheet.getHorizontallyCenter());
				//Header.PrintGridlines
				worksheet.setPrintGridlines(headersheet.isPrintGridlines());
				//Header.RowSumsBelow
				worksheet.setRowSumsBelow(headersheet.getRowSumsBelow());
				//Header.RowSumsRight
				worksheet.setRowSumsRight(headersheet.getRowSumsRight());
				//Header.VerticallyCenter
				worksheet.setVerticallyCenter(headersheet.getVerticallyCenter(true));
				/*************/
				for (short j=0;j<excelcolmax;j++) {
					// Only the 256 columns whose template width differs from the output default
					// get an explicit width.
					if (headersheet.getColumnWidth(j) != worksheet.getDefaultColumnWidth()) {
						short columnwidth = headersheet.getColumnWidth(j);
						worksheet.setColumnWidth(j, columnwidth);
					}
				}
				/*
				 *  ヘッダーシートの列の非表示設定をワークシートへ反映する
				 */
				Map hiddenCols = new HashMap();
				// The template sheet's raw record list is read through EGPOIUtils, and every
				// column covered by a ColumnInfoRecord is mapped to that record. A later record
				// for the same column replaces an earlier one.
				org.apache.poi.hssf.model.Sheet sheetCore = EGPOIUtils.getSheet(headersheet);
				List records = sheetCore.getRecords();
				for (int d = 0; d < records.size(); d++) {
					org.apache.poi.hssf.record.Record record =
							(org.apache.poi.hssf.record.Record) records.get(d);
					if (record instanceof org.apache.poi.hssf.record.aggregates.ColumnInfoRecordsAggregate) {
						org.apache.poi.hssf.record.aggregates.ColumnInfoRecordsAggregate cira =
								(org.apache.poi.hssf.record.aggregates.ColumnInfoRecordsAggregate) record;
						Iterator itr = cira.getIterator();
						while (itr.hasNext()) {
							Object obj = itr.next();
							if (obj instanceof org.apache.poi.hssf.record.ColumnInfoRecord) {
								org.apache.poi.hssf.record.ColumnInfoRecord cir =
											(org.apache.poi.hssf.record.ColumnInfoRecord) obj;
								for (int colnum = cir.getFirstColumn(); colnum <= cir
										.getLastColumn(); colnum++) {
									hiddenCols.put(new Integer(colnum), cir);
								}
							}
						}
					}
				}
				// This second pass walks the output sheet's own column-info records and copies the
				// hidden flag column by column from the template. Only columns that already have
				// such a record in the output sheet are touched, and when one record spans several
				// columns, the last column in its span sets its final flag.
				sheetCore = EGPOIUtils.getSheet(worksheet);
				records = sheetCore.getRecords();
				for (int d = 0; d < records.size(); d++) {
					org.apache.poi.hssf.record.Record record =
							(org.apache.poi.hssf.record.Record) records.get(d);
					if (record instanceof org.apache.poi.hssf.record.aggregates.ColumnInfoRecordsAggregate) {
						org.apache.poi.hssf.record.aggregates.ColumnInfoRecordsAggregate cira =
								(org.apache.poi.hssf.record.aggregates.ColumnInfoRecordsAggregate) record;
						Iterator itr = cira.getIterator();
						while (itr.hasNext()) {
							Object obj = itr.next();
							if (obj instanceof org.apache.poi.hssf.record.ColumnInfoRecord) {
								org.apache.poi.hssf.record.ColumnInfoRecord cir =
										(org.apache.poi.hssf.record.ColumnInfoRecord) obj;
								for (int colnum = cir.getFirstColumn(); colnum <= cir
										.getLastColumn(); colnum++) {
									org.apache.poi.hssf.record.ColumnInfoRecord cirH =
											(org.apache.poi.hssf.record.ColumnInfoRecord) hiddenCols.get(new Integer(colnum));
									cir.setHidden(cirH.getHidden());
								}
							}
						}
					}
				}
				/****************************************
				 * 印刷設定HSSFPrintSetup
				 *****************************************/
				HSSFPrintSetup hssfprint = worksheet.getPrintSetup();
				// Every print setup value is taken from the EGSheet, not from the template sheet.
				hssfprint.setCopies(sheet.getCopies());
				hssfprint.setDraft(sheet.isDraft());
				hssfprint.setFitHeight(sheet.getFitHeight());
				hssfprint.setFitWidth(sheet.getFitWidth());
				hssfprint.setFooterMargin(sheet.getFooterMargin());
				hssfprint.setHeaderMargin(sheet.getHeaderMargin());
				hssfprint.setHResolution(sheet.getHResolution());
				hssfprint.setLandscape(sheet.isLandscape());
				hssfprint.setLeftToRight(sheet.isLeftToRight());
				hssfprint.setNoColor(sheet.isNoColor());
				hssfprint.setNoOrientation(sheet.isNoOrientation());
				hssfprint.setNotes(sheet.isNotes());
				hssfprint.setPageStart(sheet.getPageStart());
				hssfprint.setPaperSize(sheet.getPaperSize());
				hssfprint.setScale(sheet.getScale());
				hssfprint.setUsePage(sheet.isUsePage());
				hssfprint.setValidSettings(sheet.isValidSettings());
				hssfprint.setVResolution(sheet.getVResolution());
				/**************************************
				 * Header設定
				 *************************************/
				HSSFHeader header =  worksheet.getHeader();
				String headerCenter = sheet.getHeaderCenter();
				// Each header and footer part is set only when the EGSheet gives a non-null
				// string, so a null leaves that part as the output sheet already had it.
				if (headerCenter != null) {
					header.setCenter(headerCenter);
				}
				String headerLeft = sheet.getHeaderLeft();
				if (headerLeft != null) {
					header.setLeft(headerLeft);
				}
				String headerRight = sheet.getHeaderRight();
				if (headerRight != null) {
					header.setRight(headerRight);
				}
				/**************************************
				 * Footer設定
				 *************************************/
				HSSFFooter footer =  worksheet.getFooter();
				String footerCenter = sheet.getFooterCenter();
				if (footerCenter != null) {
					footer.setCenter(footerCenter);
				}
				String footerLeft = sheet.getFooterLeft();
				if (footerLeft != null) {
					footer.setLeft(footerLeft);
				}
				String footerRight = sheet.getFooterRight();
				if (footerRight != null) {
					footer.setRight(footerRight);
				}
			}else {
				// Hidden sheets create nothing, and each one shifts the output index of later
				// sheets.
				hiddenCnt++;
			}
		}//main for End
	}
	/**
	 *  セルデータ設定(行単位)
	 * @param worksheet 出力先シート
	 * @param range 読込元レンジ
	 * @param cnt レンジ内の行番号
	 * @param workrownum 出力先シートの行番号
	 * @param formulaoffset 自動数式で行番号に加算する値
	 * @param hFlag ヘッダーレンジの場合true
	 */
	private void setRowData(HSSFSheet worksheet,EGRange range,int cnt,int workrownum,int formulaoffset,boolean hFlag) {
		// Writes template row cnt of range into output row workrownum, creating the output row if
		// needed. Height comes first, then every column that has a type gets a value and a style.
		HSSFRow workrow = worksheet.getRow(workrownum);
		if (workrow == null) {
			workrow = worksheet.createRow(workrownum);
		}
		// When the range has no template row, the output row stands in, so a negative height then
		// keeps the output row's own height.
		HSSFRow rowobj = range.getHSSFRow(cnt);
		if (rowobj == null) {
			rowobj = workrow;
		}
		int height = range.getHeight(cnt);
		//高さが負の場合は元の行の高さを使う
		if (height >= 0) {
			// A non-negative height is stored as height*20*0.75 in HSSF's twentieth-of-a-point
			// unit; e.g. 20 becomes 300, which is 15 points.
			workrow.setHeight((short) (height * 20 * 0.75));	
		}else {
			workrow.setHeight(rowobj.getHeight());
		}
		/*
		 *  cellスタイル処理
		 */
		for (int k=0;k<(excelcolmax);k++) {
			/*
			 *  データ埋め込み
			 */
			if (range.getType(cnt,k) != null) {
				//--------------
				//  CellSet
				//--------------
				HSSFCell workcell = workrow.getCell((short)k);
				if (workcell == null) {
					workcell = workrow.createCell((short)k); 
				}
				//--------------
				//  Data set
				//--------------
				setCellData(range,cnt,k,workcell,workrownum,formulaoffset,hFlag);
			}
		}
	}
	/**
	 *  セルデータ設定
	 * @param range 読込元レンジ
	 * @param cnt レンジ内の行番号
	 * @param k 列番号
	 * @param workcell 出力先セル
	 * @param workrownum 出力先シートの行番号
	 * @param formulaoffset 自動数式で行番号に加算する値
	 * @param hFlag ヘッダーレンジの場合true
	 */
	private void setCellData(EGRange range,int cnt,int k,HSSFCell workcell,int workrownum,int formulaoffset,boolean hFlag) {
		//パラメータセル列へEncodeをセット
		workcell.setEncoding(HSSFWorkbook.ENCODING_UTF_16);
		//パラメータ行・列へEGRangeのタイプを判別し設定
		switch (range.getType(cnt,k)) {
			// Each EGRange type maps to one HSSF value setter. A type not listed here writes no
			// value, but the cell still gets a style after the switch. The UTF-16 encoding is set
			// before any value is stored.
			case EGRange.CELL_TYPE_BLANK:
				workcell.setCellType(HSSFCell.CELL_TYPE_BLANK);	
				break;
			case EGRange.CELL_TYPE_BOOLEAN:
				workcell.setCellValue(range.getDataBoolean(cnt,k).booleanValue());
				break;
			case EGRange.CELL_TYPE_ERROR:
				workcell.setCellErrorValue(range.getErrorValue(cnt,k));
				break;
			case EGRange.CELL_TYPE_FORMULA:
				String formula = range.getFormula(cnt,k);
				// Formulas are shifted by formulaoffset only outside header ranges and only when
				// the book's auto-formula option is on; header formulas stay exactly as written.
				if (!hFlag && book.getAutoFormula()) {
					formula = GetAutoFormula(formula,formulaoffset);
				}
				workcell.setCellFormula(formula);
				break;
			case EGRange.CELL_TYPE_NUMERIC:
				workcell.setCellValue(range.getDataNumeric(cnt,k).doubleValue());
				break;
			case EGRange.CELL_TYPE_STRING:
				String string = range.getDataString(cnt,k);
				// Trailing whitespace and control characters are removed only when the book's trim
				// option is on and the string is non-null.
				if (book.getTrimEnd() && string != null) {
					string = trimEnd(string);
				}
				// In a record or footer row with auto-formula on, a string starting with '='
				// becomes a formula without the '=' and with shifted row numbers; e.g. "=A1+B1" at
				// offset 5 gives A6+B6. In a header row, the same string stays text.
				if (!hFlag && book.getAutoFormula() && string != null && string.length() != 0 && string.charAt(0) == '=') {
					string = GetAutoFormula(string.substring(1),formulaoffset);
					workcell.setCellFormula(string);
				}else {
					workcell.setCellValue(string);
				}
				break;
			case EGRange.CELL_TYPE_CALENDAR:
				workcell.setCellValue(range.getDataCalendar(cnt,k));
				break;
			case EGRange.CELL_TYPE_DATE:
				workcell.setCellValue(range.getDataDate(cnt,k));
				break;
		}
		/*
		 *  スタイル設定
		 */
		SearchStyle(workcell,range.getCellStyle(cnt,k),range.getEGWorkbookAdapter());
	}
	/**
	 * 末尾の空白・制御文字を削除する処理
	 * @param str 対象文字列
	 * @return 末尾を削除した文字列
	 */
	private String trimEnd(String str) {
		// Drops trailing characters with codes up to the space character, such as space, tab and
		// newline, and never touches the start. For example, "ab \t\n" becomes "ab" and an
		// all-blank string becomes "". The same instance is returned when nothing is removed.
		int len = str.length();
		int st = 0;
		char[] val = str.toCharArray();
		while ((st < len) && (val[len - 1] <= ' ')) {
			len--;
		}
		return ((len < str.length()) ? str.substring(st, len) : str);
	}
	/**
	 * スタイル設定(FontStylesが既に登録済の場合再使用)
	 **/
	private List stylelist = new ArrayList();
	/**
	 * Cache of output fonts by index, filled by setFont and extended in SearchStyle; like
	 * stylelist just above, position n is read as output font n.
	 */
	private List fontlist = new ArrayList();
	/**
	 * Maps a format string to its output format index, so each distinct string is registered in
	 * hssfformat only once.
	 */
	private Map formatMap = new HashMap();
	/**
	 * Gives workcell an output style that matches the EGStyle, in three stages. First it reuses an
	 * existing style with an equal style and font. Failing that, it makes a new style on an
	 * existing equal font. Failing that too, it makes a new style on a new font.
	 */
	private void SearchStyle(HSSFCell workcell,EGStyle style,EGWorkbookAdapter rangeworkbook) {
		// The format string is read from the range's own workbook table. An index outside that
		// table throws ArrayIndexOutOfBoundsException and gives null, so no format is carried
		// over.
		HSSFDataFormat rangeformat = rangeworkbook.createDataFormat();
		String formatstring = null;
		try {
			formatstring = rangeformat.getFormat(style.getDataFormat());
		} catch (ArrayIndexOutOfBoundsException e) {
			// The cell does not have a format. Set it to null to discard
			// current format and prevent impacting a subsequent cell.
			formatstring = null;
		}
		
		// フォーマット文字列を特別扱いする。
		if( formatstring != null && formatstring.equals( "($#,##0_);($#,##0)" )) {
			// Two specific source format strings are replaced by fixed alternatives before
			// registration; any other string passes through unchanged.
			formatstring = "\"\\\"#,##0;\"\\\"-#,##0";
		} else if( formatstring != null && formatstring.equals( "($#,##0.00);($#,##0.00)" )) {
			formatstring = "\"\\\"#,##0.00;\"\\\"-#,##0.00";
		}
		
		/**
		 * スタイルにフォーマットネームをセットする
		 */
		if( formatstring != null ) {
			// The string is translated into an output format index, cached or newly registered,
			// and written back into the EGStyle. Later equality checks against output styles
			// therefore compare output indexes, not source ones.
			Object obj = formatMap.get( formatstring );
			short formatindex = 0;
			if( obj != null ) {
				formatindex = ((Short)obj).shortValue();
			} else {
				formatindex = hssfformat.getFormat( formatstring );
				formatMap.put( formatstring, new Short(formatindex));
			}
			style.setDataFormat( formatindex );
		}
		
		/**
		 * 既存のスタイルを最後から検索
		 */
		for (int i=workbook.getNumCellStyles()-1;i>=0;i--) {
			HSSFCellStyle hssfstyle;
			if (i<stylelist.size()) {
				hssfstyle = (HSSFCellStyle)stylelist.get(i);
			}else {
				hssfstyle = workbook.getCellStyleAt((short)i);
				stylelist.add(hssfstyle);
			}
			// A style counts as equal only when equalsStyle passes and its font, taken from
			// fontlist or the workbook, also passes equalsFont.
			if (style.equalsStyle(hssfstyle,workbook)) {
				short fontIndex = hssfstyle.getFontIndex();
				HSSFFont hssffont;
				if (fontIndex < fontlist.size()) {
					hssffont = (HSSFFont)fontlist.get(fontIndex);
				}else {
					hssffont =workbook.getFontAt(fontIndex);
					fontlist.add(hssffont);
				}
				if (style.equalsFont(hssffont)) {
					workcell.setCellStyle(hssfstyle);
					return;
				}
			}
		}
		// No full match was found, so the search looks for any output font equal to the EGStyle's
		// font and builds a new cell style on it, leaving the font table unchanged.
		for (int i=workbook.getNumberOfFonts();i>=0;i--) {
			HSSFFont workfont;
			if (i<fontlist.size()) {
				workfont = (HSSFFont)fontlist.get(i);
			}else {
				workfont = workbook.getFontAt((short)i);
				fontlist.add(workfont);
			}
			if (style.equalsFont(workfont)) {
				HSSFCellStyle workstyle = workbook.createCellStyle();
				setWorkStyle(style,workfont,workstyle);
				workcell.setCellStyle(workstyle);
				return;
			}
		}

		// フォントがEGPOIの残留情報を引き継いでいる場合のためにEGFontに取得し設定する。
		HSSFFont workfont = workbook.createFont();
		HSSFCellStyle workstyle = workbook.createCellStyle();
		// When the EGStyle carries no font, an EGFont is wrapped around the new font itself, so
		// setWorkFont copies that font's own values back onto it.
		EGFont font = style.getFont();
		if( font == null ) {
			font = new EGFont( workfont );
		}
		setWorkFont( workfont, font );
		
		setWorkStyle(style,workfont,workstyle);
		workcell.setCellStyle(workstyle);
	}
	/**
	 *  フォント設定
	 * @param workfont
	 * @param font
	 */
	private void setWorkFont(HSSFFont workfont,EGFont font) {
		// Copies nine font properties from EGFont onto the HSSF font; the point height is set
		// after the raw height, so it decides the final size.
		workfont.setBoldweight(font.getBoldweight());
		workfont.setColor(font.getColor());
		workfont.setFontHeight(font.getFontHeight());
		workfont.setFontHeightInPoints(font.getFontHeightInPoints());
		workfont.setFontName(font.getFontName());
		workfont.setItalic(font.isItalic());
		workfont.setStrikeout(font.isStrikeout());
		workfont.setTypeOffset(font.getTypeOffset());
		workfont.setUnderline(font.getUnderline());
	}
	/**
	 *  スタイル設定
	 * @param style
	 * @param workfont
	 * @param workstyle
	 */
	private void setWorkStyle(EGStyle style,HSSFFont workfont,HSSFCellStyle workstyle) {
		// Copies every EGStyle attribute, including border colours and the given font, onto the
		// HSSF style; rotation is clamped to -90 to 90 in the same way as setStyle.
		workstyle.setAlignment(style.getAlignment());
		workstyle.setBorderBottom(style.getBorderBottom());
		workstyle.setBorderLeft(style.getBorderLeft());
		workstyle.setBorderRight(style.getBorderRight());
		workstyle.setBorderTop(style.getBorderTop());
		workstyle.setBottomBorderColor(style.getBottomBorderColor());
		workstyle.setDataFormat(style.getDataFormat());
		workstyle.setFillBackgroundColor(style.getFillBackgroundColor());
		workstyle.setFillForegroundColor(style.getFillForegroundColor());
		workstyle.setFillPattern(style.getFillPattern());
		workstyle.setFont(workfont);
		workstyle.setHidden(style.isHidden());
		workstyle.setIndention(style.getIndention());
		workstyle.setLeftBorderColor(style.getLeftBorderColor());
		workstyle.setLocked(style.isLocked());
		workstyle.setRightBorderColor(style.getRightBorderColor());
		if (-90 <= style.getRotation() && style.getRotation() <= 90) {
			workstyle.setRotation(style.getRotation());
		}else {
			workstyle.setRotation((short)0);
		}
		workstyle.setTopBorderColor(style.getTopBorderColor());
		workstyle.setVerticalAlignment(style.getVerticalAlignment());
		workstyle.setWrapText(style.isWrapText());
		EGStyle.setShrinkToFit(workstyle,style.isShrinkToFit());
	}
	
	/**
	 * 罫線を引く
	 * @param workbook
	 * @param worksheet
	 * @param borders
	 */
	private void drawBorders(HSSFWorkbook workbook,HSSFSheet worksheet,ArrayList borders) {
		// Each EGBorder is a line of border.length cells from (row, col). Direction 0 is a
		// horizontal line on the top edge of that row. Direction 1 is a vertical line on the left
		// edge of that column. Any other direction value draws nothing. Both neighbouring cells
		// are updated, so the line shows from either side.
		for (int i = 0; i < borders.size(); i++) {
			EGBorder border = (EGBorder) borders.get(i);
			HSSFCell upCell = null;
			HSSFCell leftCell = null;
			//-----------------------------
			//  罫線の向きで処理を分ける
			//-----------------------------
			switch (border.direction) {
				//	横罫線
				case 0 :
				{
					// The border row is created if missing, because its cells get the top border
					// even when they hold no data.
					HSSFRow row = worksheet.getRow(border.row);
					if (row == null) {
						row = worksheet.createRow( border.row );
					}
					//	１つ上の行
					HSSFRow upRow = worksheet.getRow(border.row-1);
					// Walks the line's columns. The cell above gets a bottom border of
					// border.type, and the cell on the row gets a top border of the same type.
					for (short j = border.col; j < border.col + border.length; j++) {
						if (upRow != null) {
							upCell = upRow.getCell(j);
						}
						//	一つ上の行にセルがある場合
						if (upCell != null) {
							HSSFCellStyle upCellStyle = upCell.getCellStyle();
							//	THISBOOKに存在するスタイルの確認と設定
							HSSFCellStyle bookStyle = null;
							// An existing style is reused when it equals the cell's style except
							// for the drawn side, which must equal border.type. All four border
							// colors must also be black.
							for(int k = 0; k < workbook.getNumCellStyles(); k++) {
								HSSFCellStyle cellStyle = workbook.getCellStyleAt((short)k);
								HSSFFont font1 = workbook.getFontAt(upCellStyle.getFontIndex());
								HSSFFont font2 = workbook.getFontAt(cellStyle.getFontIndex());
								if (font1 != null && font2 != null) {
									if(upCellStyle.getAlignment() == cellStyle.getAlignment() &&
									border.type == cellStyle.getBorderBottom() &&
									upCellStyle.getBorderLeft() == cellStyle.getBorderLeft() &&
									upCellStyle.getBorderRight() == cellStyle.getBorderRight() &&
									upCellStyle.getBorderTop() == cellStyle.getBorderTop() &&
									HSSFColor.BLACK.index == cellStyle.getBottomBorderColor() &&
									upCellStyle.getDataFormat() == cellStyle.getDataFormat() &&
									upCellStyle.getFillBackgroundColor() == cellStyle.getFillBackgroundColor() &&
									upCellStyle.getFillForegroundColor() == cellStyle.getFillForegroundColor() &&
									upCellStyle.getFillPattern() == cellStyle.getFillPattern() &&
									upCellStyle.getHidden() == cellStyle.getHidden() &&
									upCellStyle.getIndention() == cellStyle.getIndention() &&
									HSSFColor.BLACK.index == cellStyle.getLeftBorderColor() &&
									upCellStyle.getLocked() == cellStyle.getLocked() &&
									HSSFColor.BLACK.index == cellStyle.getRightBorderColor() &&
									upCellStyle.getRotation() == cellStyle.getRotation() &&
									HSSFColor.BLACK.index == cellStyle.getTopBorderColor() &&
									upCellStyle.getVerticalAlignment() == cellStyle.getVerticalAlignment() &&
									upCellStyle.getWrapText() == cellStyle.getWrapText()&&
									(EGPOIUtils.getShrinkToFit(workbook,upCellStyle) == EGPOIUtils.getShrinkToFit(workbook,cellStyle)) &&
									font1.getBoldweight() == font2.getBoldweight() &&
									font1.getColor() == font2.getColor() &&
									font1.getFontHeightInPoints() == font2.getFontHeightInPoints() &&
									font1.getFontName() == font2.getFontName() &&
									font1.getItalic() == font2.getItalic() &&
									font1.getStrikeout() == font2.getStrikeout() &&
									font1.getTypeOffset() == font2.getTypeOffset() &&
									font1.getUnderline() == font2.getUnderline()) 
									{
										bookStyle = cellStyle;
										break;
									}
								}
							} 
							// With no reusable style, the cell above gets a copy of its current
							// style with only the bottom border changed; copyStyle carries no
							// border colours.
							if (bookStyle == null) {
								HSSFCellStyle newUpCellStyle = workbook.createCellStyle();
								copyStyle(workbook, upCellStyle, newUpCellStyle);
								newUpCellStyle.setBorderBottom(border.type);
								upCell.setCellStyle(newUpCellStyle);
							}
							else {
								upCell.setCellStyle(bookStyle);
							}
						}
						//-----------------------------
						//  this行に罫線をセットする
						//-----------------------------
						HSSFCell cell = row.getCell(j);
						// A missing cell on the border row is created so the top border has
						// somewhere to be drawn.
						if (cell == null) {
							cell = row.createCell(j);
						}
						HSSFCellStyle style = cell.getCellStyle();
						//-----------------------------------------
						//  THISBOOKに存在するスタイルの確認と設定
						//-----------------------------------------
						HSSFCellStyle bookStyle = null;
						// The search matches the cell's current style with its top border replaced
						// by border.type and all four border colours black.
						for(int k = 0; k < workbook.getNumCellStyles(); k++) {
							HSSFCellStyle cellStyle = workbook.getCellStyleAt((short)k);
							HSSFFont font1 = workbook.getFontAt(style.getFontIndex());
							HSSFFont font2 = workbook.getFontAt(cellStyle.getFontIndex());
							if (font1 != null && font2 != null) {
								if(style.getAlignment() == cellStyle.getAlignment() &&
								style.getBorderBottom() == cellStyle.getBorderBottom() &&
								style.getBorderLeft() == cellStyle.getBorderLeft() &&
								style.getBorderRight() == cellStyle.getBorderRight() &&
								border.type == cellStyle.getBorderTop() &&
								HSSFColor.BLACK.index == cellStyle.getBottomBorderColor() &&
								style.getDataFormat() == cellStyle.getDataFormat() &&
								style.getFillBackgroundColor() == cellStyle.getFillBackgroundColor() &&
								style.getFillForegroundColor() == cellStyle.getFillForegroundColor() &&
								style.getFillPattern() == cellStyle.getFillPattern() &&
								style.getHidden() == cellStyle.getHidden() &&
								style.getIndention() == cellStyle.getIndention() &&
								HSSFColor.BLACK.index == cellStyle.getLeftBorderColor() &&
								style.getLocked() == cellStyle.getLocked() &&
								HSSFColor.BLACK.index == cellStyle.getRightBorderColor() &&
								style.getRotation() == cellStyle.getRotation() &&
								HSSFColor.BLACK.index == cellStyle.getTopBorderColor() &&
								style.getVerticalAlignment() == cellStyle.getVerticalAlignment() &&
								style.getWrapText() == cellStyle.getWrapText() &&
								(EGPOIUtils.getShrinkToFit(workbook,style) == EGPOIUtils.getShrinkToFit(workbook,cellStyle)) &&
								font1.getBoldweight() == font2.getBoldweight() &&
								font1.getColor() == font2.getColor() &&
								font1.getFontHeightInPoints() == font2.getFontHeightInPoints() &&
								font1.getFontName() == font2.getFontName() &&
								font1.getItalic() == font2.getItalic() &&
								font1.getStrikeout() == font2.getStrikeout() &&
								font1.getTypeOffset() == font2.getTypeOffset() &&
								font1.getUnderline() == font2.getUnderline()) {
									bookStyle = cellStyle;
									break;
								}
							}
						} 
						// Otherwise a new style copied from the cell's current style, with only
						// the top border set, is created and assigned.
						if (bookStyle == null) {
							HSSFCellStyle newStyle = workbook.createCellStyle();
							copyStyle(workbook, style, newStyle);
							newStyle.setBorderTop(border.type);
							cell.setCellStyle(newStyle);
						}
						else {
							cell.setCellStyle(bookStyle);
						}
					}
					break;
				}
				//	縦罫線
				case 1 : 
				{
					//	新規作成したセルには先に用意したスタイルを使用する
					boolean isDefault = false;
					// defaultStyle is made before the loop. isDefault turns true when a cell is
					// created in this column run, and the next cell that needs a new style takes
					// defaultStyle instead of a fresh one, which resets the flag.
					HSSFCellStyle defaultStyle = workbook.createCellStyle();
					// Walks the line's rows. The cell to the left gets a right border and the cell
					// in border.col gets a left border, both of border.type.
					for (int j = border.row; j < border.row + border.length; j++) {
						HSSFRow row = worksheet.getRow(j);
						if (row == null) {
							row = worksheet.createRow(j);
						}
						HSSFCell cell = row.getCell(border.col);
						if (cell == null) {
							cell = row.createCell(border.col);
							if (!isDefault) {
								isDefault = true;
							}
						}
						//-----------------------------
						//  １つ左のセルに罫線をセットする
						//-----------------------------
						leftCell = row.getCell((short)(border.col-1));
						if (leftCell != null) {
							HSSFCellStyle leftCellStyle = leftCell.getCellStyle();
							//-----------------------------------------
							//  THISBOOKに存在するスタイルの確認と設定
							//-----------------------------------------
							HSSFCellStyle bookStyle = null;
							for(int k = 0; k < workbook.getNumCellStyles(); k++) {
								HSSFCellStyle cellStyle = workbook.getCellStyleAt((short)k);
								HSSFFont font1 = workbook.getFontAt(leftCellStyle.getFontIndex());
								HSSFFont font2 = workbook.getFontAt(cellStyle.getFontIndex());
								if (font1 != null && font2 != null) {
									if(leftCellStyle.getAlignment() == cellStyle.getAlignment() &&
									leftCellStyle.getBorderBottom() == cellStyle.getBorderBottom() &&
									leftCellStyle.getBorderLeft() == cellStyle.getBorderLeft() &&
									border.type == cellStyle.getBorderRight() &&
									leftCellStyle.getBorderTop() == cellStyle.getBorderTop() &&
									HSSFColor.BLACK.index == cellStyle.getBottomBorderColor() &&
									leftCellStyle.getDataFormat() == cellStyle.getDataFormat() &&
									leftCellStyle.getFillBackgroundColor() == cellStyle.getFillBackgroundColor() &&
									leftCellStyle.getFillForegroundColor() == cellStyle.getFillForegroundColor() &&
									leftCellStyle.getFillPattern() == cellStyle.getFillPattern() &&
									leftCellStyle.getHidden() == cellStyle.getHidden() &&
									leftCellStyle.getIndention() == cellStyle.getIndention() &&
									HSSFColor.BLACK.index == cellStyle.getLeftBorderColor() &&
									leftCellStyle.getLocked() == cellStyle.getLocked() &&
									HSSFColor.BLACK.index == cellStyle.getRightBorderColor() &&
									leftCellStyle.getRotation() == cellStyle.getRotation() &&
									HSSFColor.BLACK.index == cellStyle.getTopBorderColor() &&
									leftCellStyle.getVerticalAlignment() == cellStyle.getVerticalAlignment() &&
									leftCellStyle.getWrapText() == cellStyle.getWrapText() &&
									(EGPOIUtils.getShrinkToFit(workbook,leftCellStyle) == EGPOIUtils.getShrinkToFit(workbook,cellStyle)) &&
									font1.getBoldweight() == font2.getBoldweight() &&
									font1.getColor() == font2.getColor() &&
									font1.getFontHeightInPoints() == font2.getFontHeightInPoints() &&
									font1.getFontName() == font2.getFontName() &&
									font1.getItalic() == font2.getItalic() &&
									font1.getStrikeout() == font2.getStrikeout() &&
									font1.getTypeOffset() == font2.getTypeOffset() &&
									font1.getUnderline() == font2.getUnderline()) 
									{
										bookStyle = cellStyle;
										break;
									}
								}
							} 
							// With no match, the left cell gets a copy of its style with only the
							// right border set to border.type.
							if (bookStyle == null) {
								HSSFCellStyle newLeftCellStyle = workbook.createCellStyle();
								copyStyle(workbook, leftCellStyle, newLeftCellStyle);
								newLeftCellStyle.setBorderRight(border.type);
								leftCell.setCellStyle(newLeftCellStyle);
							}
							else {
								leftCell.setCellStyle(bookStyle);
							}
						}
						//-----------------------------
						//  this行に罫線をセットする
						//-----------------------------
						HSSFCellStyle style = cell.getCellStyle();
						//-----------------------------------------
						//  THISBOOKに存在するスタイルの確認と設定
						//-----------------------------------------
						HSSFCellStyle bookStyle = null;
						// The search matches the cell's current style with its left border
						// replaced by border.type and all four border colours black.
						for(int k = 0; k < workbook.getNumCellStyles(); k++) {
							HSSFCellStyle cellStyle = workbook.getCellStyleAt((short)k);
							HSSFFont font1 = workbook.getFontAt(style.getFontIndex());
							HSSFFont font2 = workbook.getFontAt(cellStyle.getFontIndex());
							if (font1 != null && font2 != null) {
								if(style.getAlignment() == cellStyle.getAlignment() &&
								style.getBorderBottom() == cellStyle.getBorderBottom() &&
								border.type == cellStyle.getBorderLeft() &&
								style.getBorderRight() == cellStyle.getBorderRight() &&
								style.getBorderTop() == cellStyle.getBorderTop() &&
								HSSFColor.BLACK.index == cellStyle.getBottomBorderColor() &&
								style.getDataFormat() == cellStyle.getDataFormat() &&
								style.getFillBackgroundColor() == cellStyle.getFillBackgroundColor() &&
								style.getFillForegroundColor() == cellStyle.getFillForegroundColor() &&
								style.getFillPattern() == cellStyle.getFillPattern() &&
								style.getHidden() == cellStyle.getHidden() &&
								style.getIndention() == cellStyle.getIndention() &&
								HSSFColor.BLACK.index == cellStyle.getLeftBorderColor() &&
								style.getLocked() == cellStyle.getLocked() &&
								HSSFColor.BLACK.index == cellStyle.getRightBorderColor() &&
								style.getRotation() == cellStyle.getRotation() &&
								HSSFColor.BLACK.index == cellStyle.getTopBorderColor() &&
								style.getVerticalAlignment() == cellStyle.getVerticalAlignment() &&
								style.getWrapText() == cellStyle.getWrapText() &&
								(EGPOIUtils.getShrinkToFit(workbook,style) == EGPOIUtils.getShrinkToFit(workbook,cellStyle)) &&
								font1.getBoldweight() == font2.getBoldweight() &&
								font1.getColor() == font2.getColor() &&
								font1.getFontHeightInPoints() == font2.getFontHeightInPoints() &&
								font1.getFontName() == font2.getFontName() &&
								font1.getItalic() == font2.getItalic() &&
								font1.getStrikeout() == font2.getStrikeout() &&
								font1.getTypeOffset() == font2.getTypeOffset() &&
								font1.getUnderline() == font2.getUnderline()) 
								{
									bookStyle = cellStyle;
									break;
								}
							}
						} 
						// A new left-border style uses defaultStyle once, when a created cell has
						// armed it, and otherwise creates a fresh style.
						if (bookStyle == null) {
							HSSFCellStyle newStyle = null;
							if (isDefault) {
								newStyle = defaultStyle;
								isDefault = false;
							}
							else {
								newStyle = workbook.createCellStyle();
							}
							copyStyle(workbook, style, newStyle);
							newStyle.setBorderLeft(border.type);
							cell.setCellStyle(newStyle);
						}
						else {
							cell.setCellStyle(bookStyle);
						}
					}
					break;
				}
			}
		}
	}
	/**
	 * スタイルコピー
	 * @param workbook
	 * @param style
	 * @param newStyle
	 */
	private void copyStyle(HSSFWorkbook workbook, HSSFCellStyle style, HSSFCellStyle newStyle) {
		// Copies alignment, the four border styles, data format, fill, font, protection, indent,
		// rotation, wrap and shrink-to-fit. Border colours are not copied, and rotation is copied
		// without clamping. The font is looked up by index in the same workbook.
		newStyle.setAlignment(style.getAlignment());
		newStyle.setBorderBottom(style.getBorderBottom());
		newStyle.setBorderLeft(style.getBorderLeft());
		newStyle.setBorderRight(style.getBorderRight());
		newStyle.setBorderTop(style.getBorderTop());
		newStyle.setDataFormat(style.getDataFormat());
		newStyle.setFillBackgroundColor(style.getFillBackgroundColor());
		newStyle.setFillForegroundColor(style.getFillForegroundColor());
		newStyle.setFillPattern(style.getFillPattern());
		newStyle.setFont(workbook.getFontAt(style.getFontIndex()));
		newStyle.setHidden(style.getHidden());
		newStyle.setIndention(style.getIndention());
		newStyle.setLocked(style.getLocked());
		newStyle.setRotation(style.getRotation());
		newStyle.setVerticalAlignment(style.getVerticalAlignment());
		newStyle.setWrapText(style.getWrapText());
		EGStyle.setShrinkToFit(newStyle,EGPOIUtils.getShrinkToFit(workbook,style));
	}
 	/**
	 * オートフォーミュレーション用(英字に続く数字にインデックスを加算する)
	 * @param formula 数式文字列
	 * @param index インデックス
	 * @return 変換後の数式文字列
	 */
	private static String GetAutoFormula(String formula,int index) {
		// Adds index to each run of digits that comes right after a letter, which shifts relative
		// row numbers in references. For example, "SUM(A1:B10)" with index 3 gives "SUM(A4:B13)",
		// while "$A$1" stays as it is because the '$' before the digits clears the letter flag. A
		// null formula returns null.
		if (formula == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		char charFormula[] = formula.toCharArray();
		boolean A_Z = false;
		for (int i = 0; i < charFormula.length; i++) {
			char cha = charFormula[i];
			//	大文字　又は 小文字
			if (('A'<=cha && cha<='Z') || ('a' <= cha && cha <='z')) {
				// The letter flag stays set through a run of letters, so a run such as "AB12"
				// still counts as a reference and its digits are shifted.
				A_Z = true;
				sb.append(cha);
			} else {
				//	数字の場合
				if (A_Z == true && ('0' <= cha && cha <= '9')) {
					String digits = "";
					// Gathers the digit run, then steps back one character, so the outer loop's
					// increment lands on the first non-digit; at the end of the string, i is left
					// at the length and the outer loop ends.
					while(i<charFormula.length) {
						cha = charFormula[i];
						if ('0'<=cha && cha <='9') {
							digits = digits + cha;
							i++;
						}
						else {
							i--;
							break;
						}
					}
					if (!digits.equals("")) {
						// A digit run too large for an int makes Integer.parseInt throw
						// NumberFormatException.
						int num = Integer.parseInt(digits) + index;
						digits = Integer.toString(num);
					}
					sb.append(digits);
				}
				else {
					// Any other character clears the flag, so a digit after an operator, space or
					// '$' is copied as it is; e.g. the 2 in "A1*2" is not shifted.
					A_Z = false;
					sb.append(cha);
				}
			}
		}
		return sb.toString();
	}
}
