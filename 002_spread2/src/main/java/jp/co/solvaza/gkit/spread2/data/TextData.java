/*
 * Holds the settings of a text cell and renders one record's value as HTML. Each string setter
 * that validates through Utils (type, IME mode, restriction) silently ignores a rejected value and
 * keeps the previous one. Each getter returns an empty string instead of null when its field is
 * unset. printOnDataTable reads the record's value, escapes or masks it for display, and
 * optionally formats it as money when restriction is money and numericvalue is on. It then writes
 * a hidden input that carries the value to submit, plus flag attributes that mirror numericvalue,
 * submitdisplaystring and onchange.
 */
package jp.co.solvaza.gkit.spread2.data;

/**
 * テキスト用のDataクラスです。
 * EmbedData クラスを継承します。
 */
public class TextData extends EmbedData {

  static final String revision = "$Revision: 46 $";
  static final String copyright = "All Rights Reserved, Copyright Example Corp. 2001-2004";

  public TextData() {
    //Type 固定で設定
    this.type = "text";
  }
  //Type 文字列が有効なテキスト種別の場合のみ設定
  public void setType(String newType) {
    // A rejected type leaves the current one in place, which is text right after construction.
    if (Utils.isTextType(newType)) {
      type = newType;
    }
  }
  private String format = null;

  /**
   * テキストメッセージを表示するときのフォーマット
   */
  public void setFormat(String newFormat) {
    format = newFormat;
  }

  /**
   * テキストメッセージを表示するときのフォーマットを返す
   */
  public String getFormat() {
    // printOnDataTable passes the format field itself, which may be null, to the money formatter
    // rather than this getter's empty-string result.
    if(format == null){
      return "";
    }
    return format;
  }

  private String imemode = null;

  /**
   * IME モードを設定
   */
  public void setImemode(String newImemode) {
    // A mode rejected by Utils.isImemode is dropped and the previous mode stays.
    if (Utils.isImemode(newImemode)) {
      imemode = newImemode;
    }
  }

  /**
   * IME モードを返す
   */
  public String getImemode() {
    if(imemode == null){
      return "";
    }
    return imemode;
  }

  private Integer maxlength = null;

  public void setMaxlength(Integer maxlength) {
    this.maxlength = maxlength;
  }

  /**
   * Converts the stored limit to decimal text, so 20 becomes "20". An unset limit gives an empty
   * string, and the other min/max getters follow the same pattern.
   */
  public String getMaxlength() {
    if(maxlength == null){
      return "";
    }
    return maxlength.toString();
  }

  private Long maxvalue = null;

  public void setMaxvalue(Long maxvalue) {
    this.maxvalue = maxvalue;
  }

  public String getMaxvalue() {
    if(maxvalue == null){
      return "";
    }
    return maxvalue.toString();
  }

  private Integer minlength = null;

  public void setMinlength(Integer minlength) {
    this.minlength = minlength;
  }

  public String getMinlength() {
    if(minlength == null){
      return "";
    }
    return minlength.toString();
  }

  private Long minvalue = null;

  public void setMinvalue(Long minvalue) {
    this.minvalue = minvalue;
  }

  public String getMinvalue() {
    if(minvalue == null){
      return "";
    }
    return minvalue.toString();
  }

  private String restriction = null;

  /**
   * テキストの入力で受付ける文字種
   */
  public void setRestriction(String newRestriction) {
    if (Utils.isRestriction(newRestriction)) {
      restriction = newRestriction;
    }
  }

  /**
   * テキストの入力で受付ける文字種を返す
   */
  public String getRestriction() {
    if(restriction == null){
      return "";
    }
    return restriction;
  }

  //入力テキストを数字とみなして処理するかどうかのフラグ
  private boolean numericvalue = false;
  /**
   * 入力テキストを数字とみなして処理するかを設定
   */
  public void setNumericvalue(boolean numericvalue) {
    this.numericvalue = numericvalue;
  }

  //入力されたテキストを 送信データとしてformatをかけた文字列で送るかのフラグ
  private boolean submitdisplaystring = false;
  /**
   * 入力されたテキストを 送信データとしてformatをかけた文字列で送るか
   */
  public void setSubmitdisplaystring(boolean submitdisplaystring) {
    this.submitdisplaystring = submitdisplaystring;
  }

