/*
 * Static helpers for HTML form rendering and input checking: validating color names and #RRGGBB
 * codes, recognising input-type, restriction and IME-mode names, escaping text for HTML,
 * reformatting numbers and money, masking passwords, splitting strings, and reading values from a
 * component through a reflective getter. The three reflective readers share one getter-name rule
 * and differ only in how they turn the returned value into Strings, Booleans or Integers.
 * getPropMessage builds the validation messages from a resource bundle, falling back key by key to
 * the built-in KeyList/DefMsgList pair whenever the bundle, a key, or a value's placeholder count
 * is unusable.
 */
package jp.co.solvaza.gkit.spread2.data;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *  各種便利機能
 */
public class Utils {

	/** バージョン情報 */
	static final String revision="$Revision: 30 $";
	/** 著作権情報 */
	static final String copyright="All Rights Reserved, Copyright Example Company 2001-2004";

	/**
	 * Color names are grouped by first letter so isColor scans only the one array for the
	 * lowercased first character. Letters with no array here, such as e or j, have no case in the
	 * switch and yield false. A new name must go into the array for its first letter, and a new
	 * letter also needs its own case.
	 */
	protected static String[] A_colors={"aliceblue","antiquewhite","aqua","aquamarine","azure","activeborder","activecaption","appworkspace"};
	protected static String[] B_colors={"beige","bisque","black","blanchedalmond","blue","blueviolet","brown","burlywood","background","buttonface",
														"buttonhighlight","buttonshadow","buttontext"};
	protected static String[] C_colors={"cadetblue","chartreuse","chocolate","coral","cornflowerblue","cornsilk","crimson","cyan","captiontext"};
	protected static String[] D_colors={"darkblue","darkcyan","darkgoldenrod","darkgray","darkgreen","darkkhaki","darkmagenta",
														"darkolivegreen","darkorange","darkorchid","darkred","darksalmon","darkseagreen","darkslateblue",
														"darkslategray","darkturquoise","darkviolet","deeppink","deepskyblue","dimgray","dodgerblue"};
	protected static String[] F_colors={"firebrick","floralwhite","forestgreen","fuchsia"};
	protected static String[] G_colors={"gainsboro","ghostwhite","gold","goldenrod","gray","green","greenyellow","graytext"};
	protected static String[] H_colors={"honeydew","hotpink","highlight","highlighttext"};
	protected static String[] I_colors={"indianred","indigo","ivory","inactiveborder","inactivecaption","inactivecaptiontext",
														"infobackground","infotext"};
	protected static String[] K_colors={"khaki"};
	protected static String[] L_colors={"lavender","lavenderblush","lawngreen","lemonchiffon","lightblue","lightcoral","lightcyan","lightgoldenrodyellow",
														"lightgreen","lightgrey","lightpink","lightsalmon","lightseagreen","lightskyblue","lightslategray",
														"lightsteelblue","lightyellow","lime","limegreen","linen"};
	protected static String[] M_colors={"magenta","maroon","mediumaquamarine","mediumblue","mediumorchid","mediumpurple","mediumseagreen",
														"mediumslateblue","mediumspringgreen","mediumturquoise","mediumvioletred","midnightblue","mintcream","mistyrose",
														"moccasin","menu","menutext"};
	protected static String[] N_colors={"navajowhite","navy"};
	protected static String[] O_colors={"oldlace","olive","olivedrab","orange","orangered","orchid"};
	protected static String[] P_colors={"palegoldenrod","palegreen","paleturquoise","palevioletred","papayawhip","peachpuff","peru","pink",
														"plum","powderblue","purple"};
	protected static String[] R_colors={"red","rosybrown","royalblue"};
	protected static String[] S_colors={"saddlebrown","salmon","sandybrown","seagreen","seashell","sienna","silver","skyblue",
														"slateblue","slategray","snow","springgreen","steelblue","scrollbar"};
	protected static String[] T_colors={"tan","teal","thistle","tomato","turquoise","threeddarkshadow","threedface",
														"threedhighlight","threedlightshadow","threedshadow"};
	protected static String[] V_colors={"violet"};
	protected static String[] W_colors={"wheat","white","whitesmoke","window","windowframe","windowtext"};
	protected static String[] Y_colors={"yellow","yellowgreen"};

