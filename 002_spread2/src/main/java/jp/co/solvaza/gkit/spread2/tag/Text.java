/*
 * Records the settings of a text input for one table cell. It must sit directly inside a Td tag,
 * attaches a new TextData to that cell, and reads the data-object location from the nearest
 * enclosing Table. The constructor reads the submitdisplaystring default once from a resource
 * bundle. The attribute setters stage values in fields, and doStartTag copies them with the cell's
 * font settings into the TextData. The values read for the property are stored as well, but only
 * when the table names an object, a property is given and the object is found in session or
 * request scope. doFinally resets the staged attributes for a reused handler but leaves
 * submitdisplaystring at its constructor value.
 */
package jp.co.solvaza.gkit.spread2.tag;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

import jp.co.solvaza.gkit.spread2.data.TableData;
import jp.co.solvaza.gkit.spread2.data.TdData;
import jp.co.solvaza.gkit.spread2.data.TextData;
import jp.co.solvaza.gkit.spread2.data.Utils;

/**
 * 表にテキストを埋め込むためのタグ。
 */
public class Text extends TagSupport implements TryCatchFinally {

	/**
	 * ＣＶＳリビジョン番号。
	 */
	static final String revision = "$Revision: 25 $";
	/**
	 * 著作権。
	 */
	static final String copyright = "All Rights Reserved, Copyright Example Software 2001-2004";

	/**
	 * Base name of the resource bundle read by the constructor.
	 */
	private final String PROP="jp.co.solvaza.gkit.spread2.DefaultSetting";
	/**
	 * 親のTable属性（TableData）。
	 */
	protected TableData tabledata = null;
	/**
	 * タグの親のTd属性（TdData）。
	 */
	protected TdData tddata = null;
	/**
	 * 表にテキストを埋め込むための制御を表すオブジェクト。
	 */
	protected TextData textdata = null;
	/**
	 * 入力値となるプロパティ名。
	 */
	protected String property = null;
  /**
   * 要素名。
   */  
  protected String name = null;
	/**
	 * 表示値。
	 */
	protected String value = null;
	/**
	 * 静的　型。
	 */
	protected String type = null;
	/**
	 * 表示時/表示後に用いる形式。
	 */
	protected String format = null;
	/**
	 * 制約名を表す。
	 */
	protected String restriction = null;
	/**
	 * IMEモードを表す。
	 */
	protected String imemode = null;
	/**
	 * 文字の最大長を表す。
	 */
	protected Integer maxlength = null;
	/**
	 * 文字の最小長を表す。
	 */
	protected Integer minlength = null;
	/**
	 * この入力域に対応する元プロパティの最大値を表す。
	 */
	protected Long maxvalue = null;
	/**
	 * この入力域に対応する元プロパティの最小値を表す。
	 */
	protected Long minvalue = null;
	/**
	 * キーボード入力値チェック用クライアントサイドＪｓを呼ぶかの属性。
	 */
	protected boolean onchange = false;
  /**
   * 数値モード属性。
   */
  protected boolean numericvalue = false;
	/**
	 * 値をそのままを送信するかの属性。
	 */
	protected boolean submitdisplaystring = false;

	/**
	 * コンストラクタ。
	 * 値をそのままを送信するかを指定できる。
	 * プロパティファイルにより指定。
	 */
	public Text(){
		ResourceBundle rb = null;
		try{
			// getBundle throws MissingResourceException when the bundle is absent, and getString
			// does the same when the key is absent; both cases are caught below and leave
			// submitdisplaystring false.
			rb=ResourceBundle.getBundle(PROP);
			if(rb!=null){
				String setting = rb.getString("text.submitdisplaystring");	
				// The comparison ignores case, so "TRUE" or "True" enable it; any other value,
				// such as "yes", leaves it false.
				if(setting!=null&&setting.compareToIgnoreCase("true")==0){
					submitdisplaystring=true;
				}
			}
		}catch(MissingResourceException e){
		}
	}
	
	/**
	 * TagSupport のオーバライド・メソッド setParent.
	 * Text がどの表の中か、どの表のどの行の中か、どの表のどの行のどの列の中か、知るため。
	 * @param t JSPエンジンから渡される親のタグ。
	 */
	public void setParent(Tag t) {
		super.setParent(t);
		this.tddata = ((Td) t).getTdData();
		this.textdata = new TextData();
		this.tddata.setEmbedData(textdata);
		Table table = (Table)findAncestorWithClass(this, Table.class);
		this.tabledata = table.getTableData();
	}

