package host;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mup.rikonshiteyaru.MainActivity;
import com.mup.rikonshiteyaru.R;
import com.my.adutil.NanofuriRequest;
import com.my.utils.MySharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * The start, with Robolectric standing in for the phone: serves stubs/test/host/ad_config.json from
 * AdConfigServer, points the ad-config setting at it, opens MainActivity and prints what its footer
 * shows once the settings have loaded. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		setConfigUrl(AdConfigServer.start(Paths.get("stubs/test/host/ad_config.json")));
		MainActivity act = launch().get();
		RelativeLayout footer = act.findViewById(R.id.bannerCellfooter);
		assertTrue("no banner", waitFor(() -> footer.getChildCount() > 0));
		System.out.println("Footer shows: " + ((TextView) footer.getChildAt(0)).getText());
	}

	public static void setConfigUrl(String url) {
		new MySharedPref(RuntimeEnvironment.getApplication()).setPrefString(NanofuriRequest.URL_KEY, url);
	}

	public static ActivityController<MainActivity> launch() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Runs the UI thread's queue until the condition holds, for 5 s at most. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return condition.getAsBoolean();
	}
}
