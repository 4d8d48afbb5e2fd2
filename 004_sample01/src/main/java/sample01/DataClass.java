/*
 * Holds table data column by column: each field is a list for one column, its add method appends,
 * and its get method returns a new Object array. Rows exist only as matching positions across the
 * lists, so a caller must add one value to every column per row, in row order.
 */
package sample01;

import java.util.ArrayList;
import java.util.List;

/*
 * 表に表示するデータを項目ごとに保持するクラスです。
 */
public class DataClass {

	private List num = new ArrayList();
	
	public Object[] getNum() {
		// toArray copies the list into a new array, so changing the returned array leaves the
		// stored column unchanged.
		return num.toArray();
	}
	
	public void addNum(String num) {
		this.num.add(num);
	}
	
	private List name = new ArrayList();

	public Object[] getName() {
		return name.toArray();
	}
	
	public void addName(String name) {
		this.name.add(name);
	}

	private List address = new ArrayList();
	
	public Object[] getAddress() {
		return address.toArray();
	}
	
	public void addAddress(String address) {
		this.address.add(address);
	}
	private List email = new ArrayList();
	public Object[] getEmail() {
		return email.toArray();
	}
	
	public void addEmail(String email) {
		this.email.add(email);
	}
	private List age = new ArrayList();
	public Object[] getAge() {
		return age.toArray();
	}
	
	public void addAge(int age) {
		// The int is boxed to Integer for the untyped list, so getAge yields Integer objects.
		this.age.add(new Integer(age));
	}
	private List employment = new ArrayList();
	public Object[] getEmployment() {
		return employment.toArray();
	}
	
	public void addEmployment(String employment) {
		this.employment.add(employment);
	}
	private List blood = new ArrayList();
	public Object[] getBlood() {
		return blood.toArray();
	}
	
	public void addBlood(String blood) {
		this.blood.add(blood);
	}
	
	private List checked = new ArrayList();
	public Object[] getChecked() {
		return checked.toArray();
	}
	
	public void addChecked(boolean checked) {
		this.checked.add(new Boolean(checked));
	}
	
	private List selected = new ArrayList();
	public Object[] getSelected() {
		return selected.toArray();
	}
	
	public void addSelected(int selected) {
		this.selected.add(new Integer(selected));
	}
}
