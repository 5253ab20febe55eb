/*
 * Wraps a Properties table filled from settings.properties and answers typed lookups with
 * defaults. loadSettings must run before the getters are useful; until then every lookup returns
 * its default. Values are trimmed, so spaces around a value in the file are ignored.
 */
package uk.co.pellatra.android;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The PellatraSettingsModule class holds the game's settings, read from settings.properties
 * beside this class: the view resolution, the multi-touch switch and the keys and ids that
 * the extension modules are given.
 * 
 * @nonpublic
 */
public class PellatraSettingsModule {
	
	private static PellatraSettingsModule instance = null;
	private final Properties settings = new Properties();
	
	public static PellatraSettingsModule getInstance() {
		
		if(instance == null) {
			instance = new PellatraSettingsModule();
		}
		return instance;
	}
	
	/**
	 * Settings Loader
	 * Reads the settings file from the class path; a missing file leaves every setting at
	 * its default.
	 */
	public void loadSettings() {
		
		// Clearing first lets a reload drop settings that have been removed from the file.
		settings.clear();
		try(InputStream in = PellatraSettingsModule.class.getResourceAsStream("settings.properties")) {
			// getResourceAsStream gives null for a missing file, which leaves the table empty.
			if(in != null) settings.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Width and height of 0 mean the device's own screen size.
	 */
	public int getHeight() {
		// A value that is not a whole number throws NumberFormatException to the caller.
		return Integer.parseInt(getValue("height", "0"));
	}
	
	/**
	 * Multi-touch is on unless the settings turn it off.
	 */
	public boolean getMultiTouch() {
		// Only the text true, in any case, gives true, so any other value turns multi-touch off.
		return Boolean.parseBoolean(getValue("multiTouch", "true"));
	}
	
	/**
	 * A key or id for an extension module; "EMPTY" until the game sets it.
	 */
	public String getValue(String name) {
		return getValue(name, "EMPTY");
	}
	
	private String getValue(String name, String defaultValue) {
		return settings.getProperty(name, defaultValue).trim();
	}
	
	public int getWidth() {
		return Integer.parseInt(getValue("width", "0"));
	}
	
	/**
	 * Hands the system's language code to the native library.
	 */
	public native void registerSystemLanguage(String language);
}
