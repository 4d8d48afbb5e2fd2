/*
 * Lazily created singleton reporting license validity. A license is recognized when a constant in
 * the license class equals a fixed string. Without it, getLic returns true only within one hour of
 * the singleton's creation.
 */
package jp.co.solvaza.gkit.spread2.tag;

import jp.co.solvaza.gkit.spread2.tag.license.SpreadsheetV2Lic;

public class Licgen {
	static final String revision = "$Revision: 2 $";
	static final String copyright = "All Rights Reserved, Copyright Acme Systems 2001-2004";
	private static Licgen licgen = null;
	private boolean licRec = true;
	private long starttime = System.currentTimeMillis();
	/**
	 * Grace period in milliseconds: 3600000 ms is one hour.
	 */
	private long limittime = 3600000;

	private Licgen() {
		try {
			if (!SpreadsheetV2Lic.lic.equals("refoikj0qw;lpacsoedfc874apn")) {
				licRec = false;
			}
		} catch (NoClassDefFoundError ex) {
			licRec = false;
		}
	}

	public static boolean getLic() {
		if (licgen == null) 
			licgen = new Licgen();
		// ライセンスが無い場合は開始時刻から制限時間内のみ有効
		if (!licgen.licRec) {
			long nowtime = System.currentTimeMillis();
			// Example: created at T, a call at T+3600001 returns false; an earlier call at
			// T+3599999 passes.
			if (licgen.limittime < (nowtime - licgen.starttime)) {
				return false;
			}
			// Also false when the clock reads more than one hour before the start time.
			if (nowtime - licgen.starttime < -licgen.limittime) {
				return false;
			}
		}
		return true;
	}
}
