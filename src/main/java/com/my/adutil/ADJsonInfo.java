package com.my.adutil;

/** One ad space's setting: its name, its space key and the network that serves it. */
public class ADJsonInfo {
	public String ad_spaceName;
	public String ad_space_key;
	/**
	 * Stored under ad_space_key, so one space key names one network.
	 */
	public String ad_present;
}
