/*
 * Stand-in for the account server: https://listen.example/member/* (login, register, SMS codes,
 * passwords, phone/email/name binding, QQ/Weibo/WeChat binding, user info) and
 * http://listen.example/iphone/getUserInfo, answering in the shapes UserJsonParse reads.
 *
 * Users are seeded from data/users.json, which holds one user for tries: name "demo", password
 * "123456" (phone 13800138000). SMS codes are not sent: getPhoneIDCode issues a code per phone
 * and prints it on stderr; tests read it with Accounts.code(phone), as a user reads an SMS.
 * A third-party sign-in (parsepassportid) with an unknown openid makes a temporary user, one with
 * no name yet, which BuChong/boundname complete and bind merges into an old account.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import stubs.server.Server.Reply;
import stubs.server.Server.Request;

public final class Accounts {

	static final class User {
		int uid, passportId;
		String name = "", password = "", email = "", phone = "", picUrl = "", authkey = "";
		/** Bound third-party openids by site: qq, sinaweibo, weixin (in users.json: qq, sina, weixin). */
		final Map<String, String> bound = new HashMap<>();

		/** A third-party user whose account is not completed yet. */
		boolean temporary() {
			return name.isEmpty();
		}
	}

	private static final long CODE_LIFE = 10 * 60 * 1000;
	private static final Map<Integer, User> users = new LinkedHashMap<>();
	/** Issued SMS code per phone, with the time it was issued, and when each phone last passed verifyIDCode. */
	private static final Map<String, String> codes = new HashMap<>();
	private static final Map<String, Long> codeTimes = new HashMap<>();
	private static final Map<String, Long> verified = new HashMap<>();
	private static final SecureRandom random = new SecureRandom();

	private Accounts() {
	}

	/** The last SMS code that the running stand-in issued to phone, or null. */
	@SuppressWarnings("unchecked")
	public static String code(String phone) {
		Function<String, String> running = (Function<String, String>) System.getProperties().get(Server.RUNNING);
		return running == null ? null : running.apply(phone);
	}

	static String issuedCode(String phone) {
		synchronized (Server.LOCK) {
			return codes.get(phone);
		}
	}

	static void register() {
		seed();
		String l = "listen.example";
		Server.route(Accounts::login, "/member/login", l);
		Server.route(Accounts::register, "/member/register", l);
		Server.route(Accounts::phoneCode, "/member/getPhoneIDCode", l);
		Server.route(Accounts::verifyCode, "/member/verifyIDCode", l);
		Server.route(Accounts::modifyPassword, "/member/modifypassword", l);
		Server.route(Accounts::mobileModifyPassword, "/member/mobileModifyPassword", l);
		Server.route(Accounts::bound, "/member/bound", l);
		Server.route(Accounts::boundMobile, "/member/boundmobile", l);
		Server.route(Accounts::boundName, "/member/boundname", l);
		Server.route(Accounts::bind, "/member/bind", l);
		Server.route(Accounts::parsePassportId, "/member/parsepassportid", l);
		Server.route(Accounts::addBinding, "/member/addbinding", l);
		Server.route(Accounts::unbinding, "/member/unbinding", l);
		Server.route(Accounts::memberInfo, "/member/getUserInfo", l);
		Server.route(Accounts::userInfo, "/iphone/getUserInfo", l);
	}

	private static void seed() {
		try {
			String text = new String(Files.readAllBytes(Server.data("users.json").toPath()), StandardCharsets.UTF_8);
			for (Object o : JSON.parseArray(text)) {
				JSONObject j = (JSONObject) o;
				User u = new User();
				u.uid = j.getIntValue("uid");
				u.passportId = j.getIntValue("passport_id");
				u.name = j.getString("name");
				u.password = j.getString("password");
				u.email = j.getString("email");
				u.phone = j.getString("phone");
				u.picUrl = j.getString("pic_url");
				for (String[] site : new String[][] { { "qq", "qq" }, { "sinaweibo", "sina" }, { "weixin", "weixin" } }) {
					if (!j.getString(site[1]).isEmpty()) {
						u.bound.put(site[0], j.getString(site[1]));
					}
				}
				users.put(u.uid, u);
			}
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server: cannot read data/users.json", e);
		}
	}

	// ---- look-ups ----

	static User byUid(String uid) {
		try {
			return users.get(Integer.valueOf(uid.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static User byPassport(Request r) {
		String p = r.get("passport_id").trim();
		for (User u : users.values()) {
			if (String.valueOf(u.passportId).equals(p)) {
				return u;
			}
		}
		return null;
	}

	/** The user whose name, phone or email is account. */
	private static User byAccount(String account) {
		for (User u : users.values()) {
			if (!account.isEmpty() && (account.equals(u.name) || account.equals(u.phone) || account.equalsIgnoreCase(u.email))) {
				return u;
			}
		}
		return null;
	}

	private static User byOpenid(String site, String openid) {
		for (User u : users.values()) {
			if (openid.equals(u.bound.get(site))) {
				return u;
			}
		}
		return null;
	}

	// ---- checks: each adds the error codes the screens map ----

	private static void checkName(String name, User self, List<Integer> errors) {
		if (name.isEmpty() || !name.matches("\\S+")) {
			errors.add(-1006);
		} else if (name.length() < 2) {
			errors.add(-1038);
		} else if (name.length() > 16) {
			errors.add(-1037);
		} else if (Character.isDigit(name.charAt(0))) {
			errors.add(-1048);
		} else if (byAccount(name) != null && byAccount(name) != self) {
			errors.add(-1001);
		}
	}

	private static void checkPassword(String password, List<Integer> errors) {
		if (password.length() < 6 || password.length() > 16) {
			errors.add(-1008);
		}
	}

	private static void checkEmail(String email, User self, List<Integer> errors) {
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			errors.add(-1009);
		} else if (byAccount(email) != null && byAccount(email) != self) {
			errors.add(-1010);
		}
	}

	/** A phone must have 11 digits, be free, and have passed verifyIDCode in the last ten minutes. */
	private static void checkPhone(String phone, User self, List<Integer> errors) {
		Long at = verified.get(phone);
		if (!phone.matches("\\d{11}")) {
			errors.add(-1027);
		} else if (byAccount(phone) != null && byAccount(phone) != self) {
			errors.add(-1045);
		} else if (at == null || System.currentTimeMillis() - at > CODE_LIFE) {
			errors.add(-1046);
		}
	}

	private static boolean knownSite(String site) {
		return site.equals("qq") || site.equals("sinaweibo") || site.equals("weixin");
	}

	private static User newUser() {
		User u = new User();
		for (User o : users.values()) {
			u.uid = Math.max(u.uid, o.uid + 1);
			u.passportId = Math.max(u.passportId, o.passportId + 1);
		}
		users.put(u.uid, u);
		return u;
	}

	/** The account fields read by bindParse and the parsers shaped like it. */
	private static JSONObject account(User u) {
		JSONObject o = new JSONObject(true);
		o.put("uid", u.uid);
		o.put("name", u.name);
		o.put("passport_id", u.passportId);
		o.put("pic_url", u.picUrl);
		o.put("email", u.email);
		o.put("mobileaccount", u.phone);
		o.put("qq_id", u.bound.getOrDefault("qq", ""));
		o.put("sina_id", u.bound.getOrDefault("sinaweibo", ""));
		o.put("wx_id", u.bound.getOrDefault("weixin", ""));
		return o;
	}

	// ---- endpoints ----

	private static Reply login(Request r) {
		User u = byAccount(r.get("userName"));
		if (u == null) {
			return Server.fail(-1015);
		}
		if (u.password.isEmpty() || !u.password.equals(r.get("userPassword"))) {
			return Server.fail(-1016);
		}
		u.authkey = UUID.randomUUID().toString().replace("-", "");
		JSONObject o = new JSONObject(true);
		o.put("authkey", u.authkey);
		o.put("passport_id", u.passportId);
		o.put("name", u.name);
		o.put("email", u.email);
		o.put("remember", 1);
		o.put("uid", u.uid);
		return Server.ok(o);
	}

	/** registerType "1" completes the temporary third-party user userID; any other type makes a new user. */
	private static Reply register(Request r) {
		boolean complete = r.get("registerType").equals("1");
		User u = complete ? byUid(r.get("userID")) : null;
		if (complete && u == null) {
			return Server.fail(-1015);
		}
		if (complete && !u.temporary()) {
			return Server.fail(-1025);
		}
		List<Integer> errors = new ArrayList<>();
		checkName(r.get("userName"), u, errors);
		checkPassword(r.get("userPassword"), errors);
		if (!r.get("userEmail").isEmpty()) {
			checkEmail(r.get("userEmail"), u, errors);
		}
		if (!r.get("phoneNumber").isEmpty()) {
			checkPhone(r.get("phoneNumber"), u, errors);
		}
		if (!errors.isEmpty()) {
			return Server.fail(errors);
		}
		if (u == null) {
			u = newUser();
		}
		u.name = r.get("userName");
		u.password = r.get("userPassword");
		u.email = r.get("userEmail");
		u.phone = r.get("phoneNumber");
		JSONObject o;
		if (complete) {
			o = new JSONObject(true);
			o.put("name", u.name);
			o.put("email", u.email);
			o.put("passport_id", u.passportId);
			o.put("uid", u.uid);
			o.put("password", u.password);
			o.put("mobileaccount", u.phone);
		} else {
			u.authkey = UUID.randomUUID().toString().replace("-", "");
			o = Server.errors(new ArrayList<>());
			o.put("name", u.name);
			o.put("email", u.email);
			o.put("mobile_account", u.phone);
			o.put("passport_id", u.passportId);
			o.put("authkey", u.authkey);
			o.put("uid", u.uid);
		}
		return Server.ok(o);
	}

	/** Type 0: the phone must be free (registering, binding); any other Type: it must be registered (password reset). */
	private static Reply phoneCode(Request r) {
		String phone = r.get("phoneNumber");
		if (!phone.matches("\\d{11}")) {
			return Server.fail(-1027);
		}
		boolean registered = byAccount(phone) != null;
		if (r.get("Type").equals("0") && registered) {
			return Server.fail(-1045);
		}
		if (!r.get("Type").equals("0") && !registered) {
			return Server.fail(-1015);
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		codeTimes.put(phone, System.currentTimeMillis());
		System.err.println("stand-in server: SMS code for " + phone + ": " + code);
		JSONObject o = new JSONObject(true);
		o.put("mobile", phone);
		return Server.ok(o);
	}

	/** -1046: no code or expired; -1047: wrong code. */
	private static Reply verifyCode(Request r) {
		String phone = r.get("phoneNumber");
		if (phone.isEmpty() || r.get("IDCode").isEmpty()) {
			return Server.fail(-1004);
		}
		Long at = codeTimes.get(phone);
		if (at == null || System.currentTimeMillis() - at > CODE_LIFE) {
			return Server.fail(-1046);
		}
		if (!codes.get(phone).equals(r.get("IDCode").trim())) {
			return Server.fail(-1047);
		}
		verified.put(phone, System.currentTimeMillis());
		return Server.ok(Server.errors(new ArrayList<>()));
	}

	private static Reply modifyPassword(Request r) {
		User u = byUid(r.get("uid"));
		if (u == null) {
			return Server.fail(-1015);
		}
		if (!u.password.equals(r.get("oldPassword"))) {
			return Server.fail(-1016);
		}
		List<Integer> errors = new ArrayList<>();
		checkPassword(r.get("newPassword"), errors);
		if (!errors.isEmpty()) {
			return Server.fail(errors);
		}
		u.password = r.get("newPassword");
		JSONObject o = new JSONObject(true);
		o.put("uid", u.uid);
		return Server.ok(o);
	}

	/** Password reset by a phone that passed verifyIDCode. */
	private static Reply mobileModifyPassword(Request r) {
		String phone = r.get("phoneNumber");
		User u = byAccount(phone);
		if (u == null || !phone.equals(u.phone)) {
			return Server.fail(-1015);
		}
		List<Integer> errors = new ArrayList<>();
		checkPassword(r.get("newPassword"), errors);
		if (!r.get("newPassword").equals(r.get("reNewPassword"))) {
			errors.add(-1004);
		}
		checkPhone(phone, u, errors);
		if (!errors.isEmpty()) {
			return Server.fail(errors);
		}
		u.password = r.get("newPassword");
		return Server.ok(Server.errors(new ArrayList<>()));
	}

	/**
	 * Binds email and/or phone (mobileaccount) to userID. Two failure shapes on this URL:
	 * with sourcePort (bindPhoneOrEmail) result.error_code, without it (InfoBusiness) result = [codes].
	 */
	private static Reply bound(Request r) {
		User u = byUid(r.get("userID"));
		List<Integer> errors = new ArrayList<>();
		String email = r.get("email"), phone = r.get("mobileaccount");
		if (u == null) {
			errors.add(-1015);
		} else if (email.isEmpty() && phone.isEmpty()) {
			errors.add(-1004);
		} else {
			if (!email.isEmpty()) {
				checkEmail(email, u, errors);
			}
			if (!phone.isEmpty()) {
				checkPhone(phone, u, errors);
			}
		}
		if (!errors.isEmpty()) {
			if (r.has("sourcePort")) {
				return Server.fail(errors);
			}
			JSONObject o = new JSONObject(true);
			o.put("status", 0);
			o.put("result", errors);
			return Server.json(o);
		}
		if (!email.isEmpty()) {
			u.email = email;
		}
		if (!phone.isEmpty()) {
			u.phone = phone;
		}
		return Server.ok(account(u));
	}

	/** Binds or changes the phone of passport_id; a non-empty password sets the password too. */
	private static Reply boundMobile(Request r) {
		User u = byPassport(r);
		if (u == null) {
			return Server.fail(-1015);
		}
		List<Integer> errors = new ArrayList<>();
		checkPhone(r.get("mobileaccount"), u, errors);
		if (!r.get("password").isEmpty()) {
			checkPassword(r.get("password"), errors);
		}
		if (!errors.isEmpty()) {
			return Server.fail(errors);
		}
		u.phone = r.get("mobileaccount");
		if (!r.get("password").isEmpty()) {
			u.password = r.get("password");
		}
		return Server.ok(account(u));
	}

	/** Names a temporary third-party user. */
	private static Reply boundName(Request r) {
		User u = byPassport(r);
		if (u == null) {
			return Server.fail(-1015);
		}
		if (!u.temporary()) {
			return Server.fail(-1025);
		}
		List<Integer> errors = new ArrayList<>();
		checkName(r.get("userName"), u, errors);
		if (!errors.isEmpty()) {
			return Server.fail(errors);
		}
		u.name = r.get("userName");
		return Server.ok(account(u));
	}

	/** Moves the binding of the temporary user uid onto the old account name/password, and drops the temporary user. */
	private static Reply bind(Request r) {
		User temp = byUid(r.get("uid"));
		User old = byAccount(r.get("name"));
		String site = r.get("site");
		if (!knownSite(site)) {
			return Server.fail(-1004);
		}
		if (temp == null || old == null) {
			return Server.fail(-1015);
		}
		if (old.password.isEmpty() || !old.password.equals(r.get("password"))) {
			return Server.fail(-1016);
		}
		if (!temp.temporary() || temp.bound.get(site) == null) {
			return Server.fail(-1025);
		}
		if (old.bound.containsKey(site)) {
			return Server.fail(-1075);
		}
		old.bound.put(site, temp.bound.get(site));
		users.remove(temp.uid);
		return Server.ok(account(old));
	}

	/** Third-party sign-in: the user bound to openid at site, or a new temporary one (newUser "1"). */
	private static Reply parsePassportId(Request r) {
		String site = r.get("site"), openid = r.get("openid");
		if (!knownSite(site) || openid.isEmpty()) {
			return Server.fail(-1004);
		}
		User u = byOpenid(site, openid);
		if (u == null) {
			u = newUser();
			u.bound.put(site, openid);
			if (r.get("passport_id").matches("[1-9]\\d{0,8}") && byPassport(r) == null) {
				u.passportId = Integer.parseInt(r.get("passport_id"));
			}
		}
		JSONObject o = new JSONObject(true);
		o.put("newUser", u.temporary() ? "1" : "0");
		o.put("uid", u.uid);
		return Server.ok(o);
	}

	private static Reply addBinding(Request r) {
		User u = byPassport(r);
		String site = r.get("site"), openid = r.get("openid");
		if (!knownSite(site) || openid.isEmpty()) {
			return Server.fail(-1004);
		}
		if (u == null) {
			return Server.fail(-1015);
		}
		User other = byOpenid(site, openid);
		if ((other != null && other != u) || (u.bound.containsKey(site) && !openid.equals(u.bound.get(site)))) {
			return Server.fail(-1075);
		}
		u.bound.put(site, openid);
		return Server.ok(account(u));
	}

	private static Reply unbinding(Request r) {
		User u = byPassport(r);
		String site = r.get("site");
		if (u == null) {
			return Server.fail(-1015);
		}
		if (!knownSite(site) || !r.get("openid").equals(u.bound.get(site))) {
			return Server.fail(-1004);
		}
		u.bound.remove(site);
		return Server.ok(account(u));
	}

	/** member/getUserInfo: the user passport_id. */
	private static Reply memberInfo(Request r) {
		User u = byPassport(r);
		return u == null ? Server.fail(-1015) : Server.ok(account(u));
	}

	/** iphone/getUserInfo: the user uid, with the old app's field names. */
	private static Reply userInfo(Request r) {
		User u = byUid(r.get("uid"));
		if (u == null) {
			return Server.fail(-1015);
		}
		JSONObject o = new JSONObject(true);
		o.put("userName", u.name);
		o.put("passport_id", u.passportId);
		o.put("pic_url", u.picUrl);
		o.put("userEmail", u.email);
		o.put("userMobile", u.phone);
		o.put("qq_id", u.bound.getOrDefault("qq", ""));
		o.put("sina_id", u.bound.getOrDefault("sinaweibo", ""));
		o.put("wx_id", u.bound.getOrDefault("weixin", ""));
		return Server.ok(o);
	}
}
