/*
 * Drives the live classroom screens through Robolectric. The first test goes from today's class
 * list into the room, posts in its discussion page, opens full screen, returns through that
 * screen's result and leaves. The second feeds an IM conversation from a second client and checks
 * the room's chat list: it shows history, then new messages, still gets them after a pause and
 * restart, and shows the user's own message, but stops growing once the room is destroyed. Each
 * join is recognised by its 加入成功 toast, which joined() waits for and then clears.
 */
package com.pelsato.kaotuofu.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.LoMutiFullVideoActivity;
import com.pelsato.kaotuofu.activity.LoMutiVideoActivity;
import com.pelsato.kaotuofu.activity.LoMutiVideoActivity1;
import com.pelsato.kaotuofu.activity_course.CoursePublicLiveActivity;
import com.pelsato.kaotuofu.entity.MutiVidoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The live room over the gensee stand-in (join, public chat, full screen and back, leave) and the room with IM chat. */
public class LiveRoomTest extends CourseTestBase {

	/** Today's live public class 1001 as the stand-in serves it, with its room. */
	private static JSONObject liveClass() {
		// Posts for version 3 of the public course list and takes the first entry of its today
		// array; the IM test builds the room's extras from its gensee block, content, title and
		// qq_consult.
		return post("http://ke.school.example/appinterface/publiccourse", "ver", "3").getJSONObject("result").getJSONArray("today")
				.getJSONObject(0);
	}

	/**
	 * Copies the four gensee fields into the entity the room screen takes as its mve extra.
	 */
	private static MutiVidoEntity room(JSONObject live) {
		JSONObject g = live.getJSONObject("gensee");
		MutiVidoEntity mve = new MutiVidoEntity();
		mve.setDomain(g.getString("domain"));
		mve.setNumber(g.getString("number"));
		mve.setUid(g.getString("uid"));
		mve.setName(g.getString("name"));
		return mve;
	}

	/** Waits for a room to say it is joined, and forgets that it did. */
	private static void joined() {
		waitUntil(() -> ShadowToast.showedToast("加入成功"));
		// Clearing the toast record lets the next joined() wait for a new 加入成功 toast; without it,
		// the waits after full screen and after returning would pass at once on the old toast.
		ShadowToast.reset();
	}

	/**
	 * Drops the outcome of join, send and quit, so those calls are never checked directly; their
	 * effects are checked through the room's chat list and history().
	 */
	private static final AVIMConversationCallback IGNORE = new AVIMConversationCallback() {
		@Override
		public void done(AVIMException e) {
		}
	};

	/** The conversation's latest messages, oldest first. */
	private static List<AVIMMessage> history(AVIMConversation conversation, int count) {
		List<AVIMMessage> history = new ArrayList<>();
		// Asks for at most 10 messages, so a count above 10 could never be met; the list is filled
		// only in the callback, which is why the caller polls its size.
		conversation.queryMessages(10, new AVIMMessagesQueryCallback() {
			@Override
			public void done(List<AVIMMessage> list, AVIMException e) {
				history.addAll(list);
			}
		});
		waitUntil(() -> history.size() == count);
		return history;
	}

	private static void send(View chat, String text) {
		((EditText) chat.findViewById(R.id.chat_edittext)).setText(text);
		// Looks the input and send button up inside the given view, so the caller chooses between
		// a fragment's view and the whole window.
		chat.findViewById(R.id.chat_sendmsg).performClick();
	}

