/*
 * Drives the ad layer through MainActivity under Robolectric, starting the app with a network
 * stored for the banner space and an ad-config URL that has no server behind it or serves given
 * JSON. Container ads are read back as the footer's TextView child, whose text is network then
 * kind, and full-screen ads as the latest AlertDialog's message.
 */
package com.my.adutil;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mup.rikonshiteyaru.MainActivity;
import com.mup.rikonshiteyaru.R;
import com.my.adutil.ADinfo.ADs;
import com.my.adutil.adcompany.NendAdController;
import com.my.utils.MySharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import adsdk.StandInAd;
import host.AdConfigServer;
import host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each ad call through MainActivity as the app starts it; ads are seen in the footer and in dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AdViewControllerTest {
	private static final ADs BANNER = ADs.AD_PLACE_BANNER;
	private ActivityController<MainActivity> activity;

	/** Opens the app with the banner space's network stored (none when null) and the ad-config server at url. */
	private AdViewController open(String network, String url) {
		if (network != null) {
			// The banner space's default key from ADinfo.AD_TAG_MAP, mapped to the network: the
			// same space-key-to-network entry NanofuriRequest writes.
			new MySharedPref(RuntimeEnvironment.getApplication()).setPrefString("YOUR_BANNER_SPACE_KEY", network);
		}
		// Stored before launch, since NanofuriRequest reads its URL when it is built during start.
		AppStart.setConfigUrl(url);
		activity = AppStart.launch();
		return activity.get().mAdViewController;
	}

	private AdViewController open(String network) throws Exception {
		return open(network, downUrl());
	}

	private static String downUrl() throws Exception {
		// Binds a free port and closes it at once, leaving a URL with nothing listening, so the
		// settings request fails with an IOException.
		try (ServerSocket closed = new ServerSocket(0)) {
			return "http://localhost:" + closed.getLocalPort() + "/";
		}
	}

	private static String serve(String body) throws Exception {
		Path file = Files.createTempFile("ad_config", ".json");
		Files.writeString(file, body);
		return AdConfigServer.start(file);
	}

	private RelativeLayout footer() {
		return activity.get().findViewById(R.id.bannerCellfooter);
	}

	private String banner() {
		// Text of the footer's first ad view, such as "nend banner", or null when the footer is
		// empty.
		return footer().getChildCount() == 0 ? null : ((TextView) footer().getChildAt(0)).getText().toString();
	}

	private static boolean dialogShowing() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing();
	}

	/** The message of the dialog showing, which is then closed; null when none shows. */
	private static String dialog() {
		if (!dialogShowing()) {
			return null;
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Dismissed so that a later call reports only a dialog shown after this one;
		// getLatestAlertDialog keeps returning the last dialog even after it closes.
		dialog.dismiss();
		return shadowOf(dialog).getMessage().toString();
	}

	private static void sleepAndIdle(long ms) throws InterruptedException {
		// The sleep lets timers and the request thread run; idling then runs what they posted to
		// the UI thread.
		Thread.sleep(ms);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void startShowsStoredNetworksBanner() throws Exception {
		open("nend");
		assertEquals("nend banner", banner());
	}

	@Test
	public void serverSettingsAreStoredAndReloadFooter() throws Exception {
		open("nend", serve("[{\"ad_spaceName\":\"AD_PLACE_BANNER\",\"ad_space_key\":\"K2\",\"ad_present\":\"adfurikun\"}]"));
		// The server maps AD_PLACE_BANNER to K2 and K2 to adfurikun; once these are stored, the
		// footer swaps its nend banner for an adfurikun one, and a single child means it was
		// replaced, not added.
		assertTrue(AppStart.waitFor(() -> "adfurikun banner".equals(banner())));
		assertEquals(1, footer().getChildCount());
		// This start writes nothing, so the adfurikun banner comes from the settings the request
		// stored.
		open(null);
		assertEquals("adfurikun banner", banner());
	}

	@Test
	public void failedRequestLeavesSettingsAndFooter() throws Exception {
		// The first URL has no server (IOException); the second serves an object without
		// ad_present, so getString throws JSONException. Either way nothing is stored.
		String[] urls = {downUrl(), serve("[{\"ad_spaceName\":\"AD_PLACE_BANNER\",\"ad_space_key\":\"K2\"}]")};
		for (String url : urls) {
			open("nend", url);
			sleepAndIdle(500);
			assertEquals("nend banner", banner());
			open(null);
			assertEquals("nend banner", banner());
		}
	}

	@Test
	public void unmatchedOrNoNetworkLeavesFooterEmpty() throws Exception {
		open("unknown");
		assertEquals(0, footer().getChildCount());
		open(null);
		assertEquals(0, footer().getChildCount());
	}

	@Test
	public void repeatedFooterBannerLeavesOneCentredAd() throws Exception {
		// Launch already set the footer banner once; a second call still leaves a single child.
		open("imobile").setFooterBannerAd(BANNER);
		assertEquals(1, footer().getChildCount());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) footer().getChildAt(0).getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
	}

	@Test
	public void showInsUsesStoredNetworkAndDelayWaitsTwoSeconds() throws Exception {
		open("imobile").showIns(BANNER);
		assertEquals("i-mobile interstitial", dialog());
		open("nend").showIns(BANNER);
		assertEquals("nend interstitial", dialog());
		AdViewController ads = open("adfurikun");
		ads.showIns(BANNER);
		assertEquals("adfurikun interstitial", dialog());

		// Two delayed calls close together: each task must end its own timer.
		ads.showInsDelay(BANNER);
		ads.showInsDelay(BANNER);
		// Both delays run two seconds: at 1500 ms nothing shows, and by 2500 ms the interstitial
		// has.
		sleepAndIdle(1500);
		assertNull(dialog());
		sleepAndIdle(1000);
		assertEquals("adfurikun interstitial", dialog());
	}

	@Test
	public void dialogInsIsAlwaysImobile() throws Exception {
		AdViewController ads = open("nend");
		// The no-argument form shows i-mobile whatever network is stored; the space form with nend
		// stored shows nothing.
		ads.showDialogIns();
		assertEquals("i-mobile dialog interstitial", dialog());
		ads.showDialogIns(BANNER);
		assertNull(dialog());
		ads.showDialogInsDelay(100);
		ads.showDialogInsDelay(100);
		// After a 1000 ms wait the delayed dialog interstitial shows.
		sleepAndIdle(1000);
		assertEquals("i-mobile dialog interstitial", dialog());
		open("imobile").showDialogIns(BANNER);
		assertEquals("i-mobile dialog interstitial", dialog());
	}

	@Test
	public void wallsOfImobileDifferAndAdfurikunHasOne() throws Exception {
		AdViewController ads = open("imobile");
		ads.showWall(BANNER);
		assertEquals("i-mobile wall", dialog());
		ads.showWall_2(BANNER);
		assertEquals("i-mobile wall 2", dialog());
		ads = open("adfurikun");
		ads.showWall(BANNER);
		assertEquals("adfurikun wall", dialog());
		// adfurikun has one wall, so the second-wall call shows that same one.
		ads.showWall_2(BANNER);
		assertEquals("adfurikun wall", dialog());
	}

	@Test
	public void footerSlotHidesRemovesAndCancelsPendingAd() throws Exception {
		AdViewController ads = open("imobile");
		ads.setVisibleFooterBanner(false);
		assertEquals(View.GONE, footer().getVisibility());
		ads.setVisibleFooterBanner(true);
		assertEquals(View.VISIBLE, footer().getVisibility());
		ads.removeFooterBannerAdView();
		assertEquals(0, footer().getChildCount());
		ads.showInsDelay(BANNER);
		// Removing all ad views also cancels the delayed interstitial still waiting, so none shows
		// after its two seconds.
		ads.removeAllAdView();
		sleepAndIdle(2500);
		assertNull(dialog());
	}

	@Test
	public void lifecycleReachesImobileAndAdfurikun() throws Exception {
		open("nend");
		activity.pause();
		// nend is stored, yet the pause reaches the i-mobile and adfurikun banners; nend never
		// gets a lifecycle call.
		assertEquals("paused", StandInAd.LIFECYCLE.get("i-mobile"));
		assertEquals("paused", StandInAd.LIFECYCLE.get("adfurikun"));
		activity.resume();
		assertEquals("resumed", StandInAd.LIFECYCLE.get("i-mobile"));
		assertEquals("resumed", StandInAd.LIFECYCLE.get("adfurikun"));
		activity.pause().stop().destroy();
		assertEquals("destroyed", StandInAd.LIFECYCLE.get("i-mobile"));
		assertEquals("destroyed", StandInAd.LIFECYCLE.get("adfurikun"));
		assertNull(StandInAd.LIFECYCLE.get("nend"));
	}

	@Test
	public void backKeyShowsAdfurikunFinishingAd() throws Exception {
		open("imobile");
		// The back key shows the adfurikun finishing interstitial even with i-mobile stored.
		activity.get().onBackPressed();
		assertEquals("adfurikun finishing interstitial", dialog());
	}

	@Test
	public void headerIconAndRectangleSlotsShowNothing() throws Exception {
		// These slot calls chain and add nothing: the footer holds only the launch banner and no
		// dialog shows.
		open("imobile").setHeaderBannerAd(BANNER).setIconAdHeader(BANNER).setIconAdFooter(BANNER).setRectangle(BANNER);
		assertEquals(1, footer().getChildCount());
		assertNull(dialog());
		MainActivity act = activity.get();
		RelativeLayout container = new RelativeLayout(act);
		new NendAdController(act, act).setNendIcon(container, 4);
		// The icon count goes into the ad's kind, so 4 gives "nend 4 icons".
		assertEquals("nend 4 icons", ((TextView) container.getChildAt(0)).getText().toString());
	}
}
