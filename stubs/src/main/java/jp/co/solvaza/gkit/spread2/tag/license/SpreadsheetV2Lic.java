/*
 * Stand-in for the licence key class, which is not part of this source. It holds no valid key,
 * so Licgen grants only its trial hour. 002_spread2 compiles against it; no war ships it.
 */
package jp.co.solvaza.gkit.spread2.tag.license;

public class SpreadsheetV2Lic {
	public static String lic = "";
}
