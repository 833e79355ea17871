/*
 * Stand-in for the course servers: http://course.example/appinterface/* (training courses and their
 * classes, the user's courses, the 满分币 account, trade records, buying from the balance, recharge
 * orders, recommended and special courses, public classes), public classes also on
 * http://ke.school.example, http://courses.example/appinterface/publiccoursereplay and pcviewlog,
 * the IM room id http://portal.example/im/objectid and https://listen.example/member/getextuserinfo,
 * answering in the shapes UserJsonParse and the course screens read, and the teachers' pictures and
 * course banners that the data names (img.example), as plain pictures.
 *
 * Content comes from data/courses.json: teachers, training courses (ids 44/42/45/43/93, the ids the
 * course menu opens) with their classes and day-by-day lessons, public classes, the seed history of
 * the accounts (recharges, rewards, purchases, cancels) and a seed log of watched public classes.
 * Days there are offsets from the day of serving, so classes start, run and end around "now": one
 * public class is always live (started a few minutes ago) and the demo user's class is in progress.
 *
 * Money: prices and balances are in 满分币 (10 满分币 = 1 元); rewards are 奖学金 (10 奖学金 =
 * 1 满分币), spent before recharged 满分币; a cancel refunds the recharged part only. A newly
 * registered user's account opens with the welcome 奖学金 of courses.json. formorder
 * makes a recharge order that stays unpaid: payment never completes here, so it adds nothing.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.Server.Reply;
import stubs.server.Server.Request;

final class Courses {

	/** One user's money: recharged 满分币, 奖学金, and the trade records (oldest first). */
	private static final class Account {
		int charge, scholarship;
		final List<JSONObject> trades = new ArrayList<>();
	}

	/** A bought class: who, which class, the recharged 满分币 paid (what a cancel refunds). */
	private static final class Purchase {
		int passport;
		String item;
		int charge;
	}

	private static JSONObject data;
	private static final Map<Integer, Account> accounts = new HashMap<>();
	private static final List<Purchase> purchases = new ArrayList<>();
	private static final Map<String, JSONObject> orders = new LinkedHashMap<>();
	/** Views of each replay page, by public class id. */
	private static final Map<String, Integer> views = new HashMap<>();
	/** IM conversation id of each room, by type + "/" + type_id. */
	private static final Map<String, String> rooms = new HashMap<>();
	private static final SecureRandom random = new SecureRandom();
	private static int tradeIds;
	/** Set once the seed history has been replayed. */
	private static boolean seeded;

	private Courses() {
	}

	static void register() {
		seed();
		String c = "course.example";
		Server.route(Courses::childCourse, "/appinterface/childcourse", c);
		Server.route(Courses::courseInfo, "/appinterface/courseinfo", c);
		Server.route(Courses::userCourse, "/appinterface/usercourse", c);
		Server.route(Courses::userAccount, "/appinterface/useraccount", c);
		Server.route(Courses::tradeRecord, "/appinterface/usertraderecord", c);
		Server.route(Courses::consume, "/appinterface/consume", c);
		Server.route(Courses::formOrder, "/appinterface/formorder", c);
		Server.route(Courses::recommendCourse, "/appinterface/recommendcourse", c);
		Server.route(Courses::specialCourse, "/appinterface/specialcourse", c);
		Server.route(Courses::workPage, "/classroom/work", c);
		Server.route(Courses::publicCourse, "/appinterface/publiccourse", c, "ke.school.example");
		Server.route(Courses::replays, "/appinterface/publiccoursereplay", "courses.example");
		Server.route(Courses::replayPage, "/replay/play", "courses.example");
		Server.route(Courses::viewLog, "/appinterface/pcviewlog", "courses.example");
		Server.route(Courses::imObjectId, "/im/objectid", "portal.example");
		Server.route(Courses::extUserInfo, "/member/getextuserinfo", "listen.example");
		for (Object t : data.getJSONObject("teachers").values()) {
			picture(((JSONObject) t).getString("pic"), 120, 120, "#5C6BC0");
		}
		for (Object o : data.getJSONArray("courses")) {
			picture(((JSONObject) o).getString("banner"), 640, 240, "#26A69A");
		}
	}

	/** Serves a plain w x h picture in one colour at the url that the data names. */
	private static void picture(String url, int w, int h, String colour) {
		JSONObject look = new JSONObject();
		look.put("w", w);
		look.put("h", h);
		look.put("color", colour);
		URI u = URI.create(url);
		Server.route(r -> Study.banner(look), u.getPath(), u.getHost());
	}

	/** Reads data/courses.json and replays its account history, each event at its day from now. */
	private static void seed() {
		try {
			data = JSON.parseObject(new String(Files.readAllBytes(Server.data("courses.json").toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server: cannot read data/courses.json", e);
		}
		long now = now();
		for (Object o : data.getJSONArray("history")) {
			JSONObject h = (JSONObject) o;
			int passport = h.getIntValue("passport_id");
			long time = now + h.getIntValue("day") * 86400L;
			if (h.containsKey("charge")) {
				account(passport).charge += h.getIntValue("charge");
				trade(passport, "charge", "充值满分币", h.getIntValue("charge"), "+", "web", time);
			} else if (h.containsKey("praise")) {
				account(passport).scholarship += h.getIntValue("praise");
				trade(passport, "praise", "奖学金：" + h.getString("subject"), h.getIntValue("praise") / 10, "+", "web", time);
			} else if (h.containsKey("buy")) {
				buy(passport, h.getString("buy"), "web", time);
			} else {
				cancel(passport, h.getString("cancel"), time);
			}
		}
		seeded = true;
	}

	// ---- time ----

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** Epoch seconds of day (offset from today) at hh:mm, local time. */
	private static long at(int day, String hhmm) {
		return LocalDate.now().plusDays(day).atTime(LocalTime.parse(hhmm)).atZone(ZoneId.systemDefault()).toEpochSecond();
	}

	// ---- content ----

	private static JSONObject course(String id) {
		for (Object o : data.getJSONArray("courses")) {
			if (((JSONObject) o).getString("id").equals(id.trim())) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** The class item with id, or null. */
	private static JSONObject item(String id) {
		for (Object o : data.getJSONArray("courses")) {
			for (Object i : ((JSONObject) o).getJSONArray("classes")) {
				if (((JSONObject) i).getString("id").equals(id.trim())) {
					return (JSONObject) i;
				}
			}
		}
		return null;
	}

	private static JSONObject parentOf(JSONObject item) {
		for (Object o : data.getJSONArray("courses")) {
			if (((JSONObject) o).getJSONArray("classes").contains(item)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static String className(JSONObject item) {
		return parentOf(item).getString("name") + " " + item.getString("alias");
	}

	private static JSONObject teacher(String key) {
		return data.getJSONObject("teachers").getJSONObject(key);
	}

	/** The class's teachers, else its course's. */
	private static List<String> teacherKeys(JSONObject item) {
		JSONArray keys = item.containsKey("teachers") ? item.getJSONArray("teachers") : parentOf(item).getJSONArray("teachers");
		return keys.toJavaList(String.class);
	}

	private static String teacherNames(List<String> keys) {
		List<String> names = new ArrayList<>();
		for (String k : keys) {
			names.add(teacher(k).getString("name"));
		}
		return String.join("、", names);
	}

	private static JSONArray teacherList(List<String> keys) {
		JSONArray a = new JSONArray();
		for (String k : keys) {
			JSONObject t = new JSONObject(true);
			t.put("name", teacher(k).getString("name"));
			a.add(t);
		}
		return a;
	}

	/** A class without a begin day has no dates yet (待定). */
	private static boolean dated(JSONObject item) {
		return item.get("begin") != null;
	}

	private static long begin(JSONObject item) {
		return at(item.getIntValue("begin"), "00:00");
	}

	private static long end(JSONObject item) {
		return at(item.getIntValue("begin") + item.getIntValue("days") - 1, "23:59");
	}

	private static String beginText(JSONObject item) {
		return dated(item) ? String.valueOf(begin(item)) : "";
	}

	private static String endText(JSONObject item) {
		return dated(item) ? String.valueOf(end(item)) : "";
	}

	private static boolean ended(JSONObject item) {
		return dated(item) && end(item) < now();
	}

	private static int buyers(JSONObject item) {
		int n = item.getIntValue("buyed");
		for (Purchase p : purchases) {
			if (p.item.equals(item.getString("id"))) {
				n++;
			}
		}
		return n;
	}

	private static Purchase purchase(int passport, String item) {
		for (Purchase p : purchases) {
			if (p.passport == passport && p.item.equals(item)) {
				return p;
			}
		}
		return null;
	}

	/** The first "more" entry as {introduce:{name,content}}, a copy (a shared one would be written as a $ref). */
	private static JSONObject introduce(JSONObject course) {
		JSONObject o = new JSONObject(true);
		o.put("introduce", course.getJSONArray("more").getJSONObject(0).clone());
		return o;
	}

	// ---- money ----

	/** The user's account; one first seen after the seed (a newly registered user's) opens with the welcome 奖学金. */
	private static Account account(int passport) {
		Account a = accounts.get(passport);
		if (a == null) {
			a = new Account();
			accounts.put(passport, a);
			if (seeded) {
				JSONObject w = data.getJSONObject("welcome");
				a.scholarship = w.getIntValue("praise");
				trade(passport, "praise", "奖学金：" + w.getString("subject"), a.scholarship / 10, "+", "web", now());
			}
		}
		return a;
	}

	private static int balance(Account a) {
		return a.charge + a.scholarship / 10;
	}

	private static void trade(int passport, String type, String subject, int fee, String op, String source, long time) {
		JSONObject t = new JSONObject(true);
		t.put("id", String.valueOf(++tradeIds));
		t.put("passport_id", String.valueOf(passport));
		t.put("type", type);
		t.put("subject", subject);
		t.put("manfen_fee", String.valueOf(fee));
		t.put("createtime", String.valueOf(time));
		t.put("site", "toefl");
		t.put("source", source);
		t.put("op", op);
		account(passport).trades.add(t);
	}

	/** Pays the course price from 奖学金 first, then from recharged 满分币. */
	private static void buy(int passport, String itemId, String source, long time) {
		JSONObject item = item(itemId);
		int price = parentOf(item).getIntValue("price");
		Account a = account(passport);
		int fromScholarship = Math.min(price, a.scholarship / 10);
		a.scholarship -= fromScholarship * 10;
		a.charge -= price - fromScholarship;
		Purchase p = new Purchase();
		p.passport = passport;
		p.item = itemId;
		p.charge = price - fromScholarship;
		purchases.add(p);
		trade(passport, "buy", "购买课程：" + className(item), price, "-", source, time);
	}

	private static void cancel(int passport, String itemId, long time) {
		Purchase p = purchase(passport, itemId);
		purchases.remove(p);
		account(passport).charge += p.charge;
		trade(passport, "cancel", "退课：" + className(item(itemId)), p.charge, "+", "web", time);
	}

	// ---- training courses ----

	/** The course's first dated class that has not ended, or null. */
	private static JSONObject nextClass(JSONObject c) {
		for (Object i : c.getJSONArray("classes")) {
			JSONObject item = (JSONObject) i;
			if (dated(item) && !ended(item)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * childcourse: a training course (pid) with the dates of its next class, and its classes that
	 * have not ended, with the user's access.
	 */
	private static Reply childCourse(Request r) {
		JSONObject c = course(r.get("pid"));
		if (c == null) {
			return Server.fail(-1075);
		}
		Accounts.User u = Accounts.byPassport(r);
		JSONArray list = new JSONArray();
		for (Object o : c.getJSONArray("classes")) {
			JSONObject item = (JSONObject) o;
			if (ended(item)) {
				continue;
			}
			JSONObject e = new JSONObject(true);
			e.put("id", item.getString("id"));
			e.put("name", className(item));
			e.put("alias", item.getString("alias"));
			e.put("buyed_count", buyers(item));
			e.put("limit_count", item.getIntValue("limit"));
			e.put("begintime", beginText(item));
			e.put("endtime", endText(item));
			e.put("access", u != null && purchase(u.passportId, item.getString("id")) != null ? "1" : "0");
			e.put("teacher_list", teacherList(teacherKeys(item)));
			list.add(e);
		}
		JSONObject o = new JSONObject(true);
		o.put("name", c.getString("name"));
		o.put("price", c.getIntValue("price"));
		o.put("teacher_name", teacherNames(c.getJSONArray("teachers").toJavaList(String.class)));
		JSONObject next = nextClass(c);
		o.put("begintime", next == null ? "" : beginText(next));
		o.put("endtime", next == null ? "" : endText(next));
		o.put("more", c.getJSONArray("more"));
		o.put("list_num", list.size());
		o.put("list", list);
		return Server.ok(o);
	}

	/** courseinfo: one class (cid) with its course's details and its day-by-day videos and practice. */
	private static Reply courseInfo(Request r) {
		JSONObject item = item(r.get("cid"));
		if (item == null) {
			return Server.fail(-1075);
		}
		JSONObject c = parentOf(item);
		Accounts.User u = Accounts.byPassport(r);
		JSONObject o = new JSONObject(true);
		o.put("id", item.getString("id"));
		o.put("name", className(item));
		o.put("buyed_count", buyers(item));
		o.put("price", c.getIntValue("price"));
		o.put("limit_count", item.getIntValue("limit"));
		o.put("banner", c.getString("banner"));
		o.put("begintime", beginText(item));
		o.put("endtime", endText(item));
		List<String> keys = teacherKeys(item);
		o.put("qq_group", teacher(keys.get(0)).getString("qq_group"));
		o.put("qq_group_url", teacher(keys.get(0)).getString("qq_group_url"));
		o.put("weibo_url", c.getString("weibo_url"));
		o.put("weixin_url", c.getString("weixin_url"));
		o.put("weixin_name", c.getString("weixin_name"));
		o.put("teacher_name", teacherNames(keys));
		o.put("access", u != null && purchase(u.passportId, item.getString("id")) != null ? "1" : "0");
		o.put("more", c.getJSONArray("more"));
		JSONArray practise = new JSONArray(), video = new JSONArray();
		if (dated(item)) {
			JSONArray lessons = c.getJSONArray("lessons");
			for (int d = 0; d < Math.min(lessons.size(), item.getIntValue("days")); d++) {
				JSONObject lesson = lessons.getJSONObject(d);
				addDay(practise, item, d, lesson.getJSONArray("practise"), "p");
				addDay(video, item, d, lesson.getJSONArray("video"), "v");
			}
		}
		JSONObject schedule = new JSONObject(true);
		schedule.put("practise_list_num", practise.size());
		schedule.put("practise", practise);
		schedule.put("video_list_num", video.size());
		schedule.put("video", video);
		o.put("classscheduleList_num", practise.size() + video.size());
		o.put("classscheduleList", schedule);
		return Server.ok(o);
	}

	/** Adds {date (yyyyMMdd), work:[...]} for day d (0-based) of the class when the day has work. */
	private static void addDay(JSONArray into, JSONObject item, int d, JSONArray works, String kind) {
		if (works.isEmpty()) {
			return;
		}
		int day = item.getIntValue("begin") + d;
		long open = at(day, "00:00");
		JSONArray list = new JSONArray();
		for (int n = 0; n < works.size(); n++) {
			JSONObject w = works.getJSONObject(n);
			String id = item.getString("id") + "-" + (d + 1) + kind + (n + 1);
			JSONObject e = new JSONObject(true);
			e.put("id", id);
			e.put("createtime", String.valueOf(begin(item)));
			e.put("type", w.getString("type"));
			e.put("name", w.getString("name"));
			e.put("target_id", id);
			e.put("url", "http://course.example/classroom/work?id=" + id);
			e.put("class_id", item.getString("id"));
			e.put("tasktime", String.valueOf(at(day, "23:59")));
			e.put("opentime", String.valueOf(open));
			e.put("comment_1", "");
			e.put("comment_2", "");
			e.put("mark", "");
			e.put("status", open <= now() ? "1" : "0");
			list.add(e);
		}
		JSONObject group = new JSONObject(true);
		group.put("date", LocalDate.now().plusDays(day).toString().replace("-", ""));
		group.put("work", list);
		into.add(group);
	}

	/** The page behind a lesson's url: work id "<class>-<day><p|v><n>". */
	private static Reply workPage(Request r) {
		String[] parts = r.get("id").split("-");
		JSONObject item = parts.length == 2 ? item(parts[0]) : null;
		if (item == null || !dated(item) || !parts[1].matches("\\d+[pv]\\d+")) {
			return Server.notFound("no lesson " + r.get("id"));
		}
		String[] at = parts[1].split("[pv]");
		int d = Integer.parseInt(at[0]) - 1, n = Integer.parseInt(at[1]) - 1;
		JSONArray lessons = parentOf(item).getJSONArray("lessons");
		JSONArray works = d < lessons.size() ? lessons.getJSONObject(d).getJSONArray(parts[1].contains("p") ? "practise" : "video") : new JSONArray();
		if (n >= works.size()) {
			return Server.notFound("no lesson " + r.get("id"));
		}
		return Server.html("<html><head><meta charset=\"utf-8\"><title>" + works.getJSONObject(n).getString("name") + "</title></head><body><h3>"
				+ className(item) + "</h3><p>Day " + (d + 1) + "（" + LocalDate.now().plusDays(item.getIntValue("begin") + d) + "）</p><p>"
				+ works.getJSONObject(n).getString("name") + "</p></body></html>");
	}

	/** usercourse: the user's classes in three groups by today's date: in class, not started, ended. */
	private static Reply userCourse(Request r) {
		Accounts.User u = Accounts.byPassport(r);
		if (u == null) {
			return Server.fail(-1003);
		}
		JSONArray inclass = new JSONArray(), nostarted = new JSONArray(), ended = new JSONArray();
		for (Purchase p : purchases) {
			if (p.passport != u.passportId) {
				continue;
			}
			JSONObject item = item(p.item), c = parentOf(item);
			JSONObject e = new JSONObject(true);
			e.put("id", item.getString("id"));
			e.put("name", className(item));
			e.put("buyed_count", buyers(item));
			e.put("price", c.getIntValue("price"));
			e.put("limit_count", item.getIntValue("limit"));
			e.put("banner", c.getString("banner"));
			e.put("begintime", beginText(item));
			e.put("endtime", endText(item));
			e.put("task_starttime", beginText(item));
			e.put("task_endtime", endText(item));
			e.put("teacher_list", teacherList(teacherKeys(item)));
			e.put("more", introduce(c));
			if (!dated(item) || begin(item) > now()) {
				nostarted.add(e);
			} else if (ended(item)) {
				ended.add(e);
			} else {
				inclass.add(e);
			}
		}
		JSONObject o = new JSONObject(true);
		o.put("nostarted_num", String.valueOf(nostarted.size()));
		o.put("inclass_num", String.valueOf(inclass.size()));
		o.put("ended_num", String.valueOf(ended.size()));
		o.put("inclass", inclass);
		o.put("nostarted", nostarted);
		o.put("ended", ended);
		return Server.ok(o);
	}

	/** recommendcourse / specialcourse: the flagged courses, with the dates of their next class. */
	private static Reply recommendCourse(Request r) {
		return Server.ok(flagged("recommend"));
	}

	private static Reply specialCourse(Request r) {
		return Server.ok(flagged("special"));
	}

	private static JSONArray flagged(String flag) {
		JSONArray a = new JSONArray();
		for (Object o : data.getJSONArray("courses")) {
			JSONObject c = (JSONObject) o;
			if (!c.getBooleanValue(flag)) {
				continue;
			}
			JSONObject next = nextClass(c);
			JSONObject e = new JSONObject(true);
			e.put("id", c.getIntValue("id"));
			e.put("name", c.getString("name"));
			e.put("banner", c.getString("banner"));
			e.put("teacher_name", teacherNames(c.getJSONArray("teachers").toJavaList(String.class)));
			e.put("task_starttime", next == null ? "" : beginText(next));
			e.put("task_endtime", next == null ? "" : endText(next));
			e.put("more", introduce(c));
			a.add(e);
		}
		return a;
	}

	// ---- account ----

	private static Reply userAccount(Request r) {
		Accounts.User u = Accounts.byPassport(r);
		if (u == null) {
			return Server.fail(-1003);
		}
		Account a = account(u.passportId);
		JSONObject o = new JSONObject(true);
		o.put("passport_id", String.valueOf(u.passportId));
		o.put("balance", String.valueOf(balance(a)));
		o.put("charge_remain", String.valueOf(a.charge));
		o.put("scholarship_remain", String.valueOf(a.scholarship));
		o.put("scholarship_remain_manfenbi", String.valueOf(a.scholarship / 10));
		return Server.ok(o);
	}

	/** usertraderecord: the user's records of type (all|charge|praise|buy|cancel), newest first, per to a page p. */
	private static Reply tradeRecord(Request r) {
		Accounts.User u = Accounts.byPassport(r);
		if (u == null) {
			return Server.fail(-1003);
		}
		String type = r.get("type").isEmpty() ? "all" : r.get("type");
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject t : account(u.passportId).trades) {
			if (type.equals("all") || type.equals(t.getString("type"))) {
				all.add(t);
			}
		}
		all.sort(Comparator.comparing((JSONObject t) -> Long.parseLong(t.getString("createtime"))).reversed());
		int per = r.get("per").matches("[1-9]\\d{0,3}") ? Integer.parseInt(r.get("per")) : 10;
		int p = r.get("p").matches("[1-9]\\d{0,5}") ? Integer.parseInt(r.get("p")) : 1;
		JSONObject page = new JSONObject(true);
		page.put("total", String.valueOf(all.size()));
		page.put("total_page", (all.size() + per - 1) / per);
		page.put("p", String.valueOf(p));
		JSONObject o = new JSONObject(true);
		o.put("page", page);
		o.put("list", all.subList(Math.min(all.size(), (p - 1) * per), Math.min(all.size(), p * per)));
		return Server.ok(o);
	}

	/** {"status":0,"result":code}: the one failure shape consumeParse reads. */
	private static Reply consumeFail(int code) {
		JSONObject o = new JSONObject(true);
		o.put("status", 0);
		o.put("result", code);
		return Server.json(o);
	}

	/**
	 * consume: buys class cid from the balance. -1003 no such user, -1004 missing cid/qq/telphone,
	 * -1075 no such class (or ended), -1063 already bought, -1076 full, -1060 balance too low.
	 */
	private static Reply consume(Request r) {
		Accounts.User u = Accounts.byPassport(r);
		if (u == null) {
			return consumeFail(-1003);
		}
		if (r.get("cid").isEmpty() || r.get("qq").trim().isEmpty() || r.get("telphone").trim().isEmpty()) {
			return consumeFail(-1004);
		}
		JSONObject item = item(r.get("cid"));
		if (item == null || ended(item)) {
			return consumeFail(-1075);
		}
		if (purchase(u.passportId, item.getString("id")) != null) {
			return consumeFail(-1063);
		}
		if (item.getIntValue("limit") != 0 && buyers(item) >= item.getIntValue("limit")) {
			return consumeFail(-1076);
		}
		if (balance(account(u.passportId)) < parentOf(item).getIntValue("price")) {
			return consumeFail(-1060);
		}
		buy(u.passportId, item.getString("id"), r.get("sourcePort"), now());
		JSONObject o = new JSONObject(true);
		o.put("balance", String.valueOf(balance(account(u.passportId))));
		return Server.ok(o);
	}

	/** formorder: a recharge order of price 元 (price × 10 满分币), kept unpaid, with its order string. */
	private static Reply formOrder(Request r) {
		Accounts.User u = Accounts.byPassport(r);
		if (u == null) {
			return Server.fail(-1003);
		}
		if (!r.get("price").matches("[1-9]\\d{0,5}")) {
			return Server.fail(-1004);
		}
		String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", random.nextInt(10000));
		int price = Integer.parseInt(r.get("price"));
		JSONObject order = new JSONObject(true);
		order.put("passport_id", u.passportId);
		order.put("price", price);
		order.put("manfen_fee", price * 10);
		order.put("createtime", now());
		order.put("status", "unpaid");
		orders.put(id, order);
		String sign = "partner=\"\"&seller_id=\"\"&out_trade_no=\"" + id + "\"&subject=\"满分币充值\"&body=\"" + price * 10
				+ "满分币\"&total_fee=\"" + price + "\"&notify_url=\"http://pay.example/apprecharge/notifyurl\""
				+ "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&sign=\"\"&sign_type=\"RSA\"";
		JSONObject o = new JSONObject(true);
		o.put("trade_order_id", id);
		o.put("signstr", sign);
		return Server.ok(o);
	}

	// ---- public classes ----

	private static long start(JSONObject pc) {
		if (pc.containsKey("started_min_ago")) {
			return (now() / 60 - pc.getIntValue("started_min_ago")) * 60;
		}
		return at(pc.getIntValue("day"), pc.getString("at"));
	}

	private static long stop(JSONObject pc) {
		return start(pc) + pc.getIntValue("minutes") * 60L;
	}

	private static JSONObject publicClass(String id) {
		for (Object o : data.getJSONArray("public")) {
			if (((JSONObject) o).getString("id").equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static JSONObject publicTeacher(JSONObject pc) {
		JSONObject t = teacher(pc.getString("teacher"));
		JSONObject o = new JSONObject(true);
		o.put("name", t.getString("name"));
		o.put("infos", t.getString("infos"));
		o.put("pic", t.getString("pic"));
		o.put("qq_group_url", t.getString("qq_group_url"));
		o.put("qq_group", t.getString("qq_group"));
		return o;
	}

	/**
	 * publiccourse: today's classes (in data order, with rerun windows and the live-room data for
	 * the asking user, or a visitor) and the coming days' classes by start time.
	 */
	private static Reply publicCourse(Request r) {
		Accounts.User u = Accounts.byPassport(r);
		int visitor = 1000000 + random.nextInt(9000000);
		JSONArray today = new JSONArray(), next = new JSONArray();
		List<JSONObject> coming = new ArrayList<>();
		for (Object o : data.getJSONArray("public")) {
			JSONObject pc = (JSONObject) o;
			if (pc.getIntValue("day") > 0) {
				coming.add(pc);
			} else if (pc.getIntValue("day") == 0) {
				JSONObject e = new JSONObject(true);
				e.put("id", pc.getString("id"));
				e.put("title", pc.getString("title"));
				e.put("content", pc.getString("content"));
				e.put("stime", String.valueOf(start(pc)));
				e.put("etime", String.valueOf(stop(pc)));
				e.put("teacher_id", pc.getString("teacher"));
				JSONArray replay = new JSONArray();
				for (Object x : pc.getJSONArray("replays")) {
					JSONObject w = (JSONObject) x;
					JSONObject t = new JSONObject(true);
					long rs = start(pc) + w.getIntValue("after_min") * 60L;
					t.put("replay_stime", String.valueOf(rs));
					t.put("replay_etime", String.valueOf(rs + w.getIntValue("minutes") * 60L));
					replay.add(t);
				}
				e.put("replay", replay);
				e.put("liveurl", "");
				e.put("qq_consult", data.getString("qq_consult"));
				e.put("teacher", publicTeacher(pc));
				JSONObject g = new JSONObject(true);
				g.put("joinToken", String.format("%06d", Integer.parseInt(pc.getString("id")) * 7919 % 1000000));
				g.put("number", String.valueOf(80000000 + Integer.parseInt(pc.getString("id"))));
				g.put("service", data.getJSONObject("gensee").getString("service"));
				g.put("domain", data.getJSONObject("gensee").getString("domain"));
				g.put("port", data.getJSONObject("gensee").getString("port"));
				g.put("uid", String.valueOf(u != null ? u.uid : visitor));
				g.put("name", u != null ? u.name : "游客" + visitor);
				e.put("gensee", g);
				today.add(e);
			}
		}
		coming.sort(Comparator.comparingLong(Courses::start));
		for (JSONObject pc : coming) {
			JSONObject e = new JSONObject(true);
			e.put("id", pc.getString("id"));
			e.put("title", pc.getString("title"));
			e.put("content", pc.getString("content"));
			e.put("stime", String.valueOf(start(pc)));
			e.put("etime", String.valueOf(stop(pc)));
			e.put("liveurl", "");
			e.put("teacher", publicTeacher(pc));
			next.add(e);
		}
		JSONObject o = new JSONObject(true);
		o.put("today_data", String.valueOf(today.size()));
		o.put("today", today);
		o.put("next", next);
		return Server.ok(o);
	}

	/** publiccoursereplay: every public class that has ended, newest first, with its play page. */
	private static Reply replays(Request r) {
		List<JSONObject> done = new ArrayList<>();
		for (Object o : data.getJSONArray("public")) {
			if (stop((JSONObject) o) < now()) {
				done.add((JSONObject) o);
			}
		}
		done.sort(Comparator.comparingLong(Courses::start).reversed());
		JSONArray list = new JSONArray();
		for (JSONObject pc : done) {
			String url = "http://courses.example/replay/play?vid=" + pc.getString("id");
			JSONObject t = new JSONObject(true);
			t.put("name", teacher(pc.getString("teacher")).getString("name"));
			t.put("head_pic", teacher(pc.getString("teacher")).getString("pic"));
			JSONArray teachers = new JSONArray();
			teachers.add(t);
			JSONObject e = new JSONObject(true);
			e.put("course_name", pc.getString("title"));
			e.put("teacher_num", String.valueOf(teachers.size()));
			e.put("js_code", "");
			e.put("html_code", "<iframe src=\"" + url + "\"></iframe>");
			e.put("polyv_code", url);
			e.put("video_time", String.valueOf(pc.getIntValue("minutes") * 60));
			e.put("view_count", String.valueOf(pc.getIntValue("views") + views.getOrDefault(pc.getString("id"), 0)));
			e.put("video_id", pc.getString("id"));
			e.put("desc", pc.getString("content"));
			e.put("teacher", teachers);
			list.add(e);
		}
		JSONObject o = new JSONObject(true);
		o.put("replay_num", list.size());
		o.put("replay", list);
		return Server.ok(o);
	}

	/** The replay page of an ended public class; each visit counts a view. */
	private static Reply replayPage(Request r) {
		JSONObject pc = publicClass(r.get("vid"));
		if (pc == null || stop(pc) >= now()) {
			return Server.notFound("no replay " + r.get("vid"));
		}
		views.merge(pc.getString("id"), 1, Integer::sum);
		return Server.html("<html><head><meta charset=\"utf-8\"><title>" + pc.getString("title") + "</title></head><body><h3>"
				+ pc.getString("title") + "</h3><p>主讲老师：" + teacher(pc.getString("teacher")).getString("name") + "</p><p>"
				+ pc.getString("content") + "</p><p>" + pc.getIntValue("minutes") + " 分钟</p></body></html>");
	}

	/** Total watched seconds of passport in the view log. */
	private static int watched(int passport) {
		int s = 0;
		for (Object o : data.getJSONArray("viewlog")) {
			if (((JSONObject) o).getIntValue("passport_id") == passport) {
				s += ((JSONObject) o).getIntValue("minutes") * 60;
			}
		}
		return s;
	}

	/**
	 * pcviewlog: the public classes the user watched, newest first, pageSize to a page p, with
	 * the totals and the share of the other viewers who watched less (exceed_rate).
	 */
	private static Reply viewLog(Request r) {
		Accounts.User u = Accounts.byPassport(r);
		if (u == null) {
			return Server.fail(-1003);
		}
		List<JSONObject> mine = new ArrayList<>();
		List<Integer> others = new ArrayList<>();
		int mobile = 0, pc = 0, id = 0;
		for (Object o : data.getJSONArray("viewlog")) {
			JSONObject v = (JSONObject) o;
			id++;
			if (v.getIntValue("passport_id") != u.passportId) {
				if (!others.contains(v.getIntValue("passport_id"))) {
					others.add(v.getIntValue("passport_id"));
				}
				continue;
			}
			JSONObject c = publicClass(v.getString("class"));
			JSONObject e = new JSONObject(true);
			e.put("id", String.valueOf(id));
			e.put("passport_id", String.valueOf(u.passportId));
			e.put("exam_unique", "public-" + c.getString("id"));
			e.put("cid", c.getString("id"));
			e.put("join_time", String.valueOf(start(c) + (v.getString("channel").equals("replay") ? c.getIntValue("minutes") * 60L + 3600 : 60)));
			e.put("duration", String.valueOf(v.getIntValue("minutes") * 60));
			e.put("source", v.getString("source"));
			e.put("channel", v.getString("channel"));
			e.put("duration_min", String.valueOf(v.getIntValue("minutes")));
			e.put("site", "toefl");
			e.put("subject", "公开课");
			e.put("subject_type", v.getString("channel").equals("replay") ? "回放" : "直播");
			e.put("title", c.getString("title"));
			mine.add(e);
			if (v.getString("source").equals("pc")) {
				pc++;
			} else {
				mobile++;
			}
		}
		mine.sort(Comparator.comparing((JSONObject e) -> Long.parseLong(e.getString("join_time"))).reversed());
		int seconds = watched(u.passportId), less = 0;
		for (int other : others) {
			if (watched(other) < seconds) {
				less++;
			}
		}
		int size = r.get("pageSize").matches("[1-9]\\d{0,3}") ? Integer.parseInt(r.get("pageSize")) : 10;
		int p = r.get("p").matches("[1-9]\\d{0,5}") ? Integer.parseInt(r.get("p")) : 1;
		List<JSONObject> page = mine.subList(Math.min(mine.size(), (p - 1) * size), Math.min(mine.size(), p * size));
		JSONObject complete = new JSONObject(true);
		complete.put("total", String.valueOf(mine.size()));
		complete.put("duration", String.valueOf(seconds));
		complete.put("mobile", String.valueOf(mobile));
		complete.put("pc", String.valueOf(pc));
		complete.put("exceed_rate", (others.isEmpty() ? 0 : 100 * less / others.size()) + "%");
		complete.put("duration_min", String.valueOf(seconds / 60));
		JSONObject o = new JSONObject(true);
		o.put("totalPage", (mine.size() + size - 1) / size);
		o.put("list_size", page.size());
		o.put("complete", complete);
		o.put("list", page);
		return Server.ok(o);
	}

	// ---- IM room, customer-service profile ----

	/** im/objectid: the conversation id of a room; type 4 is a public class (type_id its id). */
	private static Reply imObjectId(Request r) {
		if (!r.get("type").equals("4") || publicClass(r.get("type_id")) == null) {
			return Server.fail(-1004);
		}
		String id = rooms.computeIfAbsent(r.get("type") + "/" + r.get("type_id"),
				k -> String.format("%012x%012x", random.nextLong() & 0xffffffffffffL, random.nextLong() & 0xffffffffffffL));
		JSONObject o = new JSONObject(true);
		o.put("object_id", id);
		return Server.ok(o);
	}

	/** member/getextuserinfo: the user's profile for the customer-service chat. */
	private static Reply extUserInfo(Request r) {
		Accounts.User u = Accounts.byPassport(r);
		if (u == null) {
			return Server.fail(-1015);
		}
		JSONObject o = new JSONObject(true);
		o.put("ex_uid", String.valueOf(u.uid));
		o.put("ex_name", u.name);
		o.put("ex_email", u.email);
		o.put("ex_mobile", u.phone);
		return Server.ok(o);
	}
}
