/*
 * Builds i-mobile ads by spot id and shows them. The banner, the dialog interstitial and the
 * interstitial are built by their init calls and kept, so each init must run before its show call,
 * and initBanner before any lifecycle call. Icons, the rectangle and both walls are built anew on
 * each call. Only the banner gets the lifecycle calls.
 */
package com.my.adutil.adcompany;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import adsdk.imobile.ImobileAd;

/**
 * Drives the i-mobile SDK: banners, icons and rectangles go into the container given, interstitials
 * and walls show over the Activity. The lifecycle calls reach the banner.
 */
public class ImobileAdController {
	private static final String BANNER_SPOT_ID = "YOUR_IMOBILE_BANNER_SPOT_ID";
	private static final String ICON_SPOT_ID = "YOUR_IMOBILE_ICON_SPOT_ID";
	private static final String RECTANGLE_SPOT_ID = "YOUR_IMOBILE_RECTANGLE_SPOT_ID";
	private static final String DIALOG_INS_SPOT_ID = "YOUR_IMOBILE_DIALOG_INS_SPOT_ID";
	private static final String INS_SPOT_ID = "YOUR_IMOBILE_INS_SPOT_ID";
	private static final String WALL_SPOT_ID = "YOUR_IMOBILE_WALL_SPOT_ID";
	private static final String WALL_2_SPOT_ID = "YOUR_IMOBILE_WALL_2_SPOT_ID";

	private Activity mAct;
	private ImobileAd mBannerAd, mDialogInsAd, mInsAd;

	public ImobileAdController(Context context, Activity act) {
		mAct = act;
	}

	public ImobileAdController initBanner() {
		mBannerAd = new ImobileAd(mAct, BANNER_SPOT_ID, "banner");
		return this;
	}

	public ImobileAdController initDialogIns() {
		mDialogInsAd = new ImobileAd(mAct, DIALOG_INS_SPOT_ID, "dialog interstitial");
		return this;
	}

	public ImobileAdController initIns() {
		mInsAd = new ImobileAd(mAct, INS_SPOT_ID, "interstitial");
		return this;
	}

	public void setBanner(RelativeLayout layout) {
		mBannerAd.show(layout);
	}

	/**
	 * Header and footer icons share ICON_SPOT_ID and differ only in the container passed in.
	 */
	public void setIconHeader(RelativeLayout layout) {
		new ImobileAd(mAct, ICON_SPOT_ID, "icon").show(layout);
	}

	public void setIconFooter(RelativeLayout layout) {
		new ImobileAd(mAct, ICON_SPOT_ID, "icon").show(layout);
	}

	public void setRectangleBanner(RelativeLayout layout) {
		new ImobileAd(mAct, RECTANGLE_SPOT_ID, "rectangle").show(layout);
	}

	public void showDialogInsImobile() {
		mDialogInsAd.show();
	}

	public void showInsImobile() {
		mInsAd.show();
	}

	public void showWallImobile() {
		new ImobileAd(mAct, WALL_SPOT_ID, "wall").show();
	}

	/**
	 * Uses its own spot, WALL_2_SPOT_ID, so its ad is not the one showWallImobile shows.
	 */
	public void showWallImobile_2() {
		new ImobileAd(mAct, WALL_2_SPOT_ID, "wall 2").show();
	}

	/**
	 * Reaches only mBannerAd; the kept interstitials get no lifecycle call.
	 */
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
