package com.my.adutil.adcompany;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import adsdk.nend.NendAd;

/** Drives the nend SDK: banners, icons and rectangles go into the container given, interstitials show over the Activity. */
public class NendAdController {
	private static final String BANNER_SPOT_ID = "YOUR_NEND_BANNER_SPOT_ID";
	private static final String ICON_SPOT_ID = "YOUR_NEND_ICON_SPOT_ID";
	private static final String RECTANGLE_SPOT_ID = "YOUR_NEND_RECTANGLE_SPOT_ID";
	private static final String INS_SPOT_ID = "YOUR_NEND_INS_SPOT_ID";

	/**
	 * This class has no lifecycle calls, so the nend banner gets none from it.
	 */
	private Activity mAct;
	private NendAd mBannerAd;

	public NendAdController(Context context, Activity act) {
		mAct = act;
	}

	/**
	 * Must run before setNendBanner.
	 */
	public NendAdController initBanner() {
		mBannerAd = new NendAd(mAct, BANNER_SPOT_ID, "banner");
		return this;
	}

	public void setNendBanner(RelativeLayout layout) {
		mBannerAd.show(layout);
	}

	/** One icon row of iconCount icons. */
	public void setNendIcon(RelativeLayout layout, int iconCount) {
		// iconCount goes only into the kind passed: 4 gives "4 icons".
		new NendAd(mAct, ICON_SPOT_ID, iconCount + " icons").show(layout);
	}

	public void setRectangleBanner(RelativeLayout layout) {
		new NendAd(mAct, RECTANGLE_SPOT_ID, "rectangle").show(layout);
	}

	public void showInsNend() {
		// Built per call, so no init step is needed, unlike the banner.
		new NendAd(mAct, INS_SPOT_ID, "interstitial").show();
	}
}