	/**
	 * Uppercase hex digits accepted after '#'. Lowercase input passes only because isColor
	 * uppercases the string first.
	 */
	protected static char chars[]={'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
	
	/**
	 *  プロパティで使用するパラメータ
	 *
	 */
	protected static final String PARAM_FORMAT = "{0}";

	/**
	 *  デフォルトメッセージキー
	 */
	protected static String[] KeyList=new String[]{
				// フォーマット!=指定
				 "jp_co_solvaza_gkit_spread2_format_money"			// メッセージキー(通貨)
				,"jp_co_solvaza_gkit_spread2_format_date"			// メッセージキー(日付)
				,"jp_co_solvaza_gkit_spread2_format_regex"			// メッセージキー(正規表現)
				,"jp_co_solvaza_gkit_spread2_format_minlength"	// メッセージキー(最小桁数)
				,"jp_co_solvaza_gkit_spread2_format_maxlength"	// メッセージキー(最大桁数)
				,"jp_co_solvaza_gkit_spread2_format_minvalue"		// メッセージキー(最小値)
				,"jp_co_solvaza_gkit_spread2_format_maxvalue"		// メッセージキー(最大値)
				,"jp_co_solvaza_gkit_spread2_format_date_error"	// メッセージキー(日付-エラー)
					// フォーマット=指定
				,"jp_co_solvaza_gkit_spread2_format_number"			// メッセージキー(数値-エラー)
				,"jp_co_solvaza_gkit_spread2_format_halfsize"		// メッセージキー(半角-エラー)
				};

	/**
	 * 	デフォルトメッセージ文字列
	 */
	protected static String[] DefMsgList=new String[]{
			 				 "フォーマット[{0}]に合っていません"																			// 入力値({0})
			 				,"日付型フォーマット[{0}]に合っていません"																// 入力値({0})
			 				,"設定した正規表現[{0}]に合っていません"																	// 入力値({0})
			 				,"{0}文字以上入力してください"																							// 最小桁数
			 				,"文字数が{0}文字以上入力されています"																		// 最大桁数
			 				,"{0}以上の数値を入力してください"																				// 最小値
			 				,"{0}より大きい数値が入力されています"																		// 最大値
			 				,"存在する日付を入力してください"																					// 日付型入力エラー
												// フォーマット=指定
			 				,"数字のみ入力してください"																								// 数値
			 				,"半角アルファベットまたは半角数値以外の文字列が含まれています"						// 半角
			 				};
	

	/**
	 *  指定された文字列が色の定義かどうか調べます。
	 *
	 *@param  color  調べる文字列
	 *@return 色の定義(BODYのbgcolor等)ならtrue
	 */
	public static final boolean isColor(String color) {
		if (color == null)
			return false;
		if (color.length() == 0)
			return false;

		// A '#' value must be exactly seven characters, '#' plus six hex digits. For example
		// "#ff00aa" becomes "#FF00AA" and passes, while the three-digit "#f0a" fails the length
		// check.
		if (color.charAt(0) == '#') {
			color = color.toUpperCase();
			char[] colorchars = color.toCharArray();
			if (colorchars.length != 7)
				return false;
			// Starts at 1 to skip the '#'. Each remaining character is looked up in chars, and the
			// first one not found ends the check with false.
			for (int i = 1; i < colorchars.length; i++) {
				boolean ok = false;
				for (int j = 0; j < chars.length; j++) {
					if (colorchars[i] == chars[j]) {
						ok = true;
						break;
					}
				}
				if (!ok) {
					return false;
				}
			}
			return true;
		} else {
			//色の名前チェック
			color = color.toLowerCase();
			// Names are matched after lowercasing, so "Red" and "RED" both reach R_colors. The
			// first character only selects which array isColorCompare scans.
			switch (color.charAt(0)) {
				case 'a' :
					return isColorCompare(color, A_colors);
				case 'b' :
					return isColorCompare(color, B_colors);
				case 'c' :
					return isColorCompare(color, C_colors);
				case 'd' :
					return isColorCompare(color, D_colors);
				case 'f' :
					return isColorCompare(color, F_colors);
				case 'g' :
					return isColorCompare(color, G_colors);
				case 'h' :
					return isColorCompare(color, H_colors);
				case 'i' :
					return isColorCompare(color, I_colors);
				case 'k' :
					return isColorCompare(color, K_colors);
				case 'l' :
					return isColorCompare(color, L_colors);
				case 'm' :
					return isColorCompare(color, M_colors);
				case 'n' :
					return isColorCompare(color, N_colors);
				case 'o' :
					return isColorCompare(color, O_colors);
				case 'p' :
					return isColorCompare(color, P_colors);
				case 'r' :
					return isColorCompare(color, R_colors);
				case 's' :
					return isColorCompare(color, S_colors);
				case 't' :
					return isColorCompare(color, T_colors);
				case 'v' :
					return isColorCompare(color, V_colors);
				case 'w' :
					return isColorCompare(color, W_colors);
				case 'y' :
					return isColorCompare(color, Y_colors);
			}
			return false;
		}
	}

	/**
	 *  文字列が配列中のいずれかの文字列と同じか調べます。
	 *
	 *@param  color         調べる文字列
	 *@param  colors        比較対象の文字列の配列
	 *@return               いずれかと同じならtrue
	 */
	private static final boolean isColorCompare(String color, String[] colors) {
		// Exact, case-sensitive equals, so callers must lowercase first, as isColor does.
		for (int i = 0; i < colors.length; i++) {
			if (color.equals(colors[i]))
				return true;
		}
		return false;
	}
	
	/**
	 *  文字列中のHTMLに関わる特殊文字を置換します。
	 *
	 *@param  str         置換したい文字列
	 *@param	spaceflag		空白は置換するか true:する，false:しない
	 *@return             置換した文字列
	 */
	public static String replace(String str, boolean spaceflag) {
		if (str == null)
			return "";
		// Each character is copied or expanded in a single pass, so an ampersand is escaped once
		// and the entities produced here are never escaped again. For example a<"b"> gives
		// a&lt;&quot;b&quot;&gt;.
		StringBuffer newStr = new StringBuffer();
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			switch (c) {
				case '"' :
					newStr.append("&quot;");
					break;
				case '\'' :
					newStr.append("&#39;");
					break;
				case '&' :
					newStr.append("&amp;");
					break;
				case '<' :
					newStr.append("&lt;");
					break;
				case '>' :
					newStr.append("&gt;");
					break;
				case ' ' :
					// With spaceflag false a space is copied as is. With true every space,
					// including each one in a run, becomes its own &nbsp;.
					if (spaceflag)
						newStr.append("&nbsp;");
					else
						newStr.append(c);
					break;
				default :
					newStr.append(c);
			}
		}
		return newStr.toString();
	}

