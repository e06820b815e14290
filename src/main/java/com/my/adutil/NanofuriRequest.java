package com.my.adutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.my.utils.MySharedPref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads the ad settings from the ad-config server off the UI thread, stores what AdViewController's
 * constructor reads (space name -> space key, space key -> network name), and hands the new list to
 * the listener on the UI thread. When the request fails nothing is stored and no call is made.
 */
public class NanofuriRequest {
	private static final String TAG = "ADLOG";
	/** The setting that holds the ad-config server's URL. */
	public static final String URL_KEY = "ad_config_url";
	public static final String DEFAULT_URL = "http://adconfig.example/ad_reference.php?app_id=YOUR_APP_ID";

	public interface NanofuriRequestListener {
		void onNanofuriFinish(ArrayList<ADJsonInfo> argList);
	}

	public NanofuriRequest(Context context, final NanofuriRequestListener listener) {
		final MySharedPref mPref = new MySharedPref(context);
		// Read once here, so a change to the setting reaches only the next request.
		final String url = mPref.getPrefString(URL_KEY, DEFAULT_URL);
		// Bound to the main looper, so the listener runs on the UI thread whichever thread builds
		// this.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final ArrayList<ADJsonInfo> list;
				try {
					// The whole answer parses before anything is written, so a bad item leaves
					// every stored setting as it was.
					list = parse(read(url));
				} catch (IOException | JSONException e) {
					Log.w(TAG, "ad settings not loaded from " + url, e);
					return;
				}
				for (ADJsonInfo info : list) {
					// Space names, space keys and URL_KEY share one preference file, so none may
					// equal another.
					mPref.setPrefString(info.ad_spaceName, info.ad_space_key);
					mPref.setPrefString(info.ad_space_key, info.ad_present);
				}
				handler.post(new Runnable() {
					public void run() {
						listener.onNanofuriFinish(list);
					}
				});
			}
		}).start();
	}

	private static String read(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The read limit applies to each read, not to the whole body.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// An HTTP error status makes this throw IOException, so it counts as a failed request.
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read blocks until it has a byte, so 0 never comes and the loop ends at -1.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** The answer is a JSON array of objects with the keys that ADJsonInfo names. */
	private static ArrayList<ADJsonInfo> parse(String body) throws JSONException {
		// "[]" gives an empty list: nothing is stored, but the listener is still called.
		JSONArray array = new JSONArray(body);
		ArrayList<ADJsonInfo> list = new ArrayList<ADJsonInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			ADJsonInfo info = new ADJsonInfo();
			// A missing key throws, failing the whole answer, not just this item.
			info.ad_spaceName = obj.getString("ad_spaceName");
			info.ad_space_key = obj.getString("ad_space_key");
			info.ad_present = obj.getString("ad_present");
			list.add(info);
		}
		return list;
	}
}