	/**
	 * TagSupport のオーバライド・メソッド doStartTag.
	 * @return SKIP_BODY 本体を評価しない.
	 * @exception javax.servlet.jsp.JspException 例外.
	 */
	public int doStartTag() throws JspException {
		// Falls back to the property name when no name attribute is given; if both are absent the
		// name is set to null.
		if (name != null) {
			textdata.setName(name);
		} else {
			textdata.setName(property);
		}
		textdata.setType(type);
		textdata.setValue(value);
		textdata.setFormat(format); // フォーマットを保存
		textdata.setImemode(imemode);
		// Length and value limits stay null when their attribute was not given, so an unset limit
		// is distinguishable from 0.
		textdata.setMaxlength(maxlength);
		textdata.setMaxvalue(maxvalue);
		textdata.setMinlength(minlength);
		textdata.setMinvalue(minvalue);
		textdata.setRestriction(restriction);
		textdata.setOnChange(onchange);
		textdata.setFontcolor(tddata.getFontcolor());
		textdata.setFontname(tddata.getFontname());
		textdata.setFontsize(tddata.getFontsize());
    textdata.setNumericvalue(numericvalue);
		// This value has no attribute setter and is not reset in doFinally, so it always reflects
		// the bundle setting read when the handler was built.
		textdata.setSubmitdisplaystring(submitdisplaystring);
		String objectid = tabledata.getObjectid();
		if (objectid == null) // 処理中断する。
		{
			return SKIP_BODY;
		}
		// Unlike the link and select tags, an empty or missing property also stops the lookup
		// here, before the data object is fetched.
		if (property == null || property.equals("")) { // 処理中断する。
			return SKIP_BODY;
		}
		Object obj = null;
		// A case-insensitive "session" reads session attributes; any other scope reads request
		// attributes.
		if (tabledata.getObjectscope().equalsIgnoreCase("session")) {
			HttpSession session = pageContext.getSession();
			obj = session.getAttribute(objectid);
		} else {
			ServletRequest reqest = pageContext.getRequest();
			obj = reqest.getAttribute(objectid);
		}
		if (obj == null) {
			return SKIP_BODY;
		}
		String[] data = Utils.get(obj, property);
		textdata.setData(data);
		return SKIP_BODY;
	}

	/**
	 * TagSupport のオーバライド・メソッド doEndTag.
	 * @return EVAL_PAGE 処理を以降のページに渡す。
	 * @exception javax.servlet.jsp.JspException 例外.
	 */
	public int doEndTag() throws JspException {

		return EVAL_PAGE;
	}

	/**
	 * TryCatchFinally のオーバライド・メソッド doCatch.
	 * @param <code>Throwable</code> スロー.
	 */
	public void doCatch(Throwable t) throws Throwable {
		t.printStackTrace();
		throw t;
	}

	/**
	 * TryCatchFinally のオーバライド・メソッド doFinally.
	 */
	public void doFinally() {
		textdata = null;
		property = null;
    name = null;
		value = null;
		type = null;
		format = null;
		restriction = null;
		imemode = null;
		maxlength = null;
		minlength = null;
		maxvalue = null;
		minvalue = null;
		onchange = false;
		tabledata = null;
    numericvalue = false;
	}

	/**
	 * 入力値となるプロパティ名。
	 * @param p
	 */
	public void setProperty(String p) {
		property = p;
	}

	/**
	 * 静的 型。
	 * 例.<select><text><input type="hidden">
	 * @param t
	 */
	public void setType(String t) {
		type = t;
	}

	/**
	 * 表示値。
	 * @param v
	 */
	public void setValue(String v) {
		value = v;
	}

	/**
	 * 独自の表示形式を表すテキスト。
	 * @param f
	 */
	public void setFormat(String f) {
		format = f;
	}

	/**
	 * IMEモード。
	 * @param im
	 */
	public void setImemode(String im) {
		imemode = im;
	}

	/**
	 * 文字列の制約。
	 * @param <code>maxlength</code>
	 */
	public void setMaxlength(int ml) {
		// Boxing the int lets doStartTag pass null for an absent attribute and a value for a given
		// one.
		maxlength = new Integer(ml);
	}

	/**
	 * 文字列の制約。
	 * @param <code>minlength</code>
	 */
	public void setMinlength(int ml) {
		minlength = new Integer(ml);
	}

	/**
	 * 制約名を表す。
	 * @param <code>restriction</code>
	 */
	public void setRestriction(String s) {
		restriction = s;
	}

  /**
   * エレメント名。
   *
   * @param n
   */
  public void setName(String n) {
    name = n;
  }

	/**
	 * change event 属性。
	 * @param <code>onchange</code>
	 */
	public void setOnchange(boolean c) {
		onchange = c;
	}

  /**
   * 数値属性。
   * @param <code>numericvalue</code>
   */
  public void setNumericvalue(boolean n){
  	numericvalue = n;
  }

	/**
	 * 数値の最大値を表す。
	 * @param <code>maxvalue</code>
	 */
	public void setMaxvalue(int ml) {
		// Both overloads store a Long, so the field type is the same whichever one is called.
		maxvalue = new Long(ml);
	}

	/**
	 * 数値の最大値を表す。
	 * @param <code>maxvalue</code>
	 */
	public void setMaxvalue(long ml) {
		maxvalue = new Long(ml);
	}

	/**
	 * 数値の最小値を表す。
	 * @param <code>minvalue</code>
	 */
	public void setMinvalue(int ml) {
		minvalue = new Long(ml);
	}

	/**
	 * 数値の最小値を表す。
	 * @param <code>minvalue</code>
	 */
	public void setMinvalue(long ml) {
		minvalue = new Long(ml);
	}
}