  /**
   * 文字列から数字、小数点、マイナス記号以外の文字を取り除きます。
   *
   * @param str 変換したい文字列
   * @return 変換された文字列
   */
  public static String replaceToNumber(String str) {

    if (str == null)  return "";

    // Keeps only ASCII digits, '.' and '-', wherever they appear, so "USD -1,234.5" gives
    // "-1234.5". The result is not checked to be a well-formed number: "1-2.3.4" stays "1-2.3.4".
    StringBuffer sb = new StringBuffer(str.length());

    for(int i = 0; i < str.length(); i++){

      char c = str.charAt(i);

      if((c >= 0x30 && c <= 0x39) || c == 0x2e || c == 0x2d)  sb.append(c);
    }

    return sb.toString();

  }

  /**
   * 金額を変換します。
   *
   * @param str 変換したい文字列
   * @param format フォーマット文字列
   * @return 変換された金額
   */
  public static String replaceToMoney(String str, String format) {

    // A null or empty format defaults to the two characters backslash and '#', which the loop
    // below expands to the backslash followed by #,##0.
    if (format == null || format.equals("")) format = "\\#";

    StringBuffer Pformat = new StringBuffer();
    StringBuffer Mformat = new StringBuffer();
    // kanma turns true at the first '.'. After that, each '#' adds a single fraction digit 0
    // instead of a grouped integer block.
    boolean kanma = false;

    // For example format "#.##" expands to "#,##0.00" in both Pformat and Mformat.
    for (int i = 0; i < format.length(); i++) {
      char c = format.charAt(i);
      switch (c) {
        case '#' :
          if (kanma) {
            Pformat.append("0");
            Mformat.append("0");
          }
          else {
            Pformat.append("#,##0");
            Mformat.append("#,##0");
          }
          break;
        // There is no break here, so the '.' falls through to default and is appended after kanma
        // is set.
        case '.':
          kanma = true;
        default  :
            Pformat.append(c);
            Mformat.append(c);
          break;
      }
    }

    // The negative pattern gets a '-' before its first '#', that is just after any prefix, so with
    // the default format -1234 prints as the backslash, '-', then 1,234.
    for (int i = 0; i < Mformat.length(); i++) {
      char c = Mformat.charAt(i);
      if (c == '#') {
        Mformat.insert(i, '-');
        break;
      }
    }

    // The two halves joined by ';' form a DecimalFormat positive;negative pattern. For format
    // "#.##" this is "#,##0.00;-#,##0.00", which turns 1234.5 into 1,234.50.
    format=new StringBuffer(Pformat.toString()).append(";").append(Mformat.toString()).toString();
    
    DecimalFormat df = new DecimalFormat(format);

    Number number;
    try  {
      // str must be parseable as a Double; otherwise the NumberFormatException reaches the caller,
      // and a null str also fails here with an exception.
      number = new Double(str);
    }
    catch(NumberFormatException e)
    {
      throw e;
    }

    return df.format(number.doubleValue());
  }


