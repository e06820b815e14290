package adsdk.nend;

import android.app.Activity;

import adsdk.StandInAd;

/** Stand-in for the nend SDK (not served here): see StandInAd. */
public class NendAd extends StandInAd {
	public NendAd(Activity activity, String unitId, String kind) {
		super(activity, "nend", 0xFF2E7D32, unitId, kind);
	}
}
