package com.openfeint.api;

/**
 * Stand-in for OpenFeint's settings (sign-in services are not rebuilt here).
 */
public class OpenFeintSettings {
	public final String name;

	public OpenFeintSettings(String name, String key, String secret, String id) {
		// Only the name is kept here, while OpenFeint uses all four.
		this.name = name;
	}
}
