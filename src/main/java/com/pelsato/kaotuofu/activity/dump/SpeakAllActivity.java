/*
 * Shows a fixed set of 19 tappable entries, remembers which entry the current user last opened,
 * and opens SpeakPartActivity for a tapped entry. initViews binds each entry's layout, look-state
 * image and complete-state image by position from three parallel id arrays, and tags each layout
 * with that position. initData then reads the saved position from ShareUtils and marks that entry.
 * onClick moves the mark, saves the new position and passes a title, a mode flag and the position
 * to the next screen, while onOffsetChanged fades the toolbar title as the app bar collapses.
 */
package com.pelsato.kaotuofu.activity.dump;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.utils.ShareUtils;

public class SpeakAllActivity extends BaseActivityTwo implements AppBarLayout.OnOffsetChangedListener{
	private ShareUtils shareUtils;
	private static final int ALPHA_ANIMATIONS_DURATION = 200;

	/**
	 * Lets each fade run once per change of state rather than on every offset callback; it starts
	 * false to match the instant fade-out in initViews.
	 */
	private boolean mIsTheTitleVisible = false;

	private TextView tv_title;


	private AppBarLayout mAppBarLayout;
	private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;
	private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
	/**
	 * The three view arrays and the three id arrays are parallel and all hold 19 slots, so a
	 * position from 0 to 18 indexes every one of them.
	 */
	private LinearLayout[] layouts=new LinearLayout[19];
	private ImageView iv_back;
	private ImageView[] lookStates=new ImageView[19],completeStates=new ImageView[19];
	private int[] layoutIds={R.id.top_fram0,R.id.top_fram1,R.id.top_fram2,R.id.top_fram3,R.id.top_fram4,R.id.top_fram5,R.id.top_fram6,R.id.top_fram7,R.id.top_fram8,R.id.top_fram9,R.id.top_fram10,R.id.top_fram11,R.id.top_fram12,R.id.top_fram13,R.id.top_fram14,R.id.top_fram15,R.id.top_fram16,R.id.top_fram17,R.id.top_fram18},
			lookStateIds={R.id.look_state0,R.id.look_state1,R.id.look_state2,R.id.look_state3,R.id.look_state4,R.id.look_state5,R.id.look_state6,R.id.look_state7,R.id.look_state8,R.id.look_state9,R.id.look_state10,R.id.look_state11,R.id.look_state12,R.id.look_state13,R.id.look_state14,R.id.look_state15,R.id.look_state16,R.id.look_state17,R.id.look_state18},
			completeStateIds={R.id.complete_state0,R.id.complete_state1,R.id.complete_state2,R.id.complete_state3,R.id.complete_state4,R.id.complete_state5,R.id.complete_state6,R.id.complete_state7,R.id.complete_state8,R.id.complete_state9,R.id.complete_state10,R.id.complete_state11,R.id.complete_state12,R.id.complete_state13,
					R.id.complete_state14,R.id.complete_state15,R.id.complete_state16,R.id.complete_state17,R.id.complete_state18};
	/**
	 * Position of the entry that shows the selected circle, or -1 when none does; initData sets it
	 * and onClick reads and replaces it.
	 */
	int lookPosition=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speak_all);
		initViews();
		initData();
	}
	@Override
	public void initData() {
		shareUtils=new ShareUtils(context);
		// The key joins "speaking|" with the stored user id, or 0 when none is stored, so each
		// user keeps a separate position: user 7 reads "speaking|7".
		lookPosition=shareUtils.getInt("speaking|"+shareUtils.getInt("userid", 0));
		// Any value other than -1 must lie in 0..18 to index lookStates.
		if (lookPosition!=-1) {
			lookStates[lookPosition].setImageResource(R.drawable.circle_selected);
		}
	}
	@Override
	public void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		// A zero-length fade to transparent hides the title at once, before any scrolling happens.
		startAlphaAnimation(tv_title, 0, View.INVISIBLE);
		tv_title.setText("TPO 口语部分");
		mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
		mAppBarLayout.addOnOffsetChangedListener(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		// The collapsing toolbar's own title is blanked and made transparent in both states, so
		// tv_title is the only title shown.
		collapsingToolbar.setTitle("");
		collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
		collapsingToolbar.setCollapsedTitleTextColor(Color.TRANSPARENT);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		for (int i = 0; i < layoutIds.length; i++) {
			layouts[i]=(LinearLayout) findViewById(layoutIds[i]);
			lookStates[i]=(ImageView) findViewById(lookStateIds[i]);
			completeStates[i]=(ImageView) findViewById(completeStateIds[i]);
			layouts[i].setOnClickListener(this);
			// The tag carries the position that onClick reads back, so the view arrays and the
			// saved value stay in step with layoutIds.
			layouts[i].setTag(i);
		}
	}
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.iv_back) {
			finish();
		}else {
			Intent speakPart=new Intent(context,SpeakPartActivity.class);
			String title=null;
			int orderOrClass=0;
			// Entries 0 to 6 keep orderOrClass 0 with a numbered range as title, and entries 7 to
			// 18 set it to 1 with a category title. An id outside the switch leaves the title
			// null.
			switch (v.getId()) {
			case R.id.top_fram0:
				title="TOP 01-05";
				break;
			case R.id.top_fram1:
				title="TOP 06-10";
				break;
			case R.id.top_fram2:
				title="TOP 11-15";
				break;
			case R.id.top_fram3:
				title="TOP 16-20";
				break;
			case R.id.top_fram4:
				title="TOP 21-25";
				break;
			case R.id.top_fram5:
				title="TOP 26-30";
				break;
			case R.id.top_fram6:
				title="TOP 31-34";
				break;
			case R.id.top_fram7:
				title="地点";
				orderOrClass=1;
				break;
			case R.id.top_fram8:
				title="人物";
				orderOrClass=1;

				break;
			case R.id.top_fram9:
				title="物品";
				orderOrClass=1;

				break;
			case R.id.top_fram10:
				title="事件";
				orderOrClass=1;

				break;
			case R.id.top_fram11:
				title="人文科学";
				orderOrClass=1;

				break;
			case R.id.top_fram12:
				title="社会科学";
				orderOrClass=1;

				break;
			case R.id.top_fram13:
				title="自然科学";
				orderOrClass=1;

				break;
			case R.id.top_fram14:
				title="生命科学";
				orderOrClass=1;

				break;
			case R.id.top_fram15:
				title="校园设施";
				orderOrClass=1;

				break;
			case R.id.top_fram16:
				title="校园生活";
				orderOrClass=1;

				break;
			case R.id.top_fram17:
				title="学校计划";
				orderOrClass=1;

				break;
			case R.id.top_fram18:
				title="学校政策";
				orderOrClass=1;
				break;
			default:
				break;
			}
			// Resets the old entry first, so at most one entry shows the selected circle.
			if (lookPosition!=-1) {
				lookStates[lookPosition].setImageResource(R.drawable.circle_normal);
			}
			lookPosition=(int) v.getTag();
			lookStates[lookPosition].setImageResource(R.drawable.circle_selected);
			// The position is saved before the next screen starts, so initData can restore the
			// mark on a later visit.
			shareUtils.saveInt("speaking|"+shareUtils.getInt("userid", 0), lookPosition);
			speakPart.putExtra("title",title);
			speakPart.putExtra("orderorclass",orderOrClass);
			speakPart.putExtra("index",lookPosition);
			startActivity(speakPart);
		}
	}
	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
		int maxScroll = appBarLayout.getTotalScrollRange();
		// With a scroll range of 300 and an offset of -270, the fraction is 270 / 300 = 0.9, which
		// reaches the show threshold.
		float percentage = (float) Math.abs(offset) / (float) maxScroll;

		handleToolbarTitleVisibility(percentage);
	}

	/**
	 * At or above 0.9 collapsed, the title fades in; below that it fades out. The flag check means
	 * a run of callbacks on the same side starts no new animation.
	 */
	private void handleToolbarTitleVisibility(float percentage) {
		if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

			if (!mIsTheTitleVisible) {
				startAlphaAnimation(tv_title, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
				mIsTheTitleVisible = true;
			}

		} else {

			if (mIsTheTitleVisible) {
				startAlphaAnimation(tv_title, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
				mIsTheTitleVisible = false;
			}
		}
	}
	/**
	 * The visibility argument only picks the fade direction; setFillAfter keeps the final alpha
	 * after the animation ends, and the view's own visibility is never changed.
	 */
	public static void startAlphaAnimation(View v, long duration, int visibility) {
		AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
				? new AlphaAnimation(0f, 1f)
				: new AlphaAnimation(1f, 0f);

		alphaAnimation.setDuration(duration);
		alphaAnimation.setFillAfter(true);
		v.startAnimation(alphaAnimation);
	}

}
