/*
 * Renders the body of a spreadsheet view as two HTML table cells: a left table holding the fixed
 * row-header columns and a right, scrollable table holding the remaining columns. outputView first
 * computes the end row with calEnd, because both renderers read it. Each renderer then walks the
 * records from start to end in steps of the RecordData count. For every TrData it sets the row
 * index, record index, table type and first/last flags before asking it to print. The same TrData
 * objects are reused by both passes, so most values set by the left pass are overwritten by the
 * right pass.
 */
package jp.co.solvaza.gkit.spread2.data;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

public class ViewData {
	static final String revision = "$Revision: 44 $";
	static final String copyright = "All Rights Reserved, Copyright Northwind Labs 2001-2010";
	/**
	 * RecordData entries in insertion order; an entry's position i is added to the step base k to
	 * form its record index k+i.
	 */
	private ArrayList recordDatas = new ArrayList();		// RecordDataのリスト
	private TableData parent = null;						// 親のtableData
	private int start = 0;									// 処理開始の整数値
	/**
	 * -1 means unlimited; setLength maps any negative input to -1.
	 */
	private int length = -1;								// 抽出行数
	/**
	 * Exclusive upper bound on record indexes; it is recomputed by calEnd on every outputView
	 * call.
	 */
	private int end = 0;									// 抽出終了行

	/**
	 * コンストラクタ
	 * @param parent 親のテーブル要素
	 */
	public ViewData(TableData parent) {
		this.parent = parent;
	}

	/**
	 * 抽出行数を設定します.
	 * @param length 抽出行数
	 */
	public void setLength(int length) {
		// 行数が負の場合は行数は無制限とする。
		this.length = (length < 0) ? -1 : length;
	}

	/**
	 * 抽出初期行を設定します.
	 * @param start 抽出初期行
	 */
	public void setStart(int start) {
		// 初期行数が負の場合は0となる
		this.start = (start < 0) ? 0 : start;
	}

	/**
	 * RecordDataのリストを返します.
	 * @return RecordDataのリスト
	 */
	public ArrayList getRecordDatas() {
		return recordDatas;
	}

	/**
	 * RecordDataを追加します.
	 * @param recordData 追加するRecordData
	 */
	public void addRecordData(RecordData recordData) {
		recordDatas.add(recordData);
	}

	/**
	 * 表全体を出力します.
	 * @param out 出力ストリーム
	 */
	public void outputView(Writer out) throws IOException {
		// Must run before either renderer; otherwise end keeps its previous value, which is 0 on
		// the first call, and no rows are emitted.
		calEnd();
		out.write("<td>\n");
		outputRowHeadTable(out);
		out.write("</td>\n");
		out.write("<td>\n");
		outputDataTable(out);
		out.write("</td>\n");
	}

	/**
	 * 左側の固定表を出力します。
	 * @param out 出力ストリーム
	 */
	private void outputRowHeadTable(Writer out) throws IOException {
		StringBuffer outSb = new StringBuffer();
		outSb.append("<div ");
		outSb.append("id='").append(parent.getId() + "_bottomleftdiv");
		outSb.append("' ");
		outSb.append("style='overflow-y:hidden;width:100%;height:100%'");
		outSb.append(">\n");


		outSb.append("<table ");
		outSb.append("id='").append(parent.getId() + "_bottomlefttable");
		outSb.append("' ");
		outSb.append("cellPadding='");
		outSb.append(parent.getCellPadding());
		outSb.append("' ");
		outSb.append("style='table-layout:fixed;border-width:0px;border-collapse:collapse;'");
		outSb.append(">\n");

		outSb.append("<colgroup>\n");
		outSb.append("<col width='0px' style='display:none'>\n");
		int colCnt = parent.getColCnt();
		ArrayList colDatas = parent.getHeaderData().getColDatas();
		// The first colCnt header columns belong to the left table, and outputDataTable starts at
		// colCnt. The header must hold at least colCnt ColData entries, or get throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < colCnt; i++) {
			ColData colData = (ColData)colDatas.get(i);
			outSb.append("<col width='").append(colData.getWidth()).append("px'>\n");
		}
		outSb.append("</colgroup>\n");