	/**
	 *  文字列中の文字をすべて*に変更します。
	 *
	 *@param  str         置換したい文字列
	 *@return             置換した文字列
	 */
	public static String replacePassWord(String str) {
		if (str == null) return "";

		// Emits one '*' per char of str so the masked text keeps its length, e.g. "abc" gives
		// "***"; null gives an empty string.
		StringBuffer newStr = new StringBuffer();

		for (int i = 0; i < str.length(); i++) {
			newStr.append("*");
		}

		return newStr.toString();
	}
	
	/**
	 *  メソッドを引数としてコンポーネントからデータを収集します。
	 *
	 *@param  object      データを取得するコンポーネント
	 *@param  methodname  getXXXメソッド(XXXはメソッド名)のXXXの部分を渡す
	 *@return             取得したデータ
	 */
	public static String[] get(Object object, String methodname) {
		// Returns null only when the object or the method name is missing. Failure to find or call
		// the getter yields an empty array instead.
		if (methodname == null || methodname.equals(""))
			return null;
		if (object == null)
			return null;

		//メソッドを実行
		String begin = methodname.substring(0, 1);
		// Only the first letter is uppercased before "get" is prefixed, so "value" calls
		// getValue() and "URL" calls getURL().
		String endstr = methodname.substring(1);
		begin = begin.toUpperCase();
		methodname = new StringBuffer("get").append(begin).append(endstr).toString();

		Class cls = object.getClass();
		Object ret;
		try {
			// Null parameter types look up a public method with no arguments. Any lookup or
			// invocation exception, including one thrown by the getter itself, leaves ret null.
			Method method = cls.getMethod(methodname, null);
			ret = method.invoke(object, null);
		} catch (Exception e) {
			ret = null;
		}

		//データ収集
		ArrayList datas = new ArrayList();
		if (ret != null) {
			int length;
			//長さを取得、配列でなければ要素1つの配列に変換
			try {
				// Array.getLength throws IllegalArgumentException for a non-array. That is used
				// here to wrap a single value into a one-element array, so a getter returning "x"
				// yields {"x"}.
				length = Array.getLength(ret);
			} catch (IllegalArgumentException e) {
				Object[] objArray = new Object[1];
				objArray[0] = ret;
				ret = objArray;
				length = 1;
			}
			for (int i = 0; i < length; i++) {
				// Array.get boxes primitive elements, so an int[] {1, 2} becomes {"1", "2"}. Null
				// elements become empty strings so that positions are kept.
				Object value = Array.get(ret, i);
				if (value == null) {
					datas.add("");
				} else {
					datas.add(value.toString());
				}
			}
		}

		String[] strData = new String[datas.size()];
		datas.toArray(strData);

		return strData;
	}
	
