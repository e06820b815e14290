/*
 * Sets the layout, then hands all ad work to one AdViewController: the banner space's footer ad at
 * start, and each lifecycle step and the back key after that.
 */
package com.mup.rikonshiteyaru;

import android.app.Activity;
import android.os.Bundle;

import com.my.adutil.ADinfo.ADs;
import com.my.adutil.AdViewController;

/** The start: shows the footer banner of the stored network and hands the lifecycle to the ads. */
public class MainActivity extends Activity {
	public AdViewController mAdViewController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the controller is built, because the footer container bannerCellfooter
		// that the banner goes into is part of this layout.
		setContentView(R.layout.activity_main);
		mAdViewController = new AdViewController(this, this);
		mAdViewController.setFooterBannerAd(ADs.AD_PLACE_BANNER);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdViewController.onResume4Ad();
	}

	@Override
	protected void onPause() {
		mAdViewController.onPause4Ad();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mAdViewController.onDestroy4Ad();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		mAdViewController.onBackPress();
		super.onBackPressed();
	}
}
