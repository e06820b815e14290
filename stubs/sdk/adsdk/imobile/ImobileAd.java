package adsdk.imobile;

import android.app.Activity;

import adsdk.StandInAd;

/** Stand-in for the i-mobile SDK (not served here): see StandInAd. */
public class ImobileAd extends StandInAd {
	public ImobileAd(Activity activity, String unitId, String kind) {
		super(activity, "i-mobile", 0xFFC62828, unitId, kind);
	}
}
