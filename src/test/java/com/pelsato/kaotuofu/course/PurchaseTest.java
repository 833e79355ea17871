/*
 * Buys course classes through the screens and checks the results against the course server.
 * buyScreen opens a course detail and captures the purchase intent, pick opens that screen, waits
 * for the balance and picks a class from the class list, and signUp fills in QQ and phone and taps
 * sign-up. The server's useraccount and usercourse answers then confirm the balance and ownership.
 * Each test starts with a fresh user, so no earlier purchase carries over; the last test also
 * switches users to fill a class.
 */
package com.pelsato.kaotuofu.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.LoCourseAccountsBuyActivity;
import com.pelsato.kaotuofu.activity.LoCourseAccountsBuyActivity1;
import com.pelsato.kaotuofu.activity.LoCourseAccountsBuyActivity2;
import com.pelsato.kaotuofu.activity.LoCourseDetailItemActivity;
import com.pelsato.kaotuofu.activity.LoCourseDetailsActivity;
import com.pelsato.kaotuofu.entity.CourseFormorderEntity;
import com.pelsato.kaotuofu.utils.ShareUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Buying a class from the course detail (balance first, else a recharge order that the payment
 * stand-in leaves unpaid), and the purchase rules: enough balance, not enough, already bought, full.
 */
public class PurchaseTest extends CourseTestBase {

