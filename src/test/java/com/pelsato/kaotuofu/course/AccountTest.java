/*
 * Robolectric tests of the account screen, the recharge screen and the trade record list, using
 * CourseTestBase helpers for login, screen launching, text lookup, waiting and server account
 * reads. Screens are opened from the menu or by intent, clicks are made, and both the screens and
 * the started intents are checked. The recharge check waits on a private order field by
 * reflection, then confirms through account() that the balances did not change.
 */
package com.pelsato.kaotuofu.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.LoCourseAccountsActivity;
import com.pelsato.kaotuofu.activity.LoCourseAccountsFundingActivity;
import com.pelsato.kaotuofu.activity.LoCourseMainActivity;
import com.pelsato.kaotuofu.activity.LoCourseMyTradereActivity;
import com.pelsato.kaotuofu.activity.MainActivity1;
import com.pelsato.kaotuofu.entity.CourseFormorderEntity;

import org.junit.Test;

import java.lang.reflect.Field;

/** The 满分币 account, recharge orders (never paid) and the trade records with their paging. */
public class AccountTest extends CourseTestBase {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int rows(LoCourseMyTradereActivity records) {
		ListView list = records.findViewById(R.id.lo_list_show);
		// 0 while no adapter is set yet, that is before the first page arrives. Otherwise the
		// header/footer wrapper is removed so only trade rows are counted.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void accountShowsTheBalanceAndRechargeMakesAnUnpaidOrder() throws Exception {
		int me = logInNewUser();
		MainActivity1 menu = open(MainActivity1.class);
		menu.findViewById(R.id.home_behind_layout2_2).performClick();
		LoCourseAccountsActivity account = next(LoCourseAccountsActivity.class);
		// The balance arrives asynchronously. A new user shows 20000 on this field and 0 on
		// manfenbi_tv.
		waitUntil(() -> text(account, R.id.jiangxuejin_tv).equals("20000"));
		assertEquals("0", text(account, R.id.manfenbi_tv));
		account.findViewById(R.id.layout_1).performClick();
		Intent records = nextStartedActivity();
		assertEquals(LoCourseMyTradereActivity.class.getName(), records.getComponent().getClassName());
		assertEquals("2000", records.getStringExtra("price"));
		account.findViewById(R.id.singup_bt1).performClick();
		assertEquals(LoCourseMainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

		LoCourseAccountsActivity again = open(LoCourseAccountsActivity.class);
		again.findViewById(R.id.singup_bt2).performClick();
		LoCourseAccountsFundingActivity funding = next(LoCourseAccountsFundingActivity.class);
		// typed 满分币 are rounded up to ten: 25 → 30 满分币 = 3 元
		((EditText) funding.findViewById(R.id.fun_recharge_et)).setText("25");
		assertEquals("￥3", text(funding, R.id.fun_money_tv));
		assertEquals("3元", text(funding, R.id.fun_pay_tv));
		funding.findViewById(R.id.singup_bt).performClick();
		// On submit the typed 25 is rewritten to the rounded 30.
		assertEquals("30", text(funding, R.id.fun_recharge_et));
		Field order = LoCourseAccountsFundingActivity.class.getDeclaredField("mCourseFormorderEntity");
		order.setAccessible(true);
		// The order is filled in once its request returns. The lambda cannot throw the checked
		// IllegalAccessException, so it is rethrown as an AssertionError.
		waitUntil(() -> {
			try {
				return order.get(funding) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		// The signed order string carries the yuan amount: 30 满分币 give total_fee 3.
		assertTrue(((CourseFormorderEntity) order.get(funding)).getSignstr().contains("total_fee=\"3\""));
		// the payment stand-in answers unpaid: the order stays so
		toast("支付失败");
		JSONObject after = account(me);
		// A fresh server read shows that the recharge credited nothing and left balance at 2000.
		assertEquals("0", after.getString("charge_remain"));
		assertEquals("2000", after.getString("balance"));
	}

	@Test
	public void tradeRecordsLoadTenAPageAndRestartForEachKind() {
		logInDemo();
		LoCourseMyTradereActivity records = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
				LoCourseMyTradereActivity.class).putExtra("price", "6180"));
		assertEquals("6180", text(records, R.id.price_tv));
		// The demo account has 14 records. The first page loads 10, "查看更多" loads the other 4, and
		// then that link is no longer shown.
		waitUntil(() -> rows(records) == 10);
		// newest first: yesterday's check-in reward
		find(records, "奖学金：学习打卡奖励");
		tap(records, "查看更多");
		waitUntil(() -> rows(records) == 14);
		find(records, "充值满分币");
		assertTrue(!shows(records, "查看更多"));
		records.findViewById(R.id.tra_sort_layout).performClick();
		records.findViewById(R.id.lo_tra_bt2).performClick();
		// Each sort button reloads from the first page with only that kind: 9 reward records, then
		// 1 course refund.
		waitUntil(() -> rows(records) == 9);
		assertEquals("奖励记录", text(records, R.id.tra_sort_tv));
		records.findViewById(R.id.tra_sort_layout).performClick();
		records.findViewById(R.id.lo_tra_bt4).performClick();
		waitUntil(() -> rows(records) == 1);
		find(records, "退课：托福点题班 下期班（时间待定）");
		find(records, "+970满分币");
		records.findViewById(R.id.tra_all_layout).performClick();
		// "All" restarts at the first page of 10 rather than keeping the filtered rows.
		waitUntil(() -> rows(records) == 10);
		assertEquals(View.VISIBLE, records.findViewById(R.id.lo_list_show).getVisibility());
	}
}
