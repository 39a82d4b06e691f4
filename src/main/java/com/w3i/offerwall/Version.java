package com.w3i.offerwall;

/**
 * This class returns current sdk version if requested.
 * 
 *
 */
public class Version {
	/**
	 * Returned by getSdkVersion; update it here on each release.
	 */
	private static final String VERSION = "1.0.4";
	public static String getSdkVersion(){
		return VERSION;
	}
}
