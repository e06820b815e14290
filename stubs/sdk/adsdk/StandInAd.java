package adsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for an ad network's SDK, which is not served here; the i-mobile, nend and adfurikun
 * stand-ins share it. An ad in a container is a plain coloured view, any other ad a plain dialog
 * over the Activity, each naming its network and kind. Nothing is fetched.
 */
public class StandInAd {
	/** Each network's last lifecycle call: "resumed", "paused" or "destroyed". */
	public static final Map<String, String> LIFECYCLE = new HashMap<String, String>();

	private final Activity activity;
	private final String network, unitId, kind;
	private final int color;

	protected StandInAd(Activity activity, String network, int color, String unitId, String kind) {
		this.activity = activity;
		this.network = network;
		this.color = color;
		this.unitId = unitId;
		this.kind = kind;
	}

	public void show(ViewGroup container) {
		TextView view = new TextView(activity);
		view.setText(network + " " + kind);
		view.setTag(unitId);
		view.setGravity(Gravity.CENTER);
		view.setPadding(24, 24, 24, 24);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(color);
		container.addView(view);
	}

	public void show() {
		new AlertDialog.Builder(activity).setMessage(network + " " + kind)
				.setPositiveButton("Close", null).show();
	}

	public void onResume() {
		LIFECYCLE.put(network, "resumed");
	}

	public void onPause() {
		LIFECYCLE.put(network, "paused");
	}

	public void onDestroy() {
		LIFECYCLE.put(network, "destroyed");
	}
}
