package com.pelsato.kaotuofu.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lyric display for the audio player. read() loads an .lrc file into the shared lyric table,
 * keyed by start time.
 */
public class LyricView extends TextView {

	/** Matches one time tag, such as [01:02.50] or [01:02]. */
	private static final Pattern TIME_TAG = Pattern
			.compile("\\[(\\d{1,2}):(\\d{1,2})(?:\\.(\\d{1,3}))?\\]");

	/** Lines of the last file read, by start time in ms. */
	private static final TreeMap<Integer, String> lrcMap = new TreeMap<Integer, String>();

	public LyricView(Context context) {
		super(context);
	}

	public LyricView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the lyric table with the lines of the .lrc file at lrcPath. A line with several
	 * time tags is entered once per tag; lines without a tag (title, artist) are skipped. A missing
	 * file leaves the table empty.
	 */
	public static void read(String lrcPath) {
		lrcMap.clear();
		File file = new File(lrcPath);
		if (!file.exists()) {
			return;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				Matcher matcher = TIME_TAG.matcher(line);
				int textStart = 0;
				List<Integer> times = new ArrayList<Integer>();
				while (matcher.find() && matcher.start() == textStart) {
					int minutes = Integer.parseInt(matcher.group(1));
					int seconds = Integer.parseInt(matcher.group(2));
					int millis = 0;
					if (matcher.group(3) != null) {
						String fraction = matcher.group(3);
						// "5" is 500 ms, "50" is 500 ms, "500" is 500 ms.
						millis = Integer.parseInt(fraction);
						for (int i = fraction.length(); i < 3; i++) {
							millis *= 10;
						}
					}
					times.add((minutes * 60 + seconds) * 1000 + millis);
					textStart = matcher.end();
				}
				String text = line.substring(textStart).trim();
				for (Integer time : times) {
					lrcMap.put(time, text);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
