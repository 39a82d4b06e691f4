package com.playhaven.src.common;

/**
 * Stand-in for PlayHaven's configuration (ad services are not rebuilt here).
 */
public class PHConfig
{
	public static String token;
	public static String secret;
}