  //テキストが変わった場合に、onchange イベントを発行してよいか
  protected boolean onchange = false;

  /**
   * テキストが変わった場合に、onchange イベントを発行してよいか
   */
  public void setOnChange(boolean onchange){
    this.onchange = onchange;
  }

  /**
   *  @see jp.co.solvaza.gkit.spread2.data.EmbedData#printOnDataTable(int)
   */
  public String printOnDataTable(int recordIndex) {

    StringBuffer outSb = new StringBuffer();
    String srcValue = "";
    // The value comes from data only when the array exists and holds the index. For example, with
    // three entries and recordIndex 5 the shared value field is used instead.
    if (data != null && data.length > recordIndex) {
      srcValue = data[recordIndex];
    }else{
      srcValue = value;
    }

    //ここで数値チェックした数値を出力する
    outSb.append("<span>");
    outSb.append("<nobr>");
    String outputValue = "";
    // Password cells are masked for display, but the hidden input below still gets the real source
    // value.
    if(type.equals("password")){
      outputValue = Utils.replacePassWord(srcValue);
    }else{
      outputValue = Utils.replace(srcValue,true);
    }
    String numStr = srcValue;
    boolean moneyFormatted = false;
    //金額の場合
    if (restriction != null && restriction.equals("money") && numericvalue) {
      // replaceToNumber yields an empty string when no number can be extracted, and then the
      // escaped raw text is shown unchanged.
      numStr = Utils.replaceToNumber(srcValue);

      //数値として認識できない場合は、そのまま表示する
      if (!numStr.equals("")) {
        try {
          // Only the extracted digits are formatted. If the formatter throws
          // NumberFormatException, the escaped raw text is shown instead.
          outputValue = Utils.replace(
                            Utils.replaceToMoney(
                                  numStr,format)
                                  , true);
          // moneyFormatted remembers that formatting succeeded, so a failed parse sends the raw
          // value in the hidden input below.
          moneyFormatted = true;
        }
        catch (NumberFormatException e) {
          //キャッチした場合、そのまま通す
          outputValue = Utils.replace(srcValue,true);
          moneyFormatted = false;
        }
      } else {
          //数値にできない場合、そのまま通す
          outputValue = Utils.replace(srcValue,true);
          moneyFormatted = false;
      }
    }
    outSb.append(outputValue);
    outSb.append("</nobr>");
    outSb.append("</span>");


    //hiddenタグで出力する
    outSb.append("<input type='hidden' name='");
    if (name != null) {
      outSb.append(name);
    }
    // With a null name the attribute is written as name=''.
    outSb.append("' value='");
    //金額の場合
    String hiddenValue;
    // The hidden value uses the money formatting only when it succeeded (moneyFormatted).
    // Without submitdisplaystring the digits are pulled back out of the formatted text; with it,
    // the formatted text is sent as shown.
    if (restriction != null && restriction.equals("money") && numericvalue && moneyFormatted) {
      if (!submitdisplaystring) {
        //数値だけ抜き出して送る場合、(通貨記号とあれば除く)
        hiddenValue = Utils.replace(Utils.replaceToNumber(outputValue),false);
      } else {
        //アリの場合、画面に出力している = formatをつけて 送る。（通貨記号 数字)
        hiddenValue = Utils.replace(outputValue, false);
      }
    } else {
      // Display text is escaped with true and the hidden value with false, so the two encodings of
      // the same text can differ.
      hiddenValue = Utils.replace(srcValue, false);
    }
    outSb.append(hiddenValue);
    outSb.append("' ");

    //onchangeイベントを発動するかのフラグをhidden属性に設定
    if(onchange){
      // Each flag attribute is written only when it is true, so an absent attribute means false.
      outSb.append("onchangeevent='");
      outSb.append("true");
      outSb.append("' ");
    }

    //入力時に数値を判断するかのフラグをhidden属性に設定
    if(numericvalue){
      outSb.append("numericvalue='");
      outSb.append("true");
      outSb.append("' ");
      //入力値が数値で format もあった場合 送信したい数値の書式を設定
      if(submitdisplaystring){
        // submitdisplaystring is emitted only inside the numericvalue branch, so it never appears
        // on a non-numeric cell even if set.
        outSb.append("submitdisplaystring='");
        outSb.append("true");
        outSb.append("'");
      }
    }

    outSb.append(">");

    return outSb.toString();
  }

}
