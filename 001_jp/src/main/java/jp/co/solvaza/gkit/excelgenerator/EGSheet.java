/*
 * Ties together sheet index i of the header, record and footer templates. The header and footer
 * each get one EGRange at construction, while nextRecordRange makes a new EGRange over the same
 * record sheet on every call, kept in call order. Callers also set how many template rows each
 * part spans and queue EGBorder objects, which package-private getters expose. Page, print, pane
 * and header or footer text are read from the header sheet whenever a getter runs, and a few
 * settings return fixed values.
 */
package jp.co.solvaza.gkit.excelgenerator;

import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.EGWorkbookAdapter;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.PaneInformation;

/**
 * シート
 * ヘッダ部・明細部・フッタ部のテンプレートのシートと、その範囲を保持する。
 * ページ・印刷の設定はヘッダ部のシートのものを返す。
 */
public class EGSheet {
	private String sheetname = null;
	private HSSFSheet headersheet = null;
	private HSSFSheet recordsheet = null;
	private EGWorkbookAdapter recordbook = null;
	private int headerRangeNum = 0;
	private int recordRangeNum = 0;
	private int footerRangeNum = 0;
	private EGRange header = null;
	private EGRange footer = null;
	private ArrayList records = new ArrayList();
	private ArrayList borders = new ArrayList();

	/**
	 * 各テンプレートの index 番目のシートからシートを生成します。
	 * 明細部・フッタ部は、そのブックとシートがある場合だけ使います。
	 */
	EGSheet(int index, EGWorkbookAdapter headerbook, EGWorkbookAdapter recordbook, EGWorkbookAdapter footerbook) {
		sheetname = headerbook.getSheetName(index);
		headersheet = headerbook.getSheetAt(index);
		header = new EGRange(headersheet, headerbook);
		// Null when there is no record book or it has fewer sheets than index; nextRecordRange
		// then still builds ranges over that null sheet.
		recordsheet = getSheetAt(recordbook, index);
		this.recordbook = recordbook;
		// The footer range is built even when the footer sheet and book are both null, as when
		// only a header template is given.
		footer = new EGRange(getSheetAt(footerbook, index), footerbook);
	}

	private static HSSFSheet getSheetAt(HSSFWorkbook book, int index) {
		// A missing book or a sheet index past its end gives null.
		if (book == null || index >= book.getNumberOfSheets()) {
			return null;
		}
		return book.getSheetAt(index);
	}

	public void setHeaderRangeNum(int num) {
		headerRangeNum = num;
	}

	public int getHeaderRangeNum() {
		return headerRangeNum;
	}

	/**
	 * The tests give these the row count of each template part: with 4 header rows and 2 record
	 * rows, record i is checked at output row 4 + i * 2, and the footer after three records at row
	 * 10.
	 */
	public void setRecordRangeNum(int num) {
		recordRangeNum = num;
	}

	public int getRecordRangeNum() {
		return recordRangeNum;
	}

	public void setFooterRangeNum(int num) {
		footerRangeNum = num;
	}

	public int getFooterRangeNum() {
		return footerRangeNum;
	}

	public EGRange getHeaderRange() {
		return header;
	}

	/**
	 * 明細部のテンプレートから新しい範囲を生成して追加します。
	 * @return 追加した明細部の範囲
	 */
	public EGRange nextRecordRange() {
		// Every call adds a range, and the tests expect one record block per call, in call order,
		// each starting from the record template's cells.
		EGRange record = new EGRange(recordsheet, recordbook);
		records.add(record);
		return record;
	}

	/**
	 * @return index 番目の明細部の範囲。無い場合は null。
	 */
	public EGRange getRecordRange(int index) {
		// Negative or past-the-end indexes give null instead of throwing.
		if (index < 0 || records.size() <= index) {
			return null;
		}
		return (EGRange)records.get(index);
	}

	public int getRecordRangeSize() {
		return records.size();
	}

	public EGRange getFooterRange() {
		return footer;
	}

	HSSFSheet getRecordSheet() {
		return recordsheet;
	}

	HSSFSheet getHSSFHeaderSheet() {
		return headersheet;
	}

	public String getSheetName() {
		return sheetname;
	}

	/**
	 * シート名が重複する場合の番号付きの名前を返します。
	 */
	String getSheetName(int n) {
		// For the name Sheet1 and n = 2 this gives "Sheet1 (2)", the name the tests expect for a
		// second sheet whose name is already taken.
		return sheetname + " (" + n + ")";
	}