		// 行の分割位置
		int separatePos = parent.getSeparatePos();
		// 行の固定位置
		int rowHeader = parent.getHeadercol();

		// With no RecordData the step falls back to 1, so k still advances and the outer loop
		// terminates.
		int step = (recordDatas.size() > 0) ? recordDatas.size() : 1;
		int rowIndex = 0;
		int cnt = end;
		// Example: start=0, end=5, two RecordData with two TrData each. k=0 emits records 0 and 1,
		// and k=2 emits 2 and 3. At k=4 record 4 is emitted, while the second entry stops because
		// 4+1+1=6>5. That gives ten rows with rowIndex 0..9.
		for (int k = start; k < cnt; k += step) {
			for (int i = 0; i < recordDatas.size(); i++) {
				RecordData recordData = (RecordData)recordDatas.get(i);
				ArrayList trDatas = recordData.getTrDatas();
				for (int j = 0; j < trDatas.size(); j++) {
					// The break leaves only the TrData loop of this record; the remaining records
					// of the same step hit the same test and emit nothing.
					if (k + i + 1 > cnt) {
						break;
					}
					TrData trData = (TrData)trDatas.get(j);
					trData.setRowIndex(rowIndex++);
					trData.setRecordIndex(k + i);
					trData.setTableType(TableData.TABLE_ROWHEAD);
					trData.setSection(true);
					trData.setSeparatePos(separatePos);
					trData.setHeadercol(rowHeader);
					if (j == 0) {
						trData.setFirst(true);
					} else {
						trData.setFirst(false);
					}
					// In the left table every TR of the final record is flagged last, whereas the
					// right table flags only that record's final TR.
					if (k + i + 1 == cnt) {
						trData.setLast(true);
					} else {
						trData.setLast(false);
					}
					outSb.append(trData.printOnLeftHeader()).append("\n");
				}
			}
		}

		// スクロール用の余分な行を追加
		outSb.append("<tr ");
		// Extra 5000px row after the data rows, spanning all colCnt left columns; its id is made
		// unique per table through parent.no.
		outSb.append("id='jp_co_solvaza_gkit_spread2_scroll_style_").append(parent.no).append("' ");
		outSb.append("style='height:5000px;width:5000px;'>");
		outSb.append("<td colspan='").append(colCnt).append("'>").append("</td>");
		outSb.append("</tr>\n");

