/*
 * Builds adfurikun ads by unit id and shows them. The banner, the interstitials and the finishing
 * interstitial are built once by the init calls and kept, while icons and the wall are built anew
 * on each call. initBanner must run before setBanner or any lifecycle call, and initIns before
 * showInsADFR or showInsAppFinish, or the kept field is still null.
 */
package com.my.adutil.adcompany;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import adsdk.adfurikun.AdfurikunAd;

/**
 * Drives the adfurikun SDK: banners and icons go into the container given, interstitials, the wall
 * and the finishing interstitial show over the Activity. The lifecycle calls reach the banner.
 */
public class AdfuriAdController {
	private static final String BANNER_APP_ID = "YOUR_ADFURIKUN_BANNER_APP_ID";
	private static final String ICON_APP_ID = "YOUR_ADFURIKUN_ICON_APP_ID";
	/** showInsADFR(i) shows the interstitial of INS_APP_IDS[i]. */
	private static final String[] INS_APP_IDS = {"YOUR_ADFURIKUN_INS_APP_ID"};
	private static final String FINISH_INS_APP_ID = "YOUR_ADFURIKUN_FINISH_INS_APP_ID";
	private static final String WALL_APP_ID = "YOUR_ADFURIKUN_WALL_APP_ID";

	private Activity mAct;
	private AdfurikunAd mBannerAd, mFinishInsAd;
	private AdfurikunAd[] mInsAds;

	public AdfuriAdController(Context context, Activity act) {
		mAct = act;
	}

	public AdfuriAdController initBanner() {
		mBannerAd = new AdfurikunAd(mAct, BANNER_APP_ID, "banner");
		// Returns this so the init calls chain on a new controller.
		return this;
	}

	public AdfuriAdController initIns() {
		mInsAds = new AdfurikunAd[INS_APP_IDS.length];
		for (int i = 0; i < INS_APP_IDS.length; i++) {
			mInsAds[i] = new AdfurikunAd(mAct, INS_APP_IDS[i], "interstitial");
		}
		mFinishInsAd = new AdfurikunAd(mAct, FINISH_INS_APP_ID, "finishing interstitial");
		return this;
	}

	public void setBanner(RelativeLayout layout) {
		mBannerAd.show(layout);
	}

	public void setIcon(RelativeLayout layout) {
		new AdfurikunAd(mAct, ICON_APP_ID, "icon").show(layout);
	}

	/**
	 * index must lie in 0 to INS_APP_IDS.length - 1; with one id only 0 works, and 1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void showInsADFR(int index) {
		mInsAds[index].show();
	}

	public void showAdfurikunWall() {
		new AdfurikunAd(mAct, WALL_APP_ID, "wall").show();
	}

	public void showInsAppFinish() {
		mFinishInsAd.show();
	}

	public void onResume4Ad() {
		mBannerAd.onResume();
	}

	public void onPause4Ad() {
		mBannerAd.onPause();
	}

	public void onDestroy4Ad() {
		mBannerAd.onDestroy();
	}
}
