/*
 * A logging configuration singleton whose category is LC_TOOL_SCREEN; ReloadClipsRunnable casts it
 * to LogConfig to log. It also keeps static screen dimensions, a zoom level that starts at 1 and
 * an insertion-ordered cache of fonts keyed by string.
 */
package app.export;

import android.graphics.Typeface;

import logging.LogCategory;
import logging.LogConfig;

import java.util.LinkedHashMap;

public final class ToolScreenLog extends LogConfig {
	public static int screenWidth;
	public static int screenHeight;
	public static final ToolScreenLog instance;
	public static int zoomLevel;
	public static LinkedHashMap<String, Typeface> fontCache;
		
	static {
		ToolScreenLog toolScreenLog = new ToolScreenLog();
		instance = toolScreenLog;
		zoomLevel = 1;
		fontCache = new LinkedHashMap<String, Typeface>();
	}

	@Override
	public LogCategory giveLogCategory() {
		return LogCategory.LC_TOOL_SCREEN;
	}
}