		outSb.append("</table>\n");
		outSb.append("</div>\n");
		out.write(outSb.toString());
	}

	/**
	 * テーブルデータ部分を出力します.
	 * @param out 出力ストリーム
	 */
	private void outputDataTable(Writer out) throws IOException {
		StringBuffer outSb = new StringBuffer();
		outSb.append("<div ");
		outSb.append("id='").append(parent.getId() + "_bottomrightdiv");
		outSb.append("' ");
		outSb.append("style='overflow-y:auto;overflow-x:auto;width:100%;height:100%'>\n");

		outSb.append("<table ");
		outSb.append("id='").append(parent.getId() + "_bottomrighttable");
		outSb.append("' ");
		outSb.append("cellPadding='");
		outSb.append(parent.getCellPadding());
		outSb.append("' ");
		outSb.append("style='table-layout:fixed;border-width:0px;border-collapse:collapse;'>\n");
		
		ArrayList colDatas = parent.getHeaderData().getColDatas();
		
		outSb.append("<colgroup>\n");
		int colCnt = parent.getColCnt();		// 表の列数取得
		// Only columns from colCnt onward go to the right table; if the header has no more than
		// colCnt columns the colgroup is empty.
		for (int i = colCnt ; i < colDatas.size() ; i++) {
			if(i == colDatas.size()-1) {
				// 最終列は幅の微調整
				ColData colData = (ColData)colDatas.get(colDatas.size()-1);
		        double border = parent.getBorder();
		        // Widens the last column by half the border, rounded half-up: border 3 gives
		        // floor(1.5+0.5)=2, so width 100 becomes 102; border 1 adds 1; border 0 adds 0.
		        int colWidth = (int)(colData.getWidth() + Math.floor((border / 2d)+0.5d));
				outSb.append("<col width='").append(colWidth).append("px'>\n");
			} else {
				ColData colData = (ColData)colDatas.get(i);
				outSb.append(colData.toStringData()).append("\n");
			}

		}
		outSb.append("</colgroup>\n");
		
		// 行の分割位置
		int separatePos = parent.getSeparatePos();
		
		int step = (recordDatas.size() > 0) ? recordDatas.size() : 1;
		int rowIndex = 0;
		int cnt = end;
		for (int k = start; k < cnt; k += step) {
			for (int i = 0; i < recordDatas.size(); i++) {
				RecordData recordData = (RecordData)recordDatas.get(i);
				ArrayList trDatas = recordData.getTrDatas();
				for (int j = 0; j < trDatas.size(); j++) {
					if (k + i + 1 > cnt) {
						break;
					}
					TrData trData = (TrData)trDatas.get(j);
					trData.setRowIndex(rowIndex++);
					trData.setRecordIndex(k + i);
					trData.setTableType(TableData.TABLE_DATA);
					trData.setSection(false);
					trData.setSeparatePos(separatePos);
					// Only the very last TR of the last record in range is flagged last here.
					if (k + i + 1 == cnt && j == trDatas.size()-1) {
						trData.setLast(true);
					} else {
						trData.setLast(false);
					}
					// Rows with no cells beyond separatePos are not printed, but rowIndex was
					// already advanced, so printed rows can have gaps in their row indexes.
					if (separatePos < trData.getTdDatas().size()) {
						outSb.append(trData.printOnDataTable()).append("\n");
					}
				}
			}
		}

		outSb.append("</table>\n");
		outSb.append("</div>\n");
		out.write(outSb.toString());
	}

	/**
	 * レコードの設定値を返します.
	 * @return レコードの設定値
	 */
	public String getRecordConfig() {
		StringBuffer outSb = new StringBuffer();
		for (int i = 0; i < recordDatas.size(); i++) {
			RecordData recordData = (RecordData)recordDatas.get(i);
			outSb.append(recordData.getConfig());
			if (i < recordDatas.size() - 1) { // 最後でなければ+を付加
				// Configs are joined with a full-width plus sign and no trailing separator; an
				// empty list returns an empty string.
				outSb.append("＋");
			}
		}
		return outSb.toString();
	}

	/**
	 * 抽出初期行を返します.
	 * @return 抽出初期行
	 */
	public int getStart() {
		return start;
	}

	/**
	 * 抽出終了行を設定します.
	 */
	private void calEnd() {
		// With an object id that is set and valid, and at least one record, bound data drives the
		// range. Example: length=-1 and datasSize=7 give end=7 whatever start is; length=10 and
		// start=5 give end=15 even if fewer data rows exist.
		if (parent.getObjectid() != null && parent.isValidObjectId() && recordDatas.size() != 0) {
			RecordData recordData = (RecordData) recordDatas.get(0);
			int datasSize = recordData.getDatasSize();
			if (length >= 0) {
				end = length + start;
			} else {
				if (datasSize == 0) {
					end = 0;
				} else {
					end = datasSize;
				}
			}
		} else {
			// データ定義の場合
			if (length < 0) {
				// Without bound data an unlimited length shows 20 rows from start; for example,
				// start=3 gives end=23.
				end = 20 + start;
			} else {
				end = length + start;
			}
		}
	}

	/**
	 * レコードのTR要素数を返します.
	 * @return レコードのTR要素数
	 */
	public int getRecordRowNum() {
		int num = 0;
		// Only the first RecordData is consulted; an empty list yields 0.
		if (recordDatas.size() > 0) {
			RecordData recordData = (RecordData)recordDatas.get(0);
			num = recordData.getRecordRowNum();
		}
		return num;
	}
}
