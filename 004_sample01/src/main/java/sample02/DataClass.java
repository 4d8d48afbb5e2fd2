/*
 * Stores up to a fixed number of order records as eight parallel arrays, one per field, with the
 * same row index linking the fields of one record. Each add method writes its value at that
 * field's own counter and then advances it, so rows line up only while callers add every field
 * once per record. The getters return the arrays themselves, and the JSP reads them as bean
 * properties.
 */
package sample02;

//　JavaBeansとして定義
public class DataClass {

	//パラメータ値保持用
	private String[] paynum;
	/**
	 * All arrays share the capacity given to the constructor.
	 */
	private String[] name;
	private int[] num;
	private int[] price;
	private int[] total;
	private String[] orderday;
	private String[] arriveday;
	private String[] person;
	
	//パラメータ設定時のインデックス保持用
	private int indexPaynum;
	/**
	 * Counters are independent per field; calling addName twice without addPaynum would shift
	 * names one row ahead of their pay numbers.
	 */
	private int indexName;
	private int indexNum;
	private int indexPrice;
	private int indexTotal;
	private int indexOrderday;
	private int indexArriveday;
	private int indexPerson;

	/**
	 * A length of zero makes any add throw; a negative length throws NegativeArraySizeException.
	 * Slots never filled stay null for String fields and 0 for int fields.
	 */
	public DataClass( int length ){

		//パラメータ値とインデックスを初期化
		paynum = new String[ length ];
		name = new String[ length ];
		num = new int[ length ];
		price = new int[ length ];
		total = new int[ length ];
		orderday = new String[ length ];
		arriveday = new String[ length ];
		person = new String[ length ];

		indexPaynum = 0;
		indexName = 0;
		indexNum = 0;
		indexPrice = 0;
		indexTotal = 0;
		indexOrderday = 0;
		indexArriveday = 0;
		indexPerson = 0;

	}

	// パラメータ値を取得するメソッド
	public String[] getPaynum(){return paynum;}
	/**
	 * Getters return the full-capacity array, including slots not yet filled.
	 */
	public String[] getName(){return name;}
	public int[] getNum(){return num;}
	public int[] getPrice(){return price;}
	public int[] getTotal(){return total;}
	public String[] getOrderday(){return orderday;}
	public String[] getArriveday(){return arriveday;}
	public String[] getPerson(){return person;}
	
	// パラメータ値を設定するメソッド
	public void addPaynum( String paynum ){
		// Writes at the current counter, then increments it; once the counter reaches the
		// capacity, a further call throws ArrayIndexOutOfBoundsException.
		this.paynum[ indexPaynum++ ] = paynum;
	}

	public void addName( String name ){
		this.name[ indexName++ ] = name;
	}
	
	public void addNum( int num ){
		this.num[ indexNum++ ] = num;
	}
	
	public void addPrice( int price ){
		this.price[ indexPrice++ ] = price;
	}
	
	public void addTotal( int total ){
		this.total[ indexTotal++ ] = total ;
	}
	
	public void addOrderday( String orderday ){
		this.orderday[ indexOrderday++ ] = orderday;
	}
	
	public void addArriveday( String arriveday ){
		this.arriveday[ indexArriveday++ ] = arriveday;
	}
	
	public void addPerson( String person ){
		this.person[ indexPerson++ ] = person ;
	}
	


}
