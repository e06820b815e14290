package adsdk.adfurikun;

import android.app.Activity;

import adsdk.StandInAd;

/** Stand-in for the adfurikun SDK (not served here): see StandInAd. */
public class AdfurikunAd extends StandInAd {
	public AdfurikunAd(Activity activity, String unitId, String kind) {
		super(activity, "adfurikun", 0xFF1565C0, unitId, kind);
	}
}
