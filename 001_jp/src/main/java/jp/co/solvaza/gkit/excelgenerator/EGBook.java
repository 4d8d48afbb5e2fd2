/*
 * Parses a required header template and optional record and footer templates from xls streams into
 * EGWorkbookAdapter objects, and makes one EGSheet per header sheet, each given all three books.
 * Callers fill the sheets through EGSheet and its ranges, set the two flags, and then call write,
 * which hands this book to MakeExcel. The package-private getters expose the flags and the header
 * book to other package code. A null header stream ends in a NullPointerException, because read
 * returns null and its sheet count is then asked for.
 */
package jp.co.solvaza.gkit.excelgenerator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.EGWorkbookAdapter;

/**
 * ブック
 * ヘッダ部・明細部・フッタ部のテンプレートを読込み、シートごとに EGSheet を保持する。
 */
public class EGBook {
	/*
	 *  テンプレートのブック
	 */
	private EGWorkbookAdapter header = null;
	private EGWorkbookAdapter record = null;
	private EGWorkbookAdapter footer = null;
	/**
	 * EGSheet objects in header sheet order, so index i here matches sheet i of the header
	 * template.
	 */
	private List sheets = new ArrayList();
	private boolean autoFormula = false;
	private boolean trimEnd = false;

	/**
	 * ヘッダ部のテンプレートからブックを生成します。
	 * @param header ヘッダ部のテンプレート
	 */
	public EGBook(InputStream header) {
		this(header, null, null);
	}

	/**
	 * ヘッダ部・明細部のテンプレートからブックを生成します。
	 * @param header ヘッダ部のテンプレート
	 * @param record 明細部のテンプレート
	 */
	public EGBook(InputStream header, InputStream record) {
		this(header, record, null);
	}

	/**
	 * ヘッダ部・明細部・フッタ部のテンプレートからブックを生成します。
	 * 読込めないテンプレートは RuntimeException となります。
	 * @param header ヘッダ部のテンプレート
	 * @param record 明細部のテンプレート
	 * @param footer フッタ部のテンプレート
	 */
	public EGBook(InputStream header, InputStream record, InputStream footer) {
		this.header = read(header);
		this.record = read(record);
		this.footer = read(footer);
		// Only the header's sheet count decides how many sheets exist; extra sheets in the record
		// or footer books are not given an EGSheet.
		for (int i=0;i<this.header.getNumberOfSheets();i++) {
			sheets.add(new EGSheet(i, this.header, this.record, this.footer));
		}
	}

	/**
	 * A null stream stands for an absent template; an IOException while parsing is rethrown
	 * unchecked with its message.
	 */
	private static EGWorkbookAdapter read(InputStream stream) {
		if (stream == null) {
			return null;
		}
		try {
			return new EGWorkbookAdapter(stream);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public EGSheet getSheetAt(int index) {
		return (EGSheet)sheets.get(index);
	}

	public int getSheetLength() {
		return sheets.size();
	}

	public String getSheetName(int index) {
		return header.getSheetName(index);
	}

	EGWorkbookAdapter getEGWorkbookAdapterHeader() {
		return header;
	}

	/**
	 * 明細部・フッタ部の数式の行番号を、出力先の位置に合わせてずらすかを設定します。
	 * "=" で始まる文字列も数式となります。
	 */
	public void setAutoFormula(boolean autoFormula) {
		this.autoFormula = autoFormula;
	}

	boolean getAutoFormula() {
		return autoFormula;
	}

	/**
	 * 文字列の末尾の空白・制御文字を削除するかを設定します。
	 */
	public void setTrimEnd(boolean trimEnd) {
		this.trimEnd = trimEnd;
	}

	boolean getTrimEnd() {
		return trimEnd;
	}

	/**
	 * ワークブックを作成してストリームへ出力します。
	 * @param stream 出力先
	 */
	public void write(OutputStream stream) throws IOException {
		new MakeExcel(this).write(stream);
	}
}
