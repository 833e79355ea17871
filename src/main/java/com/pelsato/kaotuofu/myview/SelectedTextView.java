/*
 * Read-only TextView that records the character offset under each touch and, when asked, returns
 * the whitespace-delimited word around that offset with punctuation cut away. onDown sets index,
 * getSelectedWord uses it to set startPoint and selectWord, and getStartPoint and getEndPoint
 * report the span of the last word returned, so getSelectedWord has to be called before
 * getEndPoint.
 */
package com.pelsato.kaotuofu.myview;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SelectedTextView extends TextView implements GestureDetector.OnGestureListener {
	private int index = 0, startPoint = 0, endPoint;
	private GestureDetector detector;
	private String selectWord;

	private String sign[] = new String[] { ",", ".", ":", "!", ";", "?" };

	public SelectedTextView(Context context) {
		this(context, null);
	}

	public SelectedTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelectedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		detector = new GestureDetector(context, this);
	}

	/********************************************** 不可编辑 Start *******************************************/
	@Override
	protected boolean getDefaultEditable() {
		return false;
	}

	/********************************************** 不可编辑 End *******************************************/

	/********************************************** 手势监听 Start *******************************************/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// super is not called, and returning false means this view gets no later events of the
		// gesture, so in effect only onDown runs.
		detector.onTouchEvent(event);
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		Layout layout = getLayout();

		// Adds the scroll offset so that the touch y maps to the correct line of the full text
		// layout.
		int y = getScrollY() + (int) e.getY();
		int line = layout.getLineForVertical(y);
		index = layout.getOffsetForHorizontal(line, (int) e.getX());
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/********************************************** 手势监听 End *******************************************/

	/**
	 * 获取单击的单词
	 * 
	 * @return String
	 */
	public String getSelectedWord() {
		String content;
		// lastSpace is the offset of the last whitespace character, or -1 when there is none, so
		// that lastSpace + 1 gives offset 0.
		Integer lastSpace = 0, nextSpace;
		int space = ' ', nextSpacePosition = 0;
		content = getText().toString();

		// 获得所有空格在文本里的位置
		List<Integer> spaceLists = new ArrayList<Integer>();
		char[] chrAll = content.toCharArray();
		for (int i = 0, len = chrAll.length; i < len; i++) {
			// 判断是否为空白字符(空格、换行、制表符等)
			if (chrAll[i] == space || Character.isWhitespace(chrAll[i])) {
				spaceLists.add(i);
			}
		}

		// 获得最后一个空格的位置，没有空格时整段文本即为一个单词
		if (spaceLists.size() > 0) {
			lastSpace = spaceLists.get(spaceLists.size() - 1);
		} else {
			lastSpace = -1;
		}

		// 下一个空格的位置
		for (int m = 0, len = spaceLists.size(); m < len; m++) {
			nextSpace = spaceLists.get(m);
			// Finds the first whitespace after the touch; if there is none, nextSpacePosition
			// stays 0.
			if ((nextSpace - index) > 0) {
				nextSpacePosition = m;
				break;
			}
		}
		// 获得起始点和结束点
		if (index < lastSpace) {
			// 获得起始点的计算规则
			if (nextSpacePosition <= 0) {
				startPoint = 0;
			} else {
				startPoint = spaceLists.get(nextSpacePosition - 1) + 1;
			}
			// 获得结束点的计算规则
			endPoint = spaceLists.get(nextSpacePosition);
		} else {
			startPoint = (lastSpace + 1);
			endPoint = content.length();
		}
		selectWord = content.substring(startPoint, endPoint);

		//判断所选单词中是否包含标点符号
		if (!TextUtils.isEmpty(selectWord)) {
			// Each punctuation mark found becomes a space and the word is cut at the first one, so
			// "fine." becomes "fine" and "a,b" becomes "a"; a leading mark such as ",word" leaves
			// an empty string.
			for (String aSign : sign) {
				if (selectWord.contains(aSign)) {
					String select = selectWord.replace(aSign, " ");
					if (select.length() > 0) {
						selectWord = select.split(" ")[0];
					}
				}
			}
		}
		return selectWord;
	}

	/**
	 * 获得所选单词在整个文本中的开始位置
	 * 
	 * @return
	 */
	public int getStartPoint() {
		return startPoint;
	}

	/**
	 * 获得所选单词在整个文本中的结束位置
	 * 
	 * @return
	 */
	public int getEndPoint() {
		// Uses the length after trimming, so punctuation removed from the end is not part of the
		// span.
		return startPoint + selectWord.length();
	}

}
