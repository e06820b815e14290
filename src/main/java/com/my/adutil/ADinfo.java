package com.my.adutil;

import java.util.HashMap;
import java.util.Map;

/** Ad spaces, ad networks, and each space's default space key. */
public class ADinfo {
	public enum ADs {
		AD_PLACE_BANNER
	}

	public enum adCompany {
		imobile, nend, zucks, adfurikun, admob, amoad, gamefeat, popad, aid, applipromotion, ast
	}

	/** Space name (an ADs name) to its default space key. */
	public static final Map<String, String> AD_TAG_MAP = new HashMap<String, String>();

	static {
		// Keyed by name(): renaming the constant changes the key that is looked up.
		AD_TAG_MAP.put(ADs.AD_PLACE_BANNER.name(), "YOUR_BANNER_SPACE_KEY");
	}
}
