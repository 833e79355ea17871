/*
 * Stand-in for the cloud-sync servers: dictation completions (iphone/ajaxlistenlogv4), word
 * favourites (iphone/ajaxappopfavwordsv3) and notes (iphone/appnote) on sync.example and the hosts
 * the study screens use; the cloud restore of listening and reading exercises
 * (ajaxlisteninglearnlog, ajaxreadinglearnlog, from the exercises Records keeps); speaking
 * recordings: their logs (ajaxuploadspeakinglearnlog up, ajaxspeakinglearnlog down), the scanned
 * task answers (http://toefl.example/iphone/speakinglogtransfer), and the recordings themselves,
 * which go to the Qiniu store and come back from http://media.example/<name>.
 *
 * Qiniu: passport/getqiniutoken issues an upload token (access key, HMAC-SHA1 signature and
 * put policy {scope, deadline}, as the SDK parses it). qiniu-android-sdk 7.3.15's UploadManager
 * first asks https://uc.qbox.me/v2/query?ak=&bucket= for the bucket's upload hosts, then posts
 * a multipart form (token, key, crc32, file) to http://up.qiniup.com/ and expects
 * {"hash","key"}. Both host names are in stubs/hosts.
 *
 * Everything is kept per user; a download answers what changed since the client's syncTime
 * (server seconds, returned with each answer), so what one device uploads, another brings down.
 * Titles come from data/titles.json, the sentence texts of notes and favourites from data/sentences.json.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.Server.Reply;
import stubs.server.Server.Request;

final class Sync {

	private static final String ACCESS_KEY = "stand-in-access-key";
	private static final String UP_HOST = "up.qiniup.com";
	private static final byte[] secret = new byte[20];

	private static JSONObject titles, sentences;
	/** Per uid: dictation completions in arrival order; word favourites by word; notes by sentence_id; speaking logs by file name. */
	private static final Map<Integer, List<JSONObject>> dictations = new HashMap<>();
	private static final Map<Integer, Map<String, JSONObject>> words = new HashMap<>();
	private static final Map<Integer, Map<String, JSONObject>> notes = new HashMap<>();
	private static final Map<Integer, Map<String, JSONObject>> speakings = new HashMap<>();
	/** Scanned task answers by task_id. */
	private static final Map<String, List<Map<String, String>>> tasks = new HashMap<>();
	/** The Qiniu store (the app uses one bucket, toefl-vod): key -> bytes. */
	private static final Map<String, byte[]> objects = new HashMap<>();

	private Sync() {
	}

	static void register() {
		new SecureRandom().nextBytes(secret);
		titles = JSON.parseObject(Study.read("titles.json"));
		sentences = JSON.parseObject(Study.read("sentences.json"));
		String s = "sync.example";
		Server.route(Sync::dictationLog, "/iphone/ajaxlistenlogv4", s, "api.dictation.example");
		Server.route(Sync::favouriteWords, "/iphone/ajaxappopfavwordsv3", s, "api.dictation.example");
		Server.route(Sync::notes, "/iphone/appnote", s, "notes.sync.example");
		Server.route(Sync::listeningLog, "/iphone/ajaxlisteninglearnlog", s);
		Server.route(Sync::readingLog, "/iphone/ajaxreadinglearnlog", s, "api.example");
		Server.route(Sync::speakingLog, "/iphone/ajaxspeakinglearnlog", s);
		Server.route(Sync::uploadSpeakingLog, "/iphone/ajaxuploadspeakinglearnlog", "toefl-tingting.studyapp.example");
		Server.route(Sync::taskAnswer, "/iphone/speakinglogtransfer", "toefl.example");
		Server.route(Sync::qiniuToken, "/passport/getqiniutoken", "passport.example", "passport.studyapp.example");
		Server.route(Sync::qiniuZone, "/v2/query", "uc.qbox.me");
		Server.route(Sync::qiniuUpload, "/", UP_HOST);
	}

	// ---- helpers ----

	private static long seconds() {
		return System.currentTimeMillis() / 1000;
	}

	private static long since(Request r) {
		String s = r.get("syncTime").trim();
		return s.matches("\\d{1,18}") ? Long.parseLong(s) : 0;
	}

	/** The JSON array in parameter name ("" counts as empty), or null when it is not one. */
	private static JSONArray list(Request r, String name) {
		try {
			JSONArray a = JSON.parseArray(r.get(name).trim().isEmpty() ? "[]" : r.get(name));
			return a == null ? new JSONArray() : a;
		} catch (JSONException e) {
			return null;
		}
	}

	private static String text(JSONObject o, String key) {
		Object v = o.get(key);
		return v == null ? "" : v instanceof String ? (String) v : JSON.toJSONString(v);
	}

	/** The question (article) of sentence jid in data/sentences.json, or "" when unknown. */
	static String articleOf(String jid) {
		JSONObject sentence = sentences.getJSONObject(jid);
		return sentence == null ? "" : sentence.getString("qid");
	}

	/** The field (content_en, content_zh) of sentence jid in data/sentences.json, or other when unknown. */
	static String sentenceText(String jid, String field, String other) {
		JSONObject sentence = sentences.getJSONObject(jid);
		return sentence == null ? other : sentence.getString(field);
	}

	/** The title field of question qid in data/titles.json, or other when unknown. */
	private static String title(String qid, String field, String other) {
		JSONObject t = titles.getJSONObject(qid);
		return t == null || t.getString(field) == null ? other : t.getString(field);
	}

	private static Map<String, JSONObject> store(Map<Integer, Map<String, JSONObject>> stores, Accounts.User u) {
		return stores.computeIfAbsent(u.uid, k -> new LinkedHashMap<>());
	}

	/** {syncTime: now, key: list} */
	private static Reply answer(String key, Object list) {
		JSONObject o = new JSONObject(true);
		o.put("syncTime", String.valueOf(seconds()));
		o.put(key, list);
		return Server.ok(o);
	}

	/**
	 * Puts in (a favourite word or a note, keyed by key) into mine unless the stored one was
	 * modified later (lastmodifyTime "yyyy-MM-dd HH:mm:ss"), marking it changed now.
	 */
	private static void merge(Map<String, JSONObject> mine, String key, JSONObject in, boolean deleted) {
		JSONObject old = mine.get(key);
		if (old != null && text(old, "lastmodifyTime").compareTo(text(in, "lastmodifyTime")) > 0) {
			return;
		}
		JSONObject rec = new JSONObject(true);
		rec.putAll(in);
		if (old != null && !text(old, "createTime").isEmpty()) {
			rec.put("createTime", old.get("createTime"));
		}
		rec.put("deleted", deleted);
		rec.put("changed", seconds());
		mine.put(key, rec);
	}

	// ---- dictation, words, notes ----

	/**
	 * Stores result_list ([{qid, completetime, lyric_id, q_source}], may be "") and answers
	 * {syncTime, list:[{qid, title, title_zh, sortseq, completetime, completecount}]}: one entry per
	 * question with a completion received since syncTime, counting all its completions, those sent
	 * to listen.example's ajaxlistenlogv2 (Records) too.
	 */
	private static Reply dictationLog(Request r) {
		Accounts.User u = Accounts.byUid(r.get("userID"));
		if (u == null) {
			return Server.fail(-1015);
		}
		JSONArray in = list(r, "result_list");
		if (in == null) {
			return Server.fail(-1004);
		}
		List<JSONObject> mine = dictations.computeIfAbsent(u.uid, k -> new ArrayList<>());
		for (Object o : in) {
			JSONObject d = (JSONObject) o;
			if (text(d, "qid").isEmpty()) {
				return Server.fail(-1004);
			}
			d.put("received", seconds());
			mine.add(d);
		}
		long since = since(r);
		List<JSONObject> all = new ArrayList<>(mine);
		for (JSONObject l : Records.listens(u)) {
			JSONObject d = new JSONObject(true);
			d.put("qid", l.containsKey("qid") ? text(l, "qid") : qidOfLyric(text(l, "lyric_id")));
			d.put("received", l.getLongValue("received") / 1000);
			all.add(d);
		}
		Map<String, JSONObject> byQid = new LinkedHashMap<>();
		for (JSONObject d : all) {
			String qid = text(d, "qid");
			JSONObject e = byQid.get(qid);
			if (e == null) {
				e = new JSONObject(true);
				e.put("qid", qid);
				e.put("title", title(qid, "title", qid));
				e.put("title_zh", title(qid, "title_zh", ""));
				e.put("sortseq", title(qid, "sortseq", qid));
				e.put("completetime", "0");
				e.put("completecount", "0");
				e.put("changed", false);
				byQid.put(qid, e);
			}
			String time = text(d, "completetime").matches("\\d+") ? text(d, "completetime") : String.valueOf(d.getLongValue("received"));
			if (Long.parseLong(time) > Long.parseLong(e.getString("completetime"))) {
				e.put("completetime", time);
			}
			e.put("completecount", String.valueOf(Integer.parseInt(e.getString("completecount")) + 1));
			e.put("changed", e.getBooleanValue("changed") || d.getLongValue("received") >= since);
		}
		JSONArray result = new JSONArray();
		for (JSONObject e : byQid.values()) {
			if ((Boolean) e.remove("changed")) {
				result.add(e);
			}
		}
		return answer("list", result);
	}

	/** The question of a whole-text lyric id, 1000000 + qid * 100 in the dictation zips (tools/make_data.py). */
	private static String qidOfLyric(String lyricId) {
		long id = lyricId.matches("\\d{7,18}") ? Long.parseLong(lyricId) : 0;
		return id > 1000000 && (id - 1000000) % 100 == 0 ? String.valueOf((id - 1000000) / 100) : lyricId;
	}

	/**
	 * Applies favWords and unFavWords ([{word, createTime, lastmodifyTime, article_id}]) of uid, the
	 * later lastmodifyTime winning, and answers the user's favourite words changed since syncTime.
	 */
	private static Reply favouriteWords(Request r) {
		Accounts.User u = Accounts.byUid(r.get("uid"));
		if (u == null) {
			return Server.fail(-1015);
		}
		JSONArray fav = list(r, "favWords"), unfav = list(r, "unFavWords");
		if (fav == null || unfav == null) {
			return Server.fail(-1004);
		}
		Map<String, JSONObject> mine = store(words, u);
		for (Object o : fav) {
			merge(mine, text((JSONObject) o, "word"), (JSONObject) o, false);
		}
		for (Object o : unfav) {
			merge(mine, text((JSONObject) o, "word"), (JSONObject) o, true);
		}
		long since = since(r);
		JSONArray result = new JSONArray();
		for (JSONObject w : mine.values()) {
			if (!w.getBooleanValue("deleted") && w.getLongValue("changed") >= since) {
				JSONObject o = new JSONObject(true);
				o.put("word", text(w, "word"));
				o.put("article_id", text(w, "article_id"));
				o.put("createTime", text(w, "createTime"));
				o.put("lastmodifyTime", text(w, "lastmodifyTime"));
				result.add(o);
			}
		}
		return Server.ok(result);
	}

	/**
	 * Applies notes and delnotes ([{content, createTime, lastmodifyTime, article_id, sentence_id}])
	 * of uid and answers the user's notes changed since syncTime, with the sentence's English and
	 * Chinese text.
	 */
	private static Reply notes(Request r) {
		Accounts.User u = Accounts.byUid(r.get("uid"));
		if (u == null) {
			return Server.fail(-1015);
		}
		JSONArray in = list(r, "notes"), deleted = list(r, "delnotes");
		if (in == null || deleted == null) {
			return Server.fail(-1004);
		}
		Map<String, JSONObject> mine = store(notes, u);
		for (Object o : in) {
			merge(mine, text((JSONObject) o, "sentence_id"), (JSONObject) o, false);
		}
		for (Object o : deleted) {
			merge(mine, text((JSONObject) o, "sentence_id"), (JSONObject) o, true);
		}
		long since = since(r);
		JSONArray result = new JSONArray();
		for (JSONObject n : mine.values()) {
			if (!n.getBooleanValue("deleted") && n.getLongValue("changed") >= since) {
				JSONObject sentence = sentences.getJSONObject(text(n, "sentence_id"));
				JSONObject o = new JSONObject(true);
				o.put("uid", String.valueOf(u.uid));
				o.put("article_id", text(n, "article_id"));
				o.put("sentence_id", text(n, "sentence_id"));
				o.put("content", text(n, "content"));
				o.put("createTime", text(n, "createTime"));
				o.put("lastmodifyTime", text(n, "lastmodifyTime"));
				o.put("content_en", sentence == null ? "" : sentence.getString("content_en"));
				o.put("content_zh", sentence == null ? "" : sentence.getString("content_zh"));
				result.add(o);
			}
		}
		return Server.ok(result);
	}

	// ---- exercises (uploaded through Records' exercisev3) ----

	/** The user's exercises of mode ("listen" also takes the old flow's, which has no mode) received since syncTime. */
	private static List<JSONObject> exercises(Accounts.User u, String mode, long since) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject e : Records.exercises(u)) {
			String m = text(e, "mode");
			if ((m.equals(mode) || m.isEmpty() && mode.equals("listen")) && e.getLongValue("received") / 1000 >= since) {
				list.add(e);
			}
		}
		return list;
	}

	private static JSONArray detail(JSONObject exercise) {
		JSONArray items = JSON.parseArray(text(exercise, "detail"));
		return items == null ? new JSONArray() : items;
	}

	/** The seconds between start_time and over_time (the old flow sends these instead of cost). */
	private static String cost(JSONObject item) {
		String start = text(item, "start_time"), over = text(item, "over_time");
		return start.matches("\\d{1,18}") && over.matches("\\d{1,18}") ? String.valueOf(Long.parseLong(over) - Long.parseLong(start)) : "0";
	}

	private static String received(JSONObject exercise) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(exercise.getLongValue("received")));
	}

	/**
	 * {syncTime, listeninglog:[{exam_unique, sheet_id, time, title, subTitle, introducetitle,
	 * subQuestion}]}. The upload names no question types: q_typename is read from the answer's
	 * shape (a row table "{..}" 216, several ids 211, else 101), which is all the restore tells
	 * apart; each item's exam_unique is "u" + its start_time, from which the restore takes it, and
	 * its cost, when the old flow sent none, is over_time - start_time.
	 */
	private static Reply listeningLog(Request r) {
		Accounts.User u = Accounts.byUid(r.get("userID"));
		if (u == null) {
			return Server.fail(-1015);
		}
		JSONArray log = new JSONArray();
		for (JSONObject e : exercises(u, "listen", since(r))) {
			String pid = text(e, "pid");
			JSONArray sub = new JSONArray();
			JSONArray items = detail(e);
			for (int i = 0; i < items.size(); i++) {
				JSONObject item = items.getJSONObject(i);
				String answer = text(item, "u_answer_submitted");
				JSONObject q = new JSONObject(true);
				q.put("qid", text(item, "qid"));
				q.put("q_typename", answer.contains("{") ? "216" : answer.contains(",") ? "211" : "101");
				q.put("cost", item.containsKey("cost") ? text(item, "cost") : cost(item));
				q.put("q_answer_correct", "");
				q.put("u_answer_submitted", answer);
				q.put("exam_unique", "u" + text(item, "start_time"));
				q.put("judge", text(item, "judge"));
				q.put("q_seq", String.valueOf(i + 1));
				sub.add(q);
			}
			JSONObject o = new JSONObject(true);
			o.put("exam_unique", text(e, "exam_unique"));
			o.put("sheet_id", pid);
			o.put("time", received(e));
			o.put("title", title(pid, "sortseq", pid));
			o.put("subTitle", title(pid, "title", pid));
			o.put("introducetitle", title(pid, "title_zh", ""));
			o.put("subQuestion", sub.toJSONString());
			log.add(o);
		}
		return answer("listeninglog", log);
	}

	/**
	 * {syncTime, readinglog:[{time, sheet_id, cost_total, titleText, exam_unique, subQuestion:
	 * [{qid, q_answer_correct, u_answer_submitted, judge, cost, q_seq}]}]}. The upload carries no
	 * answer key: q_answer_correct is the submitted answer where judge is 1, else empty.
	 */
	private static Reply readingLog(Request r) {
		Accounts.User u = Accounts.byUid(r.get("userID"));
		if (u == null) {
			return Server.fail(-1015);
		}
		JSONArray log = new JSONArray();
		for (JSONObject e : exercises(u, "reading", since(r))) {
			String pid = text(e, "pid");
			int costTotal = 0;
			JSONArray sub = new JSONArray();
			for (Object o : detail(e)) {
				JSONObject item = (JSONObject) o;
				JSONObject q = new JSONObject(true);
				q.put("qid", text(item, "qid"));
				q.put("q_answer_correct", item.getIntValue("judge") == 1 ? text(item, "u_answer_submitted") : "[[]]");
				q.put("u_answer_submitted", text(item, "u_answer_submitted"));
				q.put("judge", item.getIntValue("judge"));
				q.put("cost", item.getIntValue("cost"));
				q.put("q_seq", item.getIntValue("q_seq"));
				costTotal += item.getIntValue("cost");
				sub.add(q);
			}
			JSONObject o = new JSONObject(true);
			o.put("time", received(e));
			o.put("sheet_id", pid);
			o.put("cost_total", costTotal);
			o.put("titleText", title(pid, "sortseq", pid));
			o.put("exam_unique", text(e, "exam_unique"));
			o.put("subQuestion", sub.toJSONString());
			log.add(o);
		}
		return answer("readinglog", log);
	}

	// ---- speaking ----

	/**
	 * Stores result_list ([{uid, user_name, qid, level_one, level_two, level_three,
	 * u_answer_submitted, time_start, cost}]) of userID by file name and drops the logs in del
	 * ([{uid, qid, u_answer_submitted}]). A log whose file is not in the store but was uploaded
	 * under another key is linked to it: the app uploads a recording under its first name and only
	 * then renames it to "qiniu" + md5(name + uid) + ".mp3", the name it logs.
	 */
	private static Reply uploadSpeakingLog(Request r) throws Exception {
		Accounts.User u = Accounts.byUid(r.get("userID"));
		if (u == null) {
			return Server.fail(-1015);
		}
		JSONArray in = list(r, "result_list"), del = list(r, "del");
		if (in == null || del == null) {
			return Server.fail(-1004);
		}
		Map<String, JSONObject> mine = store(speakings, u);
		for (Object o : in) {
			JSONObject log = (JSONObject) o;
			String name = text(log, "u_answer_submitted");
			if (name.isEmpty() || !text(log, "time_start").matches("\\d+")) {
				return Server.fail(-1004);
			}
			if (!objects.containsKey(name)) {
				for (String key : new ArrayList<>(objects.keySet())) {
					if (name.equals("qiniu" + md5(key + u.uid) + ".mp3")) {
						keep(name, objects.get(key));
					}
				}
			}
			log.put("changed", seconds());
			mine.put(name, log);
		}
		for (Object o : del) {
			mine.remove(text((JSONObject) o, "u_answer_submitted"));
		}
		JSONObject o = new JSONObject(true);
		o.put("count", mine.size());
		return Server.ok(o);
	}

	/**
	 * {syncTime, speakinglog:[{uid, qid, u_answer_submitted, time, level_one, level_two,
	 * level_three, titleText, introduceText, cost}]}: the logs stored since syncTime; the
	 * recordings are at http://media.example/<u_answer_submitted>.
	 */
	private static Reply speakingLog(Request r) {
		Accounts.User u = Accounts.byUid(r.get("userID"));
		if (u == null) {
			return Server.fail(-1015);
		}
		long since = since(r);
		JSONArray log = new JSONArray();
		for (JSONObject s : store(speakings, u).values()) {
			if (s.getLongValue("changed") >= since) {
				String qid = text(s, "qid");
				JSONObject o = new JSONObject(true);
				o.put("uid", String.valueOf(u.uid));
				o.put("qid", qid);
				o.put("u_answer_submitted", text(s, "u_answer_submitted"));
				o.put("time", text(s, "time_start"));
				o.put("level_one", text(s, "level_one"));
				o.put("level_two", text(s, "level_two"));
				o.put("level_three", text(s, "level_three"));
				o.put("titleText", title(qid, "sortseq", qid));
				o.put("introduceText", title(qid, "content", ""));
				o.put("cost", text(s, "cost"));
				log.add(o);
			}
		}
		return answer("speakinglog", log);
	}

	/**
	 * A scanned speaking task's answer (uid, task_id, qid, exam_unique, sheet_id, cost, ticket,
	 * u_answer_submitted = the recording's key, mode): kept under its task when the recording has
	 * been uploaded; answers the number of answers the task has.
	 */
	private static Reply taskAnswer(Request r) {
		if (Accounts.byUid(r.get("uid")) == null) {
			return Server.fail(-1015);
		}
		if (r.get("task_id").isEmpty() || r.get("qid").isEmpty() || !objects.containsKey(r.get("u_answer_submitted"))) {
			return Server.fail(-1004);
		}
		List<Map<String, String>> answers = tasks.computeIfAbsent(r.get("task_id"), k -> new ArrayList<>());
		answers.add(new HashMap<>(r.params));
		JSONObject o = new JSONObject(true);
		o.put("task_id", r.get("task_id"));
		o.put("count", answers.size());
		return Server.ok(o);
	}

	// ---- Qiniu ----

	private static String base64(byte[] b) {
		return Base64.getUrlEncoder().encodeToString(b);
	}

	private static byte[] hmac(String data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(secret, "HmacSHA1"));
		return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
	}

	private static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
	}

	/** An upload token for bucket, valid for an hour: accessKey:sign:policy. */
	private static Reply qiniuToken(Request r) throws Exception {
		if (r.get("bucket").isEmpty()) {
			return Server.fail(-1004);
		}
		JSONObject policy = new JSONObject(true);
		policy.put("scope", r.get("bucket"));
		policy.put("deadline", seconds() + 3600);
		String encoded = base64(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
		return Server.ok(ACCESS_KEY + ":" + base64(hmac(encoded)) + ":" + encoded);
	}

	private static Reply qiniuError(int code, String error) {
		JSONObject o = new JSONObject(true);
		o.put("error", error);
		return new Reply(code, "application/json", o.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	/** The upload hosts of a bucket (every kind of host is this one upload host). */
	private static Reply qiniuZone(Request r) {
		if (!r.get("ak").equals(ACCESS_KEY) || r.get("bucket").isEmpty()) {
			return qiniuError(401, "bad access key or bucket");
		}
		JSONObject up = new JSONObject(true);
		for (String kind : new String[] { "acc", "src", "old_acc", "old_src" }) {
			JSONObject hosts = new JSONObject(true);
			hosts.put("main", new String[] { UP_HOST });
			up.put(kind, hosts);
		}
		JSONObject o = new JSONObject(true);
		o.put("ttl", 86400);
		o.put("up", up);
		return Server.json(o);
	}

	/** The multipart form fields of body, as bytes, by name. */
	private static Map<String, byte[]> form(byte[] body) {
		Map<String, byte[]> fields = new HashMap<>();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		if (!text.startsWith("--") || text.indexOf("\r\n") < 0) {
			return fields;
		}
		String delimiter = "\r\n" + text.substring(0, text.indexOf("\r\n"));
		Pattern name = Pattern.compile("(?i)content-disposition:[^\r\n]*?[; ]name=\"([^\"]*)\"");
		for (int start = delimiter.length() - 2; ; ) {
			int next = text.indexOf(delimiter, start + 1);
			if (next < 0) {
				break;
			}
			int headEnd = text.indexOf("\r\n\r\n", start);
			if (headEnd > 0 && headEnd < next) {
				Matcher m = name.matcher(text.substring(start, headEnd));
				if (m.find()) {
					byte[] value = new byte[next - headEnd - 4];
					System.arraycopy(body, headEnd + 4, value, 0, value.length);
					fields.put(m.group(1), value);
				}
			}
			start = next + 2;
		}
		return fields;
	}

	/**
	 * A form upload (token, key, crc32, file): checks the token's signature, deadline and scope
	 * ("bucket" or "bucket:key") and the file's CRC32, stores the file and answers {hash, key},
	 * hash being Qiniu's etag of a file under 4 MB (0x16 + SHA-1, URL-safe Base64).
	 */
	private static Reply qiniuUpload(Request r) throws Exception {
		Map<String, byte[]> fields = form(r.body);
		String token = fields.containsKey("token") ? new String(fields.get("token"), StandardCharsets.UTF_8) : "";
		String[] parts = token.split(":");
		if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !MessageDigest.isEqual(parts[1].getBytes(StandardCharsets.UTF_8),
				base64(hmac(parts[2])).getBytes(StandardCharsets.UTF_8))) {
			return qiniuError(401, "bad token");
		}
		JSONObject policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
		if (policy.getLongValue("deadline") < seconds()) {
			return qiniuError(401, "expired token");
		}
		byte[] file = fields.get("file");
		if (file == null) {
			return qiniuError(400, "file is missing");
		}
		String crc = fields.containsKey("crc32") ? new String(fields.get("crc32"), StandardCharsets.UTF_8) : "";
		CRC32 crc32 = new CRC32();
		crc32.update(file);
		if (!crc.isEmpty() && !crc.equals(String.valueOf(crc32.getValue()))) {
			return qiniuError(406, "crc32 not match");
		}
		byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(file);
		byte[] etag = new byte[21];
		etag[0] = 0x16;
		System.arraycopy(sha1, 0, etag, 1, 20);
		String hash = base64(etag);
		String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8) : hash;
		String scope = policy.getString("scope");
		if (scope.contains(":") && !scope.equals(scope.substring(0, scope.indexOf(':')) + ":" + key)) {
			return qiniuError(403, "key doesn't match with scope");
		}
		keep(key, file);
		JSONObject o = new JSONObject(true);
		o.put("hash", hash);
		o.put("key", key);
		return Server.json(o);
	}

	/** Stores a recording under key and serves it at http://media.example/<key>. */
	private static void keep(String key, byte[] file) {
		objects.put(key, file);
		Server.route(r -> new Reply(200, key.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream", objects.get(key)),
				"/" + key, "media.example");
	}
}
