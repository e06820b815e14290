/*
 * Routes ad requests for named ad spaces to one of three network controllers, choosing the network
 * from a company name stored per space. The constructor seeds a list of space entries from
 * ADinfo.AD_TAG_MAP and shared preferences, creates the NanofuriRequest whose finish callback
 * replaces that list, looks up the footer banner container and sets up the three controllers. Each
 * placement method walks that list, matches the requested space's enum name against each entry's
 * space name, and calls the controller named by the entry's company string; companies with empty
 * branches, and unknown names, show nothing. Delayed interstitials run on daemon timers and post
 * back to the UI thread, sharing delayTimer so removeAllAdView can cancel the latest one. The
 * lifecycle methods forward resume, pause and destroy to the imobile and adfurikun controllers.
 */
package com.my.adutil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mup.rikonshiteyaru.R;
import com.my.adutil.ADinfo.ADs;
import com.my.adutil.ADinfo.adCompany;
import com.my.adutil.adcompany.AdfuriAdController;
import com.my.adutil.adcompany.ImobileAdController;
import com.my.adutil.adcompany.NendAdController;
import com.my.utils.MySharedPref;
import com.my.utils.Utiles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class AdViewController implements NanofuriRequest.NanofuriRequestListener {
	private static final String TAG = "ADLOG";
	private Activity mAct;
	private Context mContext;
	/**
	 * Becomes true once onNanofuriFinish has replaced the space list, and is never reset.
	 */
	private boolean isNanofuriRequestFinish = false;
	private int margin1, margin2, marginB;
	/**
	 * One entry per ad space: its name, the key its company is stored under, and the company name;
	 * every placement method matches against this list.
	 */
	private ArrayList<ADJsonInfo> mADJsonInfoList;
	private NanofuriRequest m_NanofuriRequest;
	private ImobileAdController m_ImobileAdController = null;
	private AdfuriAdController m_AdfuriAdController = null;
	private NendAdController m_NendAdController = null;

	/**
	 * Sampled once in the constructor and not refreshed afterwards.
	 */
	private boolean isNetConnected;

	private Random rnd;

	private RelativeLayout rectangleRelativeLayout;
	private RelativeLayout headerAdRelativeLayout, footerAdRelativeLayout;
	private RelativeLayout headerIconRelativeLayout, footerIconRelativeLayout;

	/**
	 * Screen width in pixels divided by 320, the factor that scales the fixed margins in
	 * initAdsView.
	 */
	private float uiper;

	/**
	 * Must be built after the activity's content view is set, because initAdsView finds the footer
	 * container through findViewById.
	 */
	public AdViewController(Context context, Activity act) {
		mContext = context;
		mAct = act;
		MySharedPref mPref = new MySharedPref(context);

		mADJsonInfoList = new ArrayList<ADJsonInfo>();
		// When the default URL is empty the list starts empty, so every placement method finds no
		// match and shows nothing until onNanofuriFinish supplies entries.
		if (!"".equals(NanofuriRequest.DEFAULT_URL)) {
			Set<Map.Entry<String, String>> set = ADinfo.AD_TAG_MAP.entrySet();// 取得map的key-value组合对
			Iterator<Map.Entry<String, String>> mMapIter = set.iterator(); // 获得map的Iterator
			while (mMapIter.hasNext()) {
				Map.Entry<String, String> entry = mMapIter.next(); // 得到当前这堆entry对（map中的元素以entry的形式保存）
				String key = entry.getKey(); // map的key值
				String value = entry.getValue();

				ADJsonInfo _model = new ADJsonInfo();
				_model.ad_spaceName = key;
				// A key stored under the space name wins over the map's value, so saved
				// preferences override the built-in defaults.
				_model.ad_space_key = mPref.getPrefString(key, value);
				// With nothing stored, ad_present is the empty string, which matches no company
				// branch and leaves that space without ads.
				_model.ad_present = mPref.getPrefString(_model.ad_space_key, "");
				mADJsonInfoList.add(_model);
			}
		}

		// Passing this registers onNanofuriFinish as the callback that later replaces
		// mADJsonInfoList.
		m_NanofuriRequest = new NanofuriRequest(mContext, this);
		isNetConnected = Utiles.isNetworkConnected(mContext);

		initAdsView();


		rnd = new Random();
		// Creates the controllers that the placement methods dereference; they stay null until
		// this runs.
		initADCompanies();
	}

	private void initADCompanies() {
		// The builder-style chains differ per network: adfurikun gets banner and interstitial
		// setup, nend only a banner, imobile a banner, a dialog interstitial and an interstitial.
		m_AdfuriAdController = new AdfuriAdController(mContext, mAct);
		m_AdfuriAdController.initBanner().initIns();

		m_NendAdController = new NendAdController(mContext, mAct);
		m_NendAdController.initBanner();

		m_ImobileAdController = new ImobileAdController(mContext, mAct);
		m_ImobileAdController.initBanner().initDialogIns().initIns();
	}

	private void initAdsView() {
		int density = mContext.getResources().getDisplayMetrics().densityDpi;
		// On a 1080-pixel-wide screen uiper is 3.375, giving margin1 168, margin2 911 and marginB
		// 810 after the int casts truncate.
		uiper = mContext.getResources().getDisplayMetrics().widthPixels / 320f;
		float _adHeight = mContext.getResources().getDimension(R.dimen.ad_icon_height);
		margin1 = (int) (50 * uiper);
		margin2 = (int) (270 * uiper);
		marginB = (int) (240 * uiper);


		// findViewById returns null when the current content view lacks this id, and every footer
		// banner method then does nothing.
		footerAdRelativeLayout = mAct.findViewById(R.id.bannerCellfooter);
	}

	/**
	 * Fills the footer container with the banner of the company stored for adspace, then centres
	 * its first child; returns this for chaining.
	 */
	public AdViewController setFooterBannerAd(ADs adspace) {
		if (footerAdRelativeLayout != null) {
			// Clears the container first so a repeated call leaves one ad, not a stack of them;
			// setRelativeParams only centres the first child.
			if (footerAdRelativeLayout.getChildCount() > 0) {
				footerAdRelativeLayout.removeAllViews();
			}
			String _adspace = adspace.name().trim();
			// The loop does not stop at the first match, so duplicate space names would each place
			// a banner; the other placement methods loop the same way.
			for (ADJsonInfo info : mADJsonInfoList) {
				if (_adspace.equals(info.ad_spaceName)) {
					String _ad_presentCompany = info.ad_present;
					if (_ad_presentCompany.equals(adCompany.imobile.name())) {
						m_ImobileAdController.setBanner(footerAdRelativeLayout);
					} else if (_ad_presentCompany.equals(adCompany.nend.name())) {
						m_NendAdController.setNendBanner(footerAdRelativeLayout);
					} else if (_ad_presentCompany.equals(adCompany.zucks.name())) {

					} else if (_ad_presentCompany.equals(adCompany.adfurikun.name())) {
						m_AdfuriAdController.setBanner(footerAdRelativeLayout);
					} else if (_ad_presentCompany.equals(adCompany.admob.name())) {
					} else if (_ad_presentCompany.equals(adCompany.amoad.name())) {
					}
				}
			}
			// Runs even when no branch added a view; setRelativeParams then finds no child and
			// changes nothing.
			setRelativeParams(footerAdRelativeLayout);
		}
		return this;
	}

	/**
	 * Same dispatch as the footer version, but isAdOK both null-checks and clears the header
	 * container first; with a null container nothing happens.
	 */
	public AdViewController setHeaderBannerAd(ADs adspace) {

		if (isAdOK(headerAdRelativeLayout)) {
			String _adspace = adspace.name().trim();
			for (ADJsonInfo info : mADJsonInfoList) {
				if (_adspace.equals(info.ad_spaceName)) {
					String _ad_presentCompany = info.ad_present;
					if (_ad_presentCompany.equals(adCompany.imobile.name())) {
						m_ImobileAdController.setBanner(headerAdRelativeLayout);

					} else if (_ad_presentCompany.equals(adCompany.nend.name())) {
						m_NendAdController.setNendBanner(headerAdRelativeLayout);
					} else if (_ad_presentCompany.equals(adCompany.zucks.name())) {
					} else if (_ad_presentCompany.equals(adCompany.adfurikun.name())) {
						m_AdfuriAdController.setBanner(headerAdRelativeLayout);
					} else if (_ad_presentCompany.equals(adCompany.admob.name())) {
					} else if (_ad_presentCompany.equals(adCompany.amoad.name())) {
					}
				}
			}
			setRelativeParams(headerAdRelativeLayout);
		}
		return this;
	}

	/**
	 * Shows the imobile dialog interstitial whatever company the space list names.
	 */
	public void showDialogIns() {
		m_ImobileAdController.showDialogInsImobile();
	}

	/**
	 * Holds the most recently scheduled delay timer; a second schedule overwrites it, so
	 * removeAllAdView can cancel only the latest while earlier timers still fire.
	 */
	Timer delayTimer = null;

	public void showDialogInsDelay(long delayTime) {
		// A daemon timer thread does not keep the process alive; the task hops to the UI thread so
		// the dialog is shown from the main thread.
		final Timer timer = new Timer(true);
		delayTimer = timer;
		timer.schedule(new TimerTask() {
			public void run() {
				mAct.runOnUiThread(new Runnable() {
					public void run() {
						m_ImobileAdController.showDialogInsImobile();
						// Cancelling ends this task's own timer thread after its single run;
						// clearing the field, while it still holds this timer, lets
						// removeAllAdView know nothing is pending.
						timer.cancel();
						if (delayTimer == timer) {
							delayTimer = null;
						}
					}
				});
			}
		}, delayTime);
	}

	/**
	 * Only imobile has an action here; the other listed companies, and unknown names, show
	 * nothing.
	 */
	public AdViewController showDialogIns(ADs adspace) {
		String _adspace = adspace.name().trim();
		for (ADJsonInfo info : mADJsonInfoList) {
			if (_adspace.equals(info.ad_spaceName)) {
				String _ad_presentCompany = info.ad_present;
				if (_ad_presentCompany.equals(adCompany.imobile.name())) {
					m_ImobileAdController.showDialogInsImobile();
				} else if (_ad_presentCompany.equals(adCompany.nend.name())) {
				} else if (_ad_presentCompany.equals(adCompany.adfurikun.name())) {
				} else if (_ad_presentCompany.equals(adCompany.gamefeat.name())) {

				} else if (_ad_presentCompany.equals(adCompany.popad.name())) {
				} else if (_ad_presentCompany.equals(adCompany.zucks.name())) {

				} else if (_ad_presentCompany.equals(adCompany.aid.name())) {
				}
			}
		}
		return this;


	}

	/**
	 * Shows the full-screen interstitial of the company stored for adspace; only imobile, nend and
	 * adfurikun act.
	 */
	public AdViewController showIns(ADs adspace) {
		String _adspace = adspace.name().trim();
		for (ADJsonInfo info : mADJsonInfoList) {
			if (_adspace.equals(info.ad_spaceName)) {
				String _ad_presentCompany = info.ad_present;
				if (_ad_presentCompany.equals(adCompany.imobile.name())) {
					m_ImobileAdController.showInsImobile();
				} else if (_ad_presentCompany.equals(adCompany.nend.name())) {

					m_NendAdController.showInsNend();

				} else if (_ad_presentCompany.equals(adCompany.adfurikun.name())) {
					m_AdfuriAdController.showInsADFR(0);
				} else if (_ad_presentCompany.equals(adCompany.gamefeat.name())) {

				} else if (_ad_presentCompany.equals(adCompany.popad.name())) {

				} else if (_ad_presentCompany.equals(adCompany.zucks.name())) {

				}
			}
		}
		return this;
	}


	/**
	 * Like showDialogInsDelay but with a fixed 2000 ms delay and routed through showIns, so the
	 * company lookup happens when the timer fires, after any onNanofuriFinish that arrived
	 * meanwhile.
	 */
	public void showInsDelay(ADs adspace) {

		final Timer timer = new Timer(true);
		delayTimer = timer;
		timer.schedule(new TimerTask() {
			public void run() {
				mAct.runOnUiThread(new Runnable() {
					public void run() {

						showIns(adspace);
						timer.cancel();
						if (delayTimer == timer) {
							delayTimer = null;
						}
					}
				});
			}
		}, 2000);
	}


	/**
	 * Opens the wall ad of the stored company; only imobile and adfurikun act.
	 */
	public AdViewController showWall(ADs adspace) {
		String _adspace = adspace.name().trim();
		for (ADJsonInfo info : mADJsonInfoList) {
			if (_adspace.equals(info.ad_spaceName)) {
				String _ad_presentCompany = info.ad_present;
				if (_ad_presentCompany.equals(adCompany.applipromotion.name())) {

				} else if (_ad_presentCompany.equals(adCompany.imobile.name())) {
					m_ImobileAdController.showWallImobile();
				} else if (_ad_presentCompany.equals(adCompany.adfurikun.name())) {
					m_AdfuriAdController.showAdfurikunWall();
				} else if (_ad_presentCompany.equals(adCompany.gamefeat.name())) {

				}
			}
		}
		return this;
	}

	/**
	 * Differs from showWall only in the imobile call; adfurikun opens the same wall.
	 */
	public AdViewController showWall_2(ADs adspace) {
		String _adspace = adspace.name().trim();
		for (ADJsonInfo info : mADJsonInfoList) {
			if (_adspace.equals(info.ad_spaceName)) {
				String _ad_presentCompany = info.ad_present;
				if (_ad_presentCompany.equals(adCompany.applipromotion.name())) {

				} else if (_ad_presentCompany.equals(adCompany.imobile.name())) {
					m_ImobileAdController.showWallImobile_2();
				} else if (_ad_presentCompany.equals(adCompany.adfurikun.name())) {
					m_AdfuriAdController.showAdfurikunWall();
				} else if (_ad_presentCompany.equals(adCompany.gamefeat.name())) {

				}
			}
		}
		return this;
	}

	/**
	 * Unlike setIconAdFooter, this leaves the placed icon's layout params as the controller set
	 * them and does not centre it.
	 */
	public AdViewController setIconAdHeader(ADs adspace) {
		if (!isAdOK(headerIconRelativeLayout)) {
			return this;
		}
		String _adspace = adspace.name().trim();
		for (ADJsonInfo info : mADJsonInfoList) {
			if (_adspace.equals(info.ad_spaceName)) {
				String _ad_presentCompany = info.ad_present;
				if (_ad_presentCompany.equals(adCompany.nend.name())) {

					m_NendAdController.setNendIcon(headerIconRelativeLayout, 4);

				} else if (_ad_presentCompany.equals(adCompany.imobile.name())) {
					m_ImobileAdController.setIconHeader(headerIconRelativeLayout);
				} else if (_ad_presentCompany.equals(adCompany.adfurikun.name())) {
					m_AdfuriAdController.setIcon(headerIconRelativeLayout);
				} else if (_ad_presentCompany.equals(adCompany.ast.name())) {
				} else if (_ad_presentCompany.equals(adCompany.zucks.name())) {

				}
			}
		}
		return this;
	}

	public AdViewController setIconAdFooter(ADs adspace) {
		// Returns early when the container is absent, so setRelativeParams below never sees null.
		if (!isAdOK(footerIconRelativeLayout)) {
			return this;
		}
		String _adspace = adspace.name().trim();
		for (ADJsonInfo info : mADJsonInfoList) {
			if (_adspace.equals(info.ad_spaceName)) {
				String _ad_presentCompany = info.ad_present;
				if (_ad_presentCompany.equals(adCompany.nend.name())) {
					m_NendAdController.setNendIcon(footerIconRelativeLayout, 4);
				} else if (_ad_presentCompany.equals(adCompany.imobile.name())) {
					m_ImobileAdController.setIconFooter(footerIconRelativeLayout);
				} else if (_ad_presentCompany.equals(adCompany.adfurikun.name())) {

					m_AdfuriAdController.setIcon(footerIconRelativeLayout);
				} else if (_ad_presentCompany.equals(adCompany.ast.name())) {

				} else if (_ad_presentCompany.equals(adCompany.zucks.name())) {
				}
			}
		}
		setRelativeParams(footerIconRelativeLayout);
		return this;
	}


	/**
	 * Only nend and imobile fill the rectangle; for other companies the container, already emptied
	 * by isAdOK, stays empty.
	 */
	public AdViewController setRectangle(ADs adspace) {
		if (!isAdOK(rectangleRelativeLayout)) {
			return this;
		}

		String _adspace = adspace.name().trim();
		for (ADJsonInfo info : mADJsonInfoList) {
			if (_adspace.equals(info.ad_spaceName)) {
				String _ad_presentCompany = info.ad_present;
				if (_ad_presentCompany.equals(adCompany.nend.name())) {

					m_NendAdController.setRectangleBanner(rectangleRelativeLayout);
				} else if (_ad_presentCompany.equals(adCompany.imobile.name())) {
					m_ImobileAdController.setRectangleBanner(rectangleRelativeLayout);
				} else if (_ad_presentCompany.equals(adCompany.adfurikun.name())) {

				} else if (_ad_presentCompany.equals(adCompany.ast.name())) {

				} else if (_ad_presentCompany.equals(adCompany.zucks.name())) {

				}
			}
		}
		setRelativeParams(rectangleRelativeLayout);
		return this;
	}

	/**
	 * Cancels only the pending delayed interstitial, if any, and removes no views; the remove
	 * methods below are what empty the containers.
	 */
	public AdViewController removeAllAdView(){
		if(delayTimer!=null){
			delayTimer.cancel();
			delayTimer = null;
		}
		return this;
	}
	/**
	 * Each remove method empties one container and does nothing when that field is null.
	 */
	public AdViewController removeHeaderIconAdView(){
		if(headerIconRelativeLayout!=null){
			headerIconRelativeLayout.removeAllViews();
		}
		return this;
	}
	public AdViewController removeFooterIconAdView(){
		if(footerIconRelativeLayout!=null){
			footerIconRelativeLayout.removeAllViews();
		}
		return this;
	}
	public AdViewController removeHeaderBannerAdView(){
		if(headerAdRelativeLayout!=null){
			headerAdRelativeLayout.removeAllViews();
		}
		return this;
	}
	public AdViewController removeFooterBannerAdView(){
		if(footerAdRelativeLayout!=null){
			footerAdRelativeLayout.removeAllViews();
		}
		return this;
	}
	public AdViewController removeRectangleAdView(){
		if(rectangleRelativeLayout!=null){
			rectangleRelativeLayout.removeAllViews();
		}
		return this;
	}
	public void onStart4Ad() {
	}

	/**
	 * Only imobile and adfurikun receive lifecycle calls; the nend controller gets none here.
	 */
	public void onResume4Ad() {
		if (m_ImobileAdController != null) {
			m_ImobileAdController.onResume4Ad();
		}
		if (m_AdfuriAdController != null) {
			m_AdfuriAdController.onResume4Ad();
		}
	}

	public void onPause4Ad() {
		if (m_ImobileAdController != null) {
			m_ImobileAdController.onPause4Ad();
		}
		if (m_AdfuriAdController != null) {
			m_AdfuriAdController.onPause4Ad();
		}
	}

	public void onDestroy4Ad() {
		if (m_ImobileAdController != null) {
			m_ImobileAdController.onDestroy4Ad();
		}
		if (m_AdfuriAdController != null) {
			m_AdfuriAdController.onDestroy4Ad();
		}
	}

	/**
	 * Each visibility setter uses GONE rather than INVISIBLE, so a hidden container also stops
	 * taking layout space; a null container is skipped.
	 */
	public void setVisibleFooterBanner(boolean visible) {
		if (footerAdRelativeLayout != null) {
			if (visible) {
				footerAdRelativeLayout.setVisibility(View.VISIBLE);
			} else {
				footerAdRelativeLayout.setVisibility(View.GONE);
			}
		}
	}

	public void setVisibleHeaderBanner(boolean visible) {
		if (headerAdRelativeLayout != null) {
			if (visible) {
				headerAdRelativeLayout.setVisibility(View.VISIBLE);
			} else {
				headerAdRelativeLayout.setVisibility(View.GONE);
			}
		}
	}
	public void setVisibleHeaderIcon(boolean visible) {
		if (headerIconRelativeLayout != null) {
			if (visible) {
				headerIconRelativeLayout.setVisibility(View.VISIBLE);
			} else {
				headerIconRelativeLayout.setVisibility(View.GONE);
			}
		}
	}

	public void setVisibleFooterIcon(boolean visible) {
		if (footerIconRelativeLayout != null) {
			if (visible) {
				footerIconRelativeLayout.setVisibility(View.VISIBLE);
			} else {
				footerIconRelativeLayout.setVisibility(View.GONE);
			}
		}
	}

	public void setVisibleRectangle(boolean visible) {
		if (rectangleRelativeLayout != null) {
			if (visible) {
				rectangleRelativeLayout.setVisibility(View.VISIBLE);
			} else {
				rectangleRelativeLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows adfurikun's app-finish interstitial when that controller exists.
	 */
	public void onBackPress() {

		if (m_AdfuriAdController != null) {
			m_AdfuriAdController.showInsAppFinish();
		}
	}

	@Override
	public void onNanofuriFinish(ArrayList<ADJsonInfo> argList) {
		// Clearing empties the list object built earlier; the field then refers to argList, which
		// every later placement lookup uses.
		mADJsonInfoList.clear();
		mADJsonInfoList = argList;
		isNanofuriRequestFinish = true;
		// Only the footer banner is refreshed at once; other placements use the new entries on
		// their next call.
		setFooterBannerAd(ADs.AD_PLACE_BANNER);
	}

	// Clears the layout for a new ad; false when the layout is absent
	private boolean isAdOK(RelativeLayout mRelativeLayout) {
		if (mRelativeLayout == null) {
			return false;
		}
		if (mRelativeLayout.getChildCount() > 0) {
			mRelativeLayout.removeAllViews();
		}
		return true;
	}

	/**
	 * Centres the first child horizontally and leaves any others as they are; with no children
	 * nothing changes. It expects a non-null layout whose first child carries
	 * RelativeLayout.LayoutParams.
	 */
	private void setRelativeParams(RelativeLayout mRelativeLayout) {
		if (mRelativeLayout.getChildCount() > 0) {
			View childView = mRelativeLayout.getChildAt(0);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) childView.getLayoutParams();
			param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		}
	}
}