	/**
	 *  メソッドを引数としてコンポーネントからデータを収集します。
	 *
	 *@param  object      データを取得するコンポーネント
	 *@param  methodname  getXXXメソッド(XXXはメソッド名)のXXXの部分を渡す
	 *@return             取得したデータ
	 */
	public static Boolean[] getChecked(Object object, String methodname) {
		if (object == null) return null;
		if (methodname == null || methodname.equals("")) return null;

		//メソッドを実行
		String begin = methodname.substring(0, 1);
		String endstr = methodname.substring(1);
		begin = begin.toUpperCase();
		methodname = new StringBuffer("get").append(begin).append(endstr).toString();

		// Builds and invokes the getter exactly as get does, but here the result must be an array,
		// because no single-value wrapping is done before Array.getLength.
		Class cls = object.getClass();
		Object ret;

		try {
			Method method = cls.getMethod(methodname, null);
			ret = method.invoke(object, null);
		} catch (Exception e) {
			ret = null;
		}

		//データを配列で取得
		List datas=new ArrayList();
		
		if (ret != null){
			// Each element keeps its position. A Boolean, including a boxed element of a
			// boolean[], is kept, while null or any other type becomes false, so {TRUE, null, "x"}
			// gives {TRUE, FALSE, FALSE}.
			for (int i = 0; i < Array.getLength(ret); i++) {
				Object value = Array.get(ret, i);
				if (value == null) {
					datas.add(new Boolean(false));
				} else {
					if (value instanceof Boolean) {
						datas.add(value);
					}
					else {
						datas.add(new Boolean(false));
					}
				}
			}
		}
		
		Boolean[] checked = new Boolean[datas.size()];
		datas.toArray(checked);

		return checked;
	}

	/**
	 *  メソッドを引数としてコンポーネントからデータを収集します。
	 *
	 *@param  object      データを取得するコンポーネント
	 *@param  methodname  getXXXメソッド(XXXはメソッド名)のXXXの部分を渡す
	 *@return             取得したデータ
	 */
	public static Integer[] getSelected(Object object, String methodname) {
		if (object == null) return null;
		if (methodname == null || methodname.equals("")) return null;

		//メソッドを実行
		String begin = methodname.substring(0, 1);
		String endstr = methodname.substring(1);
		begin = begin.toUpperCase();
		methodname = new StringBuffer("get").append(begin).append(endstr).toString();

		// Same getter-name rule and error handling as get: a missing getter yields an empty array,
		// not null, and the result must be an array.
		Class cls = object.getClass();
		Object ret;

		try {
			Method method = cls.getMethod(methodname, null);
			ret = method.invoke(object, null);
		} catch (Exception e) {
			ret = null;
		}

		//データを配列で取得
		List datas = new ArrayList();
		
		if (ret != null) {
			// Mirrors getChecked with -1 as the placeholder. Integer elements, including boxed
			// int[] values, are kept, and null or other types become -1, so {2, null} gives {2,
			// -1}.
			for (int i = 0; i < Array.getLength(ret); i++) {
				Object value = Array.get(ret, i);
				if (value == null) {
					datas.add(new Integer(-1));
				}else {
					if (value instanceof Integer) {
						datas.add(value);
					}
					else {
						datas.add(new Integer(-1));
					}
				}
			}
		}
		
		Integer[] selected = new Integer[datas.size()];
		datas.toArray(selected);

		return selected;
	}
	
	/**
	 * Matched ignoring case, so "CheckBox" and "RADIO" both count, while a null type is false.
	 */
	private static String[] checktypes={"checkbox","radio"};
	
	/**
	 *  指定された名前のタイプがチェックボタンかどうか判定します。
	 *
	 *@param  type        タイプ名
	 *@return             チェックボタンならtrue
	 */
	public static boolean isCheckType(String type){
		if(type==null)return false;
		for(int i=0;i<checktypes.length;i++){
			if(type.equalsIgnoreCase(checktypes[i]))return true; 
		}
		return false; 
	}
	