	public void addBorder(EGBorder border) {
		// Borders are stored as given, without checks, in the order added.
		borders.add(border);
	}

	ArrayList getBorders() {
		return borders;
	}

	/*
	 *  以下は POI から読めない設定のため、既定値を返す
	 */
	boolean getHidden() {
		return false;
	}

	boolean isSelect() {
		return false;
	}

	int getTitleRow() {
		return -1;
	}

	int getTitleCol() {
		return -1;
	}

	int getTitleRowSize() {
		return 0;
	}

	int getTitleColSize() {
		return 0;
	}

	EGPoint[] getPrintBreaks() {
		return new EGPoint[0];
	}

	/*
	 *  ウィンドウ枠の固定
	 */
	int getWindowFixRow() {
		PaneInformation pane = headersheet.getPaneInformation();
		// No pane, or a split pane that is not frozen, counts as 0. A template frozen with
		// createFreezePane(1, 2) gives 2 here and 1 from getWindowFixCol.
		if (pane == null || !pane.isFreezePane()) {
			return 0;
		}
		return pane.getHorizontalSplitPosition();
	}

	int getWindowFixCol() {
		PaneInformation pane = headersheet.getPaneInformation();
		if (pane == null || !pane.isFreezePane()) {
			return 0;
		}
		return pane.getVerticalSplitPosition();
	}

	/*
	 *  改ページ・余白
	 */
	boolean getAutoBreaks() {
		// These getters ask the header sheet on each call, so they reflect the template as it is
		// when read, not as it was when this object was built.
		return headersheet.getAutobreaks();
	}

	double getMarginleft() {
		return headersheet.getMargin(HSSFSheet.LeftMargin);
	}

	double getMarginright() {
		return headersheet.getMargin(HSSFSheet.RightMargin);
	}

	double getMargintop() {
		return headersheet.getMargin(HSSFSheet.TopMargin);
	}

	double getMarginbottom() {
		return headersheet.getMargin(HSSFSheet.BottomMargin);
	}

	/*
	 *  印刷設定
	 */
	short getCopies() {
		return headersheet.getPrintSetup().getCopies();
	}

	boolean isDraft() {
		return headersheet.getPrintSetup().getDraft();
	}

	short getFitHeight() {
		return headersheet.getPrintSetup().getFitHeight();
	}

	short getFitWidth() {
		return headersheet.getPrintSetup().getFitWidth();
	}

	double getFooterMargin() {
		return headersheet.getPrintSetup().getFooterMargin();
	}

	double getHeaderMargin() {
		return headersheet.getPrintSetup().getHeaderMargin();
	}

	short getHResolution() {
		return headersheet.getPrintSetup().getHResolution();
	}

	boolean isLandscape() {
		return headersheet.getPrintSetup().getLandscape();
	}

	boolean isLeftToRight() {
		return headersheet.getPrintSetup().getLeftToRight();
	}

	boolean isNoColor() {
		return headersheet.getPrintSetup().getNoColor();
	}

	boolean isNoOrientation() {
		return headersheet.getPrintSetup().getNoOrientation();
	}

	boolean isNotes() {
		return headersheet.getPrintSetup().getNotes();
	}

	short getPageStart() {
		return headersheet.getPrintSetup().getPageStart();
	}

	short getPaperSize() {
		return headersheet.getPrintSetup().getPaperSize();
	}

	short getScale() {
		return headersheet.getPrintSetup().getScale();
	}

	boolean isUsePage() {
		return headersheet.getPrintSetup().getUsePage();
	}

	boolean isValidSettings() {
		return headersheet.getPrintSetup().getValidSettings();
	}

	short getVResolution() {
		return headersheet.getPrintSetup().getVResolution();
	}

	/*
	 *  ヘッダ・フッタ
	 */
	String getHeaderCenter() {
		return headersheet.getHeader().getCenter();
	}

	String getHeaderLeft() {
		return headersheet.getHeader().getLeft();
	}

	String getHeaderRight() {
		return headersheet.getHeader().getRight();
	}

	String getFooterCenter() {
		return headersheet.getFooter().getCenter();
	}

	String getFooterLeft() {
		return headersheet.getFooter().getLeft();
	}

	String getFooterRight() {
		return headersheet.getFooter().getRight();
	}
}
