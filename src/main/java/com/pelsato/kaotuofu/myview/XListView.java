package com.pelsato.kaotuofu.myview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down-to-refresh and pull-up (or tap the footer) to load more. Pulling the
 * header down past its full height and letting go calls onRefresh(); pulling the footer up past a
 * threshold, or tapping it, calls onLoadMore(). The owner ends either with stopRefresh() or
 * stopLoadMore() when the data has arrived.
 */
public class XListView extends ListView {

	/** Pull distance is divided by this, so the header follows the finger with some drag. */
	private static final float OFFSET_RADIO = 1.8f;
	/** Footer pull, in dp, that triggers loading more. */
	private static final int PULL_LOAD_MORE_DELTA_DP = 50;
	private static final int TEXT_COLOR = Color.parseColor("#757575");

	private IXListViewListener mListViewListener;

	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	private int mHeaderContentHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private LinearLayout mFooterView;
	private TextView mFooterHintView;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;
	private int mFooterPull;

	private float mLastY = -1;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Header: a zero-height container whose content shows as it is pulled down.
		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.BOTTOM);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderContent.setPadding(0, dp(10), 0, dp(10));
		mHeaderHintView = createHintView(context, "下拉刷新");
		mHeaderTimeView = createHintView(context, "");
		mHeaderTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mHeaderTimeView.setVisibility(View.GONE);
		mHeaderContent.addView(mHeaderHintView);
		mHeaderContent.addView(mHeaderTimeView);
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView, null, false);

		// Footer: its hint is hidden until pull-to-load is enabled; added in setAdapter so it
		// stays last.
		mFooterView = new LinearLayout(context);
		mFooterHintView = createHintView(context, "查看更多");
		mFooterHintView.setPadding(0, dp(12), 0, dp(12));
		mFooterHintView.setVisibility(View.GONE);
		mFooterView.addView(mFooterHintView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mFooterHintView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			mPullRefreshing = false;
			setHeaderVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mPullLoading = false;
			mFooterHintView.setText("查看更多");
			mFooterHintView.setVisibility(View.VISIBLE);
		} else {
			mFooterHintView.setVisibility(View.GONE);
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHintView.setText("下拉刷新");
			setHeaderVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHintView.setText("查看更多");
		}
	}

	/**
	 * Text shown under the header hint, e.g. the time of the last refresh.
	 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText("最近更新：" + time);
		mHeaderTimeView.setVisibility(View.VISIBLE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// At the top: the pull opens the header instead of scrolling.
				setHeaderVisibleHeight((int) (getHeaderVisibleHeight() + deltaY / OFFSET_RADIO));
				mHeaderHintView.setText(getHeaderVisibleHeight() > mHeaderContentHeight
						? "松开刷新数据" : "下拉刷新");
				setSelection(0);
				return true;
			} else if (mEnablePullLoad && !mPullLoading
					&& getLastVisiblePosition() == getCount() - 1
					&& (mFooterPull > 0 || deltaY < 0)) {
				// At the bottom: the pull is counted towards loading more.
				mFooterPull = Math.max(0, (int) (mFooterPull - deltaY / OFFSET_RADIO));
				mFooterHintView.setText(mFooterPull > dp(PULL_LOAD_MORE_DELTA_DP)
						? "松开载入更多" : "查看更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > 0) {
				if (getHeaderVisibleHeight() > mHeaderContentHeight) {
					mPullRefreshing = true;
					mHeaderHintView.setText("正在加载...");
					setHeaderVisibleHeight(mHeaderContentHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setHeaderVisibleHeight(0);
				}
			}
			if (mFooterPull > dp(PULL_LOAD_MORE_DELTA_DP)) {
				startLoadMore();
			}
			mFooterPull = 0;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHintView.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getHeaderVisibleHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		if (mHeaderContentHeight == 0) {
			mHeaderContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mHeaderContentHeight = mHeaderContent.getMeasuredHeight();
		}
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	private TextView createHintView(Context context, String text) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(TEXT_COLOR);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Told when the user asks for a refresh or for more rows.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

}