	/**
	 * Button type names, compared case-insensitively by isButtonType.
	 */
	private static String[] buttontypes={"button","submit"};
	
	/**
	 *  指定された名前のタイプがボタンかどうか判定します。
	 *
	 *@param  type        タイプ名
	 *@return             ボタンならtrue
	 */
	public static boolean isButtonType(String type){
		if(type==null)return false;
		for(int i=0;i<buttontypes.length;i++){
			if(type.equalsIgnoreCase(buttontypes[i]))return true; 
		}
		return false; 
	}

	/**
	 * Text input type names, compared case-insensitively; a null type is never a text type.
	 */
	private static String[] texttypes={"text","password"};
	
	/**
	 *  指定された名前のタイプがテキストかどうか判定します。
	 *
	 *@param  type        タイプ名
	 *@return             テキストならtrue
	 */
	public static boolean isTextType(String type){
		if(type==null)return false;
		for(int i=0;i<texttypes.length;i++){
			if(type.equalsIgnoreCase(texttypes[i]))return true; 
		}
		return false; 
	}
	
	/**
	 * Restriction names accepted case-insensitively by isRestriction.
	 */
	private static String[] restrictions={"number","money","halfsize","date","regex"};
	
	/**
	 *  指定された名前の文字種指定が存在するかどうか判定します。
	 *
	 *@param  restriction 文字種名
	 *@return             文字種指定が存在すればtrue
	 */
	public static boolean isRestriction(String restriction){
		if(restriction==null)return false;
		for(int i=0;i<restrictions.length;i++){
			if(restriction.equalsIgnoreCase(restrictions[i]))return true; 
		}
		return false; 
	}
	
	/**
	 * IME mode names accepted case-insensitively by isImemode; null is rejected before the loop.
	 */
	private static String[] imemodes={"auto","active","inactive","disabled"};
	
	/**
	 *  指定された名前のIMEモードが存在するかどうか判定します。
	 *
	 *@param  mode        IMEモード
	 *@return             IMEモードが存在すればtrue
	 */
	public static boolean isImemode(String mode){
		if(mode==null)return false;
		for(int i=0;i<imemodes.length;i++){
			if(mode.equalsIgnoreCase(imemodes[i]))return true; 
		}
		return false; 
	}
	
