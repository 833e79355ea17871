/*
 * Stand-in for the learning-record sync server (http://listen.example/iphone/...): favourites
 * (ajaxfavoritelogv3), dictation and intensive-listening logs (ajaxlistenlogv2), exercise logs
 * (exercisev3), the cloud restore of those logs (downexerciselog) and the study statistics
 * (getuserlearnrecord). Everything uploaded is kept per user; the answers are computed from it.
 *
 * The uploads carry question ids but no titles: the titles in downexerciselog come from the
 * optional data/titles.json ({"<qid>": {"title":..,"title_zh":..,"sortseq":..}}), else the qid.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import stubs.server.Server.Reply;
import stubs.server.Server.Request;

final class Records {

	/** Per uid: favourites by type/jid, listen-log entries by exam_unique/lyric_id, exercises by exam_unique. */
	private static final Map<Integer, Map<String, JSONObject>> favourites = new HashMap<>();
	private static final Map<Integer, Map<String, JSONObject>> listens = new HashMap<>();
	private static final Map<Integer, Map<String, JSONObject>> exercises = new HashMap<>();
	/** Server time (seconds) each favourite last changed, by the same keys. */
	private static final Map<String, Long> changed = new HashMap<>();

	private Records() {
	}

	static void register() {
		Server.route(Records::favourites, "/iphone/ajaxfavoritelogv3", "listen.example", "sync.example");
		Server.route(Records::listenLog, "/iphone/ajaxlistenlogv2", "listen.example");
		Server.route(Records::exercise, "/iphone/exercisev3", "listen.example", "api.example");
		Server.route(Records::download, "/iphone/downexerciselog", "listen.example");
		Server.route(Records::statistics, "/iphone/getuserlearnrecord", "listen.example");
	}

	private static Map<String, JSONObject> store(Map<Integer, Map<String, JSONObject>> stores, Accounts.User u) {
		return stores.computeIfAbsent(u.uid, k -> new LinkedHashMap<>());
	}

	/** The user's listen-log entries (with the time received, ms), for Sync's dictation log. */
	static Collection<JSONObject> listens(Accounts.User u) {
		return store(listens, u).values();
	}

	/** The user's exercises (result_list entries with the time received, ms), for Sync's learning logs. */
	static Collection<JSONObject> exercises(Accounts.User u) {
		return store(exercises, u).values();
	}

	private static String or(JSONObject o, String key, String other) {
		String v = o.getString(key);
		return v == null || v.isEmpty() ? (o.getString(other) == null ? "" : o.getString(other)) : v;
	}

	private static long seconds() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Stores the uploaded favourites (result_list) of userID, the newer lastmodifyTime winning, and
	 * answers with the user's other favourites changed since syncTime (seconds): the client holds
	 * the ones it sent. A sentence's texts (body, subBody) are the server's own (Sync.sentenceText).
	 */
	private static Reply favourites(Request r) {
		Accounts.User u = Accounts.byUid(r.get("userID"));
		if (u == null) {
			return Server.fail(-1015);
		}
		JSONArray list;
		try {
			list = JSON.parseArray(r.get("result_list").isEmpty() ? "[]" : r.get("result_list"));
		} catch (JSONException e) {
			return Server.fail(-1004);
		}
		Map<String, JSONObject> mine = store(favourites, u);
		Set<String> sent = new HashSet<>();
		for (Object o : list) {
			JSONObject in = (JSONObject) o;
			String key = u.uid + "/" + in.getString("type") + "/" + in.getString("jid");
			sent.add(key);
			JSONObject old = mine.get(key);
			if (old != null && old.getString("lastmodifyTime").compareTo(or(in, "lastmodifyTime", "createTime")) > 0) {
				continue;
			}
			JSONObject rec = new JSONObject(true);
			rec.put("type", or(in, "type", "type"));
			rec.put("uid", String.valueOf(u.uid));
			rec.put("jid", or(in, "jid", "jid"));
			rec.put("qid", or(in, "qid", "lid").isEmpty() ? passageOf(or(in, "jid", "jid")) : or(in, "qid", "lid"));
			rec.put("createTime", or(in, "createTime", "lastmodifyTime"));
			rec.put("q_source", or(in, "q_source", "q_source"));
			rec.put("is_favorite", or(in, "is_favorite", "is_favorite"));
			rec.put("lastmodifyTime", or(in, "lastmodifyTime", "createTime"));
			rec.put("body", Sync.sentenceText(rec.getString("jid"), "content_en", or(in, "body", "content_en")));
			rec.put("subBody", Sync.sentenceText(rec.getString("jid"), "content_zh", or(in, "subBody", "content_zh")));
			mine.put(key, rec);
			changed.put(key, seconds());
		}
		long since = r.get("syncTime").matches("\\d+") ? Long.parseLong(r.get("syncTime")) : 0;
		JSONArray result = new JSONArray();
		for (Map.Entry<String, JSONObject> e : mine.entrySet()) {
			if (changed.get(e.getKey()) >= since && !sent.contains(e.getKey())) {
				result.add(e.getValue());
			}
		}
		return Server.ok(result);
	}

	/**
	 * The passage of a favourite that names none (the app's uploads carry only jid): the passage of
	 * question jid (data/questions.json, made by tools/make_data.py), else the article of sentence
	 * jid (Sync.articleOf), else "".
	 */
	private static String passageOf(String jid) {
		if (questions == null) {
			questions = JSON.parseObject(Study.read("questions.json"));
		}
		String qid = questions.getString(jid);
		return qid != null ? qid : Sync.articleOf(jid);
	}

	private static JSONObject questions;

	/** Stores result_list, e.g. [{"exam_unique":"u…","lyric_id":12,"type":1}], with the time received. */
	private static Reply listenLog(Request r) {
		return keep(r, listens, "lyric_id");
	}

	/** Stores result_list, e.g. [{"exam_unique":"u…","pid":3,"mode":"listen","detail":[{qid,u_answer_submitted,judge,cost,start_time}]}]. */
	private static Reply exercise(Request r) {
		return keep(r, exercises, null);
	}

	private static Reply keep(Request r, Map<Integer, Map<String, JSONObject>> stores, String part) {
		Accounts.User u = Accounts.byUid(r.get("userID"));
		if (u == null) {
			return Server.fail(-1015);
		}
		JSONArray list;
		try {
			list = JSON.parseArray(r.get("result_list"));
		} catch (JSONException e) {
			return Server.fail(-1004);
		}
		if (list == null) {
			return Server.fail(-1004);
		}
		for (Object o : list) {
			JSONObject in = (JSONObject) o;
			in.put("received", System.currentTimeMillis());
			store(stores, u).put(in.getString("exam_unique") + (part == null ? "" : "/" + in.getString(part)), in);
		}
		JSONObject o = new JSONObject(true);
		o.put("saved", list.size());
		return Server.ok(o);
	}

	private static JSONObject titles() throws IOException {
		if (!Server.data("titles.json").isFile()) {
			return new JSONObject();
		}
		return JSON.parseObject(new String(Files.readAllBytes(Server.data("titles.json").toPath()), StandardCharsets.UTF_8));
	}

	/** The {title,title_zh,sortseq} text of question qid. */
	private static String title(JSONObject titles, String qid) {
		JSONObject t = titles.getJSONObject(qid);
		if (t == null) {
			t = new JSONObject(true);
			t.put("title", qid);
			t.put("title_zh", "");
			t.put("sortseq", "");
		}
		return t.toJSONString();
	}

	/**
	 * The user's logs for the cloud restore. drillinglog: one entry per question (the entry's qid,
	 * else its lyric_id) with the number of sessions (exam_unique) and the last time. practicelog:
	 * one entry per exercise, its detail led by the summary item (parent_question "0") that the
	 * parser skips and leaves out of the count.
	 */
	private static Reply download(Request r) throws IOException {
		Accounts.User u = Accounts.byUid(r.get("userID"));
		if (u == null) {
			return Server.fail(-1015);
		}
		JSONObject titles = titles();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Map<String, Set<String>> sessions = new LinkedHashMap<>();
		Map<String, Long> last = new HashMap<>();
		for (JSONObject in : store(listens, u).values()) {
			String qid = or(in, "qid", "lyric_id");
			sessions.computeIfAbsent(qid, k -> new HashSet<>()).add(in.getString("exam_unique"));
			last.merge(qid, in.getLongValue("received"), Math::max);
		}
		JSONArray drilling = new JSONArray();
		for (String qid : sessions.keySet()) {
			JSONObject d = new JSONObject(true);
			d.put("title", title(titles, qid));
			d.put("lastlogtime", format.format(new Date(last.get(qid))));
			d.put("qid", qid);
			d.put("num", String.valueOf(sessions.get(qid).size()));
			d.put("uid", String.valueOf(u.uid));
			drilling.add(d);
		}
		JSONObject practice = new JSONObject(true);
		for (Map.Entry<String, JSONObject> e : store(exercises, u).entrySet()) {
			JSONObject in = e.getValue();
			JSONArray items = JSON.parseArray(String.valueOf(in.get("detail")));
			if (items == null || items.isEmpty()) {
				continue;
			}
			String pid = in.getString("pid");
			String received = String.valueOf(in.getLongValue("received") / 1000);
			JSONArray detail = new JSONArray();
			detail.add(detailItem("0", received, "0"));
			for (Object o : items) {
				JSONObject item = (JSONObject) o;
				String time = String.valueOf(item.getString("start_time")).matches("\\d+") ? item.getString("start_time") : received;
				detail.add(detailItem(pid, time, or(item, "judge", "judge")));
			}
			JSONObject p = new JSONObject(true);
			p.put("title", title(titles, pid));
			p.put("detail", detail.toJSONString());
			practice.put(e.getKey(), p.toJSONString());
		}
		JSONObject result = new JSONObject(true);
		result.put("drillinglog", drilling);
		result.put("practicelog", practice);
		return Server.ok(result);
	}

	private static JSONObject detailItem(String parent, String time, String judge) {
		JSONObject o = new JSONObject(true);
		o.put("parent_question", parent);
		o.put("time", time);
		o.put("judge", judge);
		return o;
	}

	/** Seconds spent (the sum of the exercises' cost), listening sessions and exercises done. */
	private static Reply statistics(Request r) {
		Accounts.User u = Accounts.byUid(r.get("userID"));
		if (u == null) {
			return Server.fail(-1015);
		}
		double seconds = 0;
		for (JSONObject in : store(exercises, u).values()) {
			JSONArray items = JSON.parseArray(String.valueOf(in.get("detail")));
			for (int i = 0; items != null && i < items.size(); i++) {
				String cost = String.valueOf(items.getJSONObject(i).getString("cost"));
				seconds += cost.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(cost) : 0;
			}
		}
		Set<String> sessions = new HashSet<>();
		for (JSONObject in : store(listens, u).values()) {
			sessions.add(in.getString("exam_unique"));
		}
		JSONObject o = new JSONObject(true);
		o.put("accurate_times", String.valueOf((long) seconds));
		o.put("toefl_listen_drilling_counts", String.valueOf(sessions.size()));
		o.put("toefl_listen_practice_counts", String.valueOf(store(exercises, u).size()));
		return Server.ok(o);
	}
}
