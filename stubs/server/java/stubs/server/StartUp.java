/*
 * Stand-in for the servers the app calls while starting: the device statistics
 * (http://stats.example/iphone/userstat) and the configuration-database update check
 * (http://service.example/iphone/downdatabase), which points to the download
 * http://files.example/toefldatabase/secondLevelConfigTable.zip when
 * data/files/toefldatabase/secondLevelConfigTable.zip is newer than the client's copy (Server
 * serves data/files).
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import stubs.server.Server.Reply;
import stubs.server.Server.Request;

final class StartUp {

	private static final Set<String> devices = new HashSet<>();

	private StartUp() {
	}

	static void register() {
		Server.route(StartUp::userStat, "/iphone/userstat", "stats.example");
		Server.route(StartUp::downDatabase, "/iphone/downdatabase", "service.example");
	}

	private static File zip() {
		return Server.data("files/toefldatabase/secondLevelConfigTable.zip");
	}

	/** Counts the distinct device ids (uniqueCode, which may be empty). */
	private static Reply userStat(Request r) {
		devices.add(r.get("uniqueCode"));
		JSONObject o = new JSONObject(true);
		o.put("devices", devices.size());
		return Server.ok(o);
	}

	/**
	 * time is the day (yyyy-MM-dd) of the client's last update: when the zip is newer, downloadUrl
	 * points to it, else it is "" (nothing to update).
	 */
	private static Reply downDatabase(Request r) {
		String url = "";
		if (zip().isFile()) {
			String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(zip().lastModified()));
			if (day.compareTo(r.get("time")) > 0) {
				url = "http://files.example/toefldatabase/secondLevelConfigTable.zip?time=" + day;
			}
		}
		JSONObject o = new JSONObject(true);
		o.put("downloadUrl", url);
		return Server.ok(o);
	}
}