	/**
	 *  指定された文字列のトークンを配列に変換します。
	 *
	 *@param  str         文字列
	 *@param	delim					区切り
	 *@return String[]		トークンの配列
	 */
	public static String[] tokens2array(String str,String delim){
		// Null gives an empty array, while a string that never contains delim gives a one-element
		// array holding the whole string.
		if(str==null){
			return new String[0];
		}
		
		ArrayList ary=new ArrayList();
		if(str.indexOf(delim)<0){
			ary.add(str);
		}else{
		int index=0;
			// Each pass cuts off the text before the next delim and then the delim itself, and the
			// remainder is added after the loop. So "a,b,,c" with "," gives {"a","b","","c"}, and
			// a trailing delim as in "a," yields a final empty token: {"a",""}.
			while(str.indexOf(delim)>=0&&str.length()>0){
				index=str.indexOf(delim);
				String token=str.substring(0,index);
				ary.add(token);
				str=str.substring(index+delim.length(),str.length());
			}
			ary.add(str);
		}
		
		String[] strData=new String[ary.size()];
	    ary.toArray(strData);
	    
	    return strData;
	}
	/**
	 *  デフォルトメッセージ処理
	 *
	 */
	/** プロパティチェック結果(戻り値)：該当なし */
	final static private int CHK_RESULT_NG_0 = 0;
	/** プロパティチェックエラー(戻り値)：指定されていない */
	final static private int CHK_RESULT_NG_1 = 1;
	/** プロパティチェックエラー(戻り値)：設定は２つ以上指定されている */
	final static private int CHK_RESULT_NG_2 = 2;
	/**
	 * プロパティのチェック処理を行う
	 * @param value 入力文字列
	 * @return "{0}"の設定の状態(0:正常、1:未設定、2:複数指定)
	 */
	private static int checkPropertyInfo(String value)
	{		
		// Counts occurrences of {0}. Null or empty gives CHK_RESULT_NG_1, a second occurrence
		// returns CHK_RESULT_NG_2 at once, and zero or one occurrence gives CHK_RESULT_NG_0, which
		// getPropMessage treats as usable.
		int nRes=0;
		int nlength=0;
		int nlength_temp=0;
		
		// 文字列がnullまたは空なら未設定
		if(value==null || value.equals("")) {
			nRes = CHK_RESULT_NG_1;
			return nRes;
		}
		ArrayList list = new ArrayList();
		do{
			// Searches from just past the previous match. "{0} or {0}" finds 0, then 7, and
			// returns 2, while "min {0}" finds 4, reaches the end and returns 0.
			nlength_temp = value.indexOf(PARAM_FORMAT,nlength);
			if(nlength_temp<0) {
				if(list.size() < 2) {
					nRes = CHK_RESULT_NG_0;
				} else {
					nRes = CHK_RESULT_NG_2;
				}
				return nRes;
			} else {
				if(list.size() != 0) {
					nRes = CHK_RESULT_NG_2;
					return nRes;
				}
			}
			list.add(new Integer(nlength_temp));
			nlength = nlength_temp + PARAM_FORMAT.length();
		}while(nlength < value.length());
		return nRes;
	}
	/**
	 * 無害化処理を行う
	 */
	public static String replaceEscape(String value)
	{		
		// value must not be null, since String.replace is called on it. For example a<b>&"c"
		// becomes ab&amp;&quot;c&quot;.
		String strShowMsg = value;
		// Ampersand must be replaced first, otherwise the entities produced by the next lines
		// would be escaped again, e.g. a quote would end up as &amp;quot;. Angle brackets are
		// removed rather than escaped.
		strShowMsg = strShowMsg.replace("&" , "&amp;");
		strShowMsg = strShowMsg.replace("\"" , "&quot;");
		strShowMsg = strShowMsg.replace("'" , "&#39;");
		strShowMsg = strShowMsg.replace("<" , "");
		strShowMsg = strShowMsg.replace(">" , "");
		
		return strShowMsg;
	}

	public static HashMap getPropMessage(){
		int nRes = CHK_RESULT_NG_0;
		ResourceBundle bundle = null;
		try {
			// The bundle is loaded for the default locale. When it cannot be found, bundle stays
			// null and every key gets its built-in message.
			bundle = ResourceBundle.getBundle("jp.co.solvaza.gkit.spread2.property.spreadv2msgkey");
		} catch (MissingResourceException ex1) {
		}
		HashMap msgHashMap = new HashMap();				// メッセージ格納用HashMap
		// KeyList and DefMsgList are parallel: index i pairs a key with its fallback text, so both
		// arrays must keep the same length and order.
		for (int i = 0; i < KeyList.length; i++){
			if(bundle==null) {
				msgHashMap.put(KeyList[i],DefMsgList[i]);
			}
			else {
				String strMsgValue = null;
				try {
					strMsgValue = bundle.getString(KeyList[i]);
				}
				catch(Exception ex){
					// A key absent from the bundle, where getString throws, falls back to its
					// default and skips the placeholder check.
					msgHashMap.put(KeyList[i],DefMsgList[i]);
					continue;
				}
				// Only a non-empty value with at most one {0} is taken from the bundle. An empty
				// value, or one with two or more {0}, falls back, so "{0} to {0}" is replaced by
				// the default text.
				nRes = checkPropertyInfo(strMsgValue);
				switch (nRes){
					case CHK_RESULT_NG_0:										// 正常
						msgHashMap.put(KeyList[i],strMsgValue);
						break;
					case CHK_RESULT_NG_1:										// プロパティ未設定
					case CHK_RESULT_NG_2:										// {0}の指定エラー
					default:																// その他
						msgHashMap.put(KeyList[i],DefMsgList[i]);
						break;
				} // switch end
			} // else end
		} // for end
		// The returned map holds every KeyList key, each mapped to its bundle value or its
		// default.
		return msgHashMap;
	}
}