	@Test
	public void roomJoinsChatsGoesFullScreenAndBackAndLeaves() {
		CoursePublicLiveActivity list = open(CoursePublicLiveActivity.class);
		// The join button of the first class is tapped only once it is visible, that is, after the
		// list has loaded.
		waitUntil(() -> list.findViewById(R.id.public_today1_jion_bt).getVisibility() == View.VISIBLE);
		list.findViewById(R.id.public_today1_jion_bt).performClick();
		Intent intent = nextStartedActivity();
		assertEquals(LoMutiVideoActivity.class.getName(), intent.getComponent().getClassName());
		LoMutiVideoActivity room = open(intent);
		joined();
		// 课程信息: what the class list handed over
		find(room, "从开头两句判断讲座结构，边听边记要点。");
		find(room, "参与疑难问题讨论,请于课前加入李明老师的托友群:托福听力答疑群");
		// the 直播讨论 page
		send(room.getSupportFragmentManager().getFragments().get(0).getView(), "老师好，笔记怎么记？");
		find(room, "老师好，笔记怎么记？");

		room.findViewById(R.id.mutivideo_full_screen_bt).performClick();
		Intent full = nextStartedActivity();
		assertEquals(LoMutiFullVideoActivity.class.getName(), full.getComponent().getClassName());
		LoMutiFullVideoActivity big = open(full);
		joined();
		// The small room must still be alive while full screen is open, because it receives that
		// screen's result later.
		assertFalse(room.isFinishing());
		big.onBackPressed();
		waitUntil(big::isFinishing);
		// Robolectric does not pass results between activities on its own, so the full-screen
		// result code and intent are handed to the room here, as a real return would.
		shadowOf(room).receiveResult(full, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
		// back in the small window, in the room again
		joined();
		assertFalse(room.isFinishing());
		room.onBackPressed();
		waitUntil(room::isFinishing);
	}

	@Test
	public void imRoomShowsHistoryAndDeliversMessagesBothWays() {
		logInDemo();
		JSONObject live = liveClass();
		// Fetches the conversation object id for type 4 and type_id 1001, the same id the room
		// receives as coursepublicID below.
		String conversation = post("http://portal.example/im/objectid", "type", "4", "type_id", "1001").getJSONObject("result")
				.getString("object_id");
		// A second IM client under another name acts as a classmate; its message is sent before
		// the room opens, so it must arrive as history.
		AVIMConversation classmate = AVIMClient.getInstance("同学甲").getConversation(conversation);
		classmate.join(IGNORE);
		AVIMTextMessage hello = new AVIMTextMessage();
		hello.setText("大家好，我先来了");
		classmate.sendMessage(hello, IGNORE);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoMutiVideoActivity1.class).putExtra("mve", room(live))
				.putExtra("lo_course_value1", live.getString("content")).putExtra("lo_teacher_value2", "李明")
				.putExtra("qq_consult", live.getString("qq_consult")).putExtra("qq_group_url", "http://jq.qq.com/?_wv=1027&k=listening")
				.putExtra("lo_course_title", live.getString("title")).putExtra("coursepublicID", "1001");
		// The controller is kept so the room can later be paused, stopped, restarted and destroyed
		// step by step.
		ActivityController<LoMutiVideoActivity1> controller = Robolectric.buildActivity(LoMutiVideoActivity1.class, intent).setup();
		LoMutiVideoActivity1 room = controller.get();
		joined();
		find(room, "今日直播:" + live.getString("title"));
		ListView chat = room.findViewById(R.id.chat_context_listview);
		// the history, then what a classmate says now
		waitUntil(() -> chat.getCount() == 1);
		find(chat, "大家好，我先来了");
		AVIMTextMessage now = new AVIMTextMessage();
		now.setText("老师的声音清楚吗？");
		classmate.sendMessage(now, IGNORE);
		waitUntil(() -> chat.getCount() == 2);
		find(chat, "老师的声音清楚吗？");
		// the room goes to the background and comes back: it still hears the conversation
		controller.pause().stop();
		// Running the main looper's pending work after the stop means the restart starts from a
		// fully stopped room.
		shadowOf(Looper.getMainLooper()).idle();
		controller.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		AVIMTextMessage back = new AVIMTextMessage();
		back.setText("我回来了");
		classmate.sendMessage(back, IGNORE);
		waitUntil(() -> chat.getCount() == 3);
		// what this user says reaches the conversation under the user's name
		classmate.quit(IGNORE);
		// This tab must reveal layout_item2, the panel holding the chat input that send uses
		// below.
		room.findViewById(R.id.flag1_main_layout2).performClick();
		assertEquals(View.VISIBLE, room.findViewById(R.id.layout_item2).getVisibility());
		send(room.getWindow().getDecorView(), "很清楚");
		waitUntil(() -> chat.getCount() == 4);
		// With the classmate gone, the fourth stored message, index 3, must be this user's, sent
		// under the logged-in name demo.
		List<AVIMMessage> history = history(classmate, 4);
		assertEquals("demo", history.get(3).getFrom());
		assertEquals("很清楚", ((AVIMTextMessage) history.get(3)).getText());
		// 课程咨询
		room.findViewById(R.id.item2_lay1).performClick();
		room.findViewById(R.id.flag1_main_layout4).performClick();
		room.findViewById(R.id.advisory_suggest_layout).performClick();
		// The suggestion choice opens the class's qq_consult address; the other choice opens the
		// group link passed to the room.
		assertEquals(live.getString("qq_consult"), nextStartedActivity().getDataString());
		room.findViewById(R.id.advisory_other_layout).performClick();
		assertEquals("http://jq.qq.com/?_wv=1027&k=listening", nextStartedActivity().getDataString());
		// leaving the room leaves the conversation: later messages are not delivered
		room.onBackPressed();
		waitUntil(room::isFinishing);
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// The classmate rejoins and sends a fifth message. Waiting until five messages are stored
		// proves the message reached the conversation, so a chat still at four rows shows the
		// destroyed room never received it.
		classmate.join(IGNORE);
		AVIMTextMessage late = new AVIMTextMessage();
		late.setText("还有人吗？");
		classmate.sendMessage(late, IGNORE);
		history(classmate, 5);
		assertEquals(4, chat.getCount());
	}
}
