/*
 * Stand-in for the servers behind the "my" page: the exam plan sync (iphone/asynexamtimeandscore
 * on api.example, api.toefl-app.example, exam-app.example and exam-sync.example), the daily
 * check-in page and counts (http://sign.example/iphone/appclockinh5, iphone/appgetuserclockinfo),
 * the study-abroad enquiry (http://study.example/iphone/appoverseasstudyask) and the activity list
 * (http://listen.example/iphone/getmobileactivityv2, from data/activities.json).
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import stubs.server.Server.Reply;
import stubs.server.Server.Request;

final class MyPage {

	/** Per uid: the exam plan as last sent (params plus its modifyTime; Study's syncuserexaminfo reads it too), and the check-in days. */
	static final Map<Integer, Map<String, String>> plans = new HashMap<>();
	private static final Map<Integer, Set<LocalDate>> checkIns = new HashMap<>();
	private static final List<Map<String, String>> enquiries = new ArrayList<>();

	private MyPage() {
	}

	static void register() {
		Server.route(MyPage::examPlan, "/iphone/asynexamtimeandscore",
				"api.example", "api.toefl-app.example", "exam-app.example", "exam-sync.example");
		Server.route(MyPage::checkIn, "/iphone/appclockinh5", "sign.example");
		Server.route(MyPage::checkInfo, "/iphone/appgetuserclockinfo", "sign.example", "api.toefl-app.example", "exam-app.example");
		Server.route(MyPage::enquiry, "/iphone/appoverseasstudyask", "study.example");
		Server.route(MyPage::activities, "/iphone/getmobileactivityv2", "listen.example");
	}

	private static long number(String s) {
		return s.matches("\\d{1,18}") ? Long.parseLong(s) : 0;
	}

	/**
	 * Two-way sync of the target scores and exam day (exam_time yyyyMMdd): the side with the later
	 * modifyTime wins, the client on a tie (modifyTime has whole seconds, and the score screen saves
	 * the scores in the same second as the date it has just synced); the answer is the winning plan
	 * ({} when there is none) and the syncTime.
	 */
	private static Reply examPlan(Request r) throws ParseException {
		Accounts.User u = Accounts.byUid(r.get("uid"));
		if (u == null) {
			return Server.fail(-1015);
		}
		Map<String, String> plan = plans.get(u.uid);
		long modify = number(r.get("modifyTime"));
		if (modify > 0 && (plan == null || modify >= number(plan.get("modifyTime")))) {
			plan = new HashMap<>(r.params);
			plans.put(u.uid, plan);
		}
		JSONObject target = new JSONObject(true);
		if (plan != null) {
			String day = plan.getOrDefault("exam_time", "");
			boolean dated = day.matches("\\d{8}");
			target.put("total_score", plan.getOrDefault("total_score", "0"));
			target.put("first_score", plan.getOrDefault("read_score", "0"));
			target.put("second_score", plan.getOrDefault("listen_score", "0"));
			target.put("third_score", plan.getOrDefault("speak_score", "0"));
			target.put("fourth_score", plan.getOrDefault("write_score", "0"));
			target.put("exam_time_year", dated ? day.substring(0, 4) : "");
			target.put("exam_time_month", dated ? String.valueOf(Integer.parseInt(day.substring(4, 6))) : "");
			target.put("exam_time_day", dated ? String.valueOf(Integer.parseInt(day.substring(6))) : "");
			target.put("exam_time", dated ? String.valueOf(new SimpleDateFormat("yyyyMMdd").parse(day).getTime() / 1000) : "0");
		}
		JSONObject o = new JSONObject(true);
		o.put("targetExam", target);
		o.put("syncTime", String.valueOf(System.currentTimeMillis() / 1000));
		return Server.ok(o);
	}

	/** Days in a row with a check-in, ending today (or yesterday when today has none yet). */
	private static int streak(Set<LocalDate> days) {
		LocalDate d = LocalDate.now();
		if (!days.contains(d)) {
			d = d.minusDays(1);
		}
		int n = 0;
		for (; days.contains(d); d = d.minusDays(1)) {
			n++;
		}
		return n;
	}

	/** The check-in web page: checks uid in for today and shows the counts. */
	private static Reply checkIn(Request r) {
		Accounts.User u = Accounts.byUid(r.get("uid"));
		if (u == null) {
			return Server.html("<html><body><h3>请先登录</h3></body></html>");
		}
		Set<LocalDate> days = checkIns.computeIfAbsent(u.uid, k -> new TreeSet<>());
		String head = days.add(LocalDate.now()) ? "签到成功！" : "今天已经签到过了";
		return Server.html("<html><body><h3>" + head + "</h3><p>累计签到 " + days.size() + " 天，连续签到 "
				+ streak(days) + " 天</p></body></html>");
	}

	private static Reply checkInfo(Request r) {
		Accounts.User u = Accounts.byUid(r.get("uid"));
		if (u == null) {
			return Server.fail(-1015);
		}
		Set<LocalDate> days = checkIns.getOrDefault(u.uid, new TreeSet<>());
		JSONObject o = new JSONObject(true);
		o.put("total_count", days.size());
		o.put("continue_count", streak(days));
		return Server.ok(o);
	}

	/** Keeps the enquiry: country 1-7, grade 1-6, plan_time (a year, 0 = undecided), tel. */
	private static Reply enquiry(Request r) {
		if (!r.get("country").matches("[1-7]") || !r.get("grade").matches("[1-6]") || !r.get("plan_time").matches("\\d+")) {
			return Server.fail(-1004);
		}
		if (r.get("tel").length() < 11) {
			return Server.fail(-1027);
		}
		enquiries.add(new HashMap<>(r.params));
		JSONObject o = new JSONObject(true);
		o.put("id", enquiries.size());
		return Server.ok(o);
	}

	private static Reply activities(Request r) throws IOException {
		return Server.ok(JSON.parseArray(new String(Files.readAllBytes(Server.data("activities.json").toPath()), StandardCharsets.UTF_8)));
	}
}