	/** The purchase screen that 报名 on the course detail of cid opens, logged in. */
	private static Intent buyScreen(String cid) {
		LoCourseDetailsActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), LoCourseDetailsActivity.class).putExtra("cid", cid));
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// 报名 answers "正在获取课程信息" until the course has loaded
		waitUntil(() -> {
			detail.findViewById(R.id.lo_course_sign_up_bt).performClick();
			return app.peekNextStartedActivity() != null;
		});
		Intent buy = app.getNextStartedActivity();
		assertEquals(LoCourseAccountsBuyActivity.class.getName(), buy.getComponent().getClassName());
		// The detail screen finishes as it hands over to the purchase screen.
		assertTrue(detail.isFinishing());
		return buy;
	}

	/** Opens the purchase screen, waits for the account and picks the class alias in the class list. */
	private static LoCourseAccountsBuyActivity pick(Intent intent, String alias) {
		LoCourseAccountsBuyActivity buy = open(intent);
		// A non-empty balance shows the account has loaded before the class list is opened.
		waitUntil(() -> ((TextView) buy.findViewById(R.id.buy_zhye_tv)).getText().length() > 0);
		buy.findViewById(R.id.buy_check_course_tv).performClick();
		Intent list = nextStartedActivity();
		LoCourseDetailItemActivity classes = open(list);
		tap(classes, alias);
		classes.findViewById(R.id.right_button).performClick();
		assertTrue(classes.isFinishing());
		// Passes the class list's result back to the purchase screen by hand; the chosen alias
		// then shows on the class button.
		shadowOf(buy).receiveResult(list, shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
		assertEquals(alias, ((TextView) buy.findViewById(R.id.buy_check_course_tv)).getText().toString());
		return buy;
	}

	private static void signUp(Activity buy) {
		((EditText) buy.findViewById(R.id.buy_qq_et)).setText("12345678");
		((EditText) buy.findViewById(R.id.buy_tel_et)).setText("13900001111");
		buy.findViewById(R.id.singup_bt).performClick();
	}

	private static boolean owns(int passportId, String classId) {
		JSONObject r = post(COURSE + "usercourse", "passport_id", "" + passportId).getJSONObject("result");
		// Joins the text of the three arrays and looks for an id field equal to classId, for 9301
		// the text "id":"9301", so a class counts as owned whether it is running, not yet started
		// or ended.
		return (r.getJSONArray("inclass") + "" + r.getJSONArray("nostarted") + r.getJSONArray("ended")).contains("\"id\":\"" + classId + "\"");
	}

	/**
	 * Reads a private field declared on the screen's own class, so tests can see the order and
	 * course entities the screens keep.
	 */
	private static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void enoughBalanceBuysTheClass() {
		int me = logInNewUser();
		// A new user starts with 2000 in the account, and the later balance checks are measured
		// against this sum.
		assertEquals("2000", account(me).getString("balance"));
		LoCourseAccountsBuyActivity buy = pick(buyScreen("93"), "本周班");
		assertEquals("托福点题班", ((TextView) buy.findViewById(R.id.buy_name_tv)).getText().toString());
		assertFalse(((TextView) buy.findViewById(R.id.buy_time_tv)).getText().toString().startsWith("01月01日"));
		assertEquals("20000", ((TextView) buy.findViewById(R.id.buy_jxj_tv)).getText().toString());
		assertEquals("0元", ((TextView) buy.findViewById(R.id.fun_pay_tv)).getText().toString());
		signUp(buy);
		toast("购买成功,请到我的课程页面查看已购买课程");
		assertTrue(buy.isFinishing());
		// 2000 less the 990 paid for the class leaves 1010, the same sum the last test writes as
		// 2000 - 990.
		assertEquals("1010", account(me).getString("balance"));
		assertTrue(owns(me, "9301"));
	}

	@Test
	public void notEnoughBalanceOnlyMakesAnUnpaidOrder() {
		int me = logInNewUser();
		LoCourseAccountsBuyActivity buy = pick(buyScreen("44"), "第二期");
		// 12000 满分币 with 2000 in the account: 10000 more, that is 1000 元
		assertEquals("1000元", ((TextView) buy.findViewById(R.id.fun_pay_tv)).getText().toString());
		signUp(buy);
		// The order entity is set only after the server answers the sign-up, so it is polled for
		// before its signed string is read.
		waitUntil(() -> field(buy, "mCourseFormorderEntity") != null);
		assertTrue(((CourseFormorderEntity) field(buy, "mCourseFormorderEntity")).getSignstr().contains("total_fee=\"1000\""));
		// the payment stand-in answers unpaid
		toast("支付失败");
		// An unpaid order leaves the screen open, the balance unchanged and the class not owned.
		assertFalse(buy.isFinishing());
		assertEquals("2000", account(me).getString("balance"));
		assertFalse(owns(me, "4402"));
		// the ordering screen of the training menu always orders the full price, unpaid too
		Intent order = new Intent(RuntimeEnvironment.getApplication(), LoCourseAccountsBuyActivity2.class)
				.putExtra("mCourseDetailsEntity", (java.io.Serializable) field(buy, "mCourseDetailsEntity"))
				.putExtra("use_check_cid", "0").putExtra("cid", "44");
		// This screen gets the course details entity held by the first screen, shows ￥1200 and
		// orders that full sum rather than the 1000 difference.
		LoCourseAccountsBuyActivity2 buy2 = open(order);
		find(buy2, "￥1200");
		// Clears the first 支付失败 toast, so the next toast() wait needs a new one.
		ShadowToast.reset();
		signUp(buy2);
		waitUntil(() -> field(buy2, "mCourseFormorderEntity") != null);
		assertTrue(((CourseFormorderEntity) field(buy2, "mCourseFormorderEntity")).getSignstr().contains("total_fee=\"1200\""));
		toast("支付失败");
		assertEquals("2000", account(me).getString("balance"));
	}

	@Test
	public void boughtAndFullClassesCannotBeBoughtAgain() {
		int me = logInNewUser();
		Intent intent = buyScreen("93");
		// The first purchase screen stays open, waiting, while the same class is bought on another
		// screen.
		LoCourseAccountsBuyActivity first = pick(intent, "本周班");
		// bought on the six-slot screen, from the balance
		LoCourseAccountsBuyActivity1 slots = open(new Intent(RuntimeEnvironment.getApplication(), LoCourseAccountsBuyActivity1.class)
				.putExtra("mCourseDetailsEntity", intent.getSerializableExtra("mCourseDetailsEntity")));
		// The six-slot screen loads its own account entity; its user name field must equal the
		// stored username, with - expected only when none is stored.
		waitUntil(() -> field(slots, "mCourseAccountsEntity") != null);
		assertEquals(ShareUtils.getInstance(slots).getString("username", "-"), ((TextView) slots.findViewById(R.id.buy_usename_tv)).getText().toString());
		// Picks the first slot, the class later found owned as 9301.
		slots.findViewById(R.id.coures_time_layout1).performClick();
		signUp(slots);
		toast("购买成功,请到我的课程页面查看已购买课程");
		assertTrue(owns(me, "9301"));
		// Signing up again on the first screen, which is still open, must be refused, and the
		// balance shows that only one 990 was taken.
		signUp(first);
		toast("已经 购买 此课程");
		assertEquals("" + (2000 - 990), account(me).getString("balance"));
		// 9303 has one place left: someone else takes it while this user is choosing
		LoCourseAccountsBuyActivity late = pick(intent, "周末班");
		int other = logInNewUser();
		// A second new user takes the last place in 9303 directly through the consume call; status
		// 1 is expected.
		assertEquals(1, post(COURSE + "consume", "passport_id", "" + other, "cid", "9303", "qq", "1", "telphone", "1").getIntValue("status"));
		// Only the passport id goes back to the first user's here; uid 0 and an empty name are
		// stored with it.
		logIn(0, me, "");
		signUp(late);
		toast("课程 已满");
		assertFalse(owns(me, "9303"));
		// the class list now marks both
		LoCourseDetailItemActivity classes = open(new Intent(RuntimeEnvironment.getApplication(), LoCourseDetailItemActivity.class)
				.putExtra("mCourseDetailsEntity", buyScreen("93").getSerializableExtra("mCourseDetailsEntity")));
		// Loaded afresh, the class list marks one class as bought and one as full.
		find(classes, "课程已购");
		find(classes, "课程已满");
		tap(classes, "周末班");
		classes.findViewById(R.id.right_button).performClick();
		// Tapping the full 周末班 leaves nothing selected, so confirming asks the user to choose a
		// class.
		toast("请选择要购买的课程!");
	}
}
