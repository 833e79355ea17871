/*
 * Stand-in for the study-content servers on http://listen.example/iphone/...: new Scientific
 * American items (ajaxsssdata, from data/sss.json), content updates (ajaxlistendown, from the
 * times of the practice and dictation zips in data/files), the old exam-date sync
 * (syncuserexaminfo, on the exam plan that MyPage keeps), the speaking 机经 sets (lastestjj and
 * jjlist, from data/jijing.json); and the advert server (da/do on ad.toefl-app.example and
 * ads.example, from data/adverts.json), whose banner pictures (/da/img/<id>.png) and landing
 * pages (/da/page/<id>) it serves itself.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.server.Server.Reply;
import stubs.server.Server.Request;

final class Study {

	private static JSONArray sss, jijing;
	private static JSONObject adverts;
	/** jjlist fetches per 机经 set id: the set's view_count. */
	private static final Map<String, Integer> views = new HashMap<>();

	private Study() {
	}

	static void register() {
		sss = JSON.parseArray(read("sss.json"));
		jijing = JSON.parseArray(read("jijing.json"));
		adverts = JSON.parseObject(read("adverts.json"));
		String l = "listen.example";
		Server.route(Study::newSSS, "/iphone/ajaxsssdata", l);
		Server.route(Study::newData, "/iphone/ajaxlistendown", l);
		Server.route(Study::examInfo, "/iphone/syncuserexaminfo", l);
		Server.route(Study::latestJijing, "/iphone/lastestjj", l);
		Server.route(Study::jijingList, "/iphone/jjlist", l);
		Server.route(Study::advert, "/da/do", "ad.toefl-app.example", "ads.example");
		for (String slot : adverts.keySet()) {
			JSONObject ad = adverts.getJSONObject(slot);
			Server.route(r -> banner(ad), "/da/img/" + ad.getString("id") + ".png", "ads.example");
			Server.route(r -> Server.html("<html><body><h3>" + ad.getString("title") + "</h3><p>" + ad.getString("text")
					+ "</p></body></html>"), "/da/page/" + ad.getString("id"), "ads.example");
		}
	}

	static String read(String name) {
		try {
			return new String(Files.readAllBytes(Server.data(name).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server: cannot read data/" + name, e);
		}
	}

	private static long number(String s) {
		return s.trim().matches("\\d{1,18}") ? Long.parseLong(s.trim()) : 0;
	}

	/** The SSS items whose question_id is above qid (the client's largest), keyed by question_id. */
	private static Reply newSSS(Request r) {
		long largest = number(r.get("qid"));
		JSONObject result = new JSONObject(true);
		for (Object o : sss) {
			JSONObject item = (JSONObject) o;
			if (number(item.getString("question_id")) > largest) {
				result.put(item.getString("question_id"), item);
			}
		}
		return Server.ok(result);
	}

	/**
	 * The practice zips (type 1) and dictation zips (type 2) changed after sync_time (seconds), by
	 * the time of their file in data/files.
	 */
	private static Reply newData(Request r) {
		long since = number(r.get("sync_time"));
		JSONArray result = new JSONArray();
		String[][] kinds = { { "1", "listenquestionzip" }, { "2", "listenaudiozip" } };
		for (String[] kind : kinds) {
			File[] zips = Server.data("files/toefl/zip/" + kind[1]).listFiles((d, n) -> n.endsWith(".zip"));
			if (zips == null) {
				continue;
			}
			Arrays.sort(zips);
			for (File zip : zips) {
				long changed = zip.lastModified() / 1000;
				if (changed > since) {
					JSONObject o = new JSONObject(true);
					o.put("data_id", zip.getName().replace(".zip", ""));
					o.put("type", kind[0]);
					o.put("lastmodifyTime", String.valueOf(changed));
					result.add(o);
				}
			}
		}
		return Server.ok(result);
	}

	/**
	 * The exam date and target scores of userID's exam plan (the one asynexamtimeandscore keeps);
	 * {} when there is none. A user with no plan who sends historyTime (the exam day, y-M-d) gets
	 * a plan with that day.
	 */
	private static Reply examInfo(Request r) {
		Accounts.User u = Accounts.byUid(r.get("userID"));
		if (u == null) {
			return Server.fail(-1015);
		}
		Map<String, String> plan = MyPage.plans.get(u.uid);
		if (plan == null && r.get("historyTime").matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
			plan = new HashMap<>();
			plan.put("exam_time", LocalDate.parse(r.get("historyTime"), DateTimeFormatter.ofPattern("yyyy-M-d"))
					.format(DateTimeFormatter.BASIC_ISO_DATE));
			plan.put("modifyTime", String.valueOf(System.currentTimeMillis() / 1000));
			MyPage.plans.put(u.uid, plan);
		}
		JSONObject o = new JSONObject(true);
		String day = plan == null ? "" : plan.getOrDefault("exam_time", "");
		if (day.matches("\\d{8}")) {
			o.put("exam_time_year", day.substring(0, 4));
			o.put("exam_time_month", String.valueOf(Integer.parseInt(day.substring(4, 6))));
			o.put("exam_time_day", String.valueOf(Integer.parseInt(day.substring(6))));
			o.put("target_total_score", plan.getOrDefault("total_score", "0"));
			o.put("target_listen_score", plan.getOrDefault("listen_score", "0"));
			o.put("target_say_score", plan.getOrDefault("speak_score", "0"));
			o.put("target_read_score", plan.getOrDefault("read_score", "0"));
			o.put("target_write_score", plan.getOrDefault("write_score", "0"));
		}
		return Server.ok(o);
	}

	private static JSONObject jijingSet(String id) {
		for (Object o : jijing) {
			if (((JSONObject) o).getString("id").equals(id.trim())) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** The newest 机经 set (type 15 = speaking), as JSON text: id, title, view_count, last_modify_time, question_count. */
	private static Reply latestJijing(Request r) {
		if (!r.get("type").equals("15")) {
			return Server.fail(-1004);
		}
		JSONObject latest = null;
		for (Object o : jijing) {
			JSONObject set = (JSONObject) o;
			if (latest == null || set.getString("last_modify_time").compareTo(latest.getString("last_modify_time")) > 0) {
				latest = set;
			}
		}
		JSONObject o = new JSONObject(true);
		o.put("id", latest.getString("id"));
		o.put("title", latest.getString("title"));
		o.put("view_count", String.valueOf(views.getOrDefault(latest.getString("id"), 0)));
		o.put("last_modify_time", latest.getString("last_modify_time"));
		o.put("question_count", String.valueOf(latest.getJSONArray("questions").size()));
		return Server.ok(o.toJSONString());
	}

	/** The questions ({id, title_zh, seq}) of the 机经 set id; each fetch counts as a view. */
	private static Reply jijingList(Request r) {
		JSONObject set = jijingSet(r.get("id"));
		if (set == null) {
			return Server.fail(-1004);
		}
		views.merge(set.getString("id"), 1, Integer::sum);
		return Server.ok(set.getJSONArray("questions"));
	}

	/** The advert of slot "as": {status, resultSize, result:{<as>:{id,link_method,closable,linkUrl,content_arr}}}. */
	private static Reply advert(Request r) {
		JSONObject result = new JSONObject(true);
		JSONObject ad = adverts.getJSONObject(r.get("as"));
		if (ad != null) {
			JSONObject picture = new JSONObject(true);
			picture.put("t", "1");
			picture.put("w", ad.getString("w"));
			picture.put("h", ad.getString("h"));
			picture.put("s", "http://ads.example/da/img/" + ad.getString("id") + ".png");
			JSONObject o = new JSONObject(true);
			o.put("id", ad.getString("id"));
			o.put("link_method", ad.getString("link_method"));
			o.put("closable", ad.getString("closable"));
			o.put("linkUrl", "http://ads.example/da/page/" + ad.getString("id"));
			o.put("content_arr", Arrays.asList(picture));
			result.put(r.get("as"), o);
		}
		JSONObject o = new JSONObject(true);
		o.put("status", 1);
		o.put("resultSize", result.size());
		o.put("result", result);
		return Server.json(o);
	}

	/** The advert's banner (or any look with w, h and color): a w x h picture in its colour. */
	static Reply banner(JSONObject ad) throws IOException {
		int w = ad.getIntValue("w"), h = ad.getIntValue("h");
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.decode(ad.getString("color")));
		g.fillRect(0, 0, w, h);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return new Reply(200, "image/png", out.toByteArray());
	}
}
