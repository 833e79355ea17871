package com.pelsato.kaotuofu.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A ListView whose rows can be put in order by dragging: press a row, move the finger over
 * another row and the pressed row moves there. getList() gives the items in the order reached.
 * It is used with a DragListAdapter.
 */
public class DragView extends ListView {

	/** Position of the row under the finger while dragging; INVALID_POSITION when idle. */
	private int dragPosition = INVALID_POSITION;

	public DragView(Context context) {
		super(context);
	}

	public DragView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The adapter's items in their current order; null while no adapter is set (a set without an
	 * ordering question).
	 */
	public ArrayList getList() {
		return getAdapter() == null ? null : ((DragListAdapter) getAdapter()).getList();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			dragPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (dragPosition != INVALID_POSITION) {
				((DragListAdapter) getAdapter()).setDraggingPosition(dragPosition);
				// The row's moves are handled here instead of scrolling the list.
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION && position != dragPosition) {
				((DragListAdapter) getAdapter()).move(dragPosition, position);
				dragPosition = position;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			((DragListAdapter) getAdapter()).setDraggingPosition(INVALID_POSITION);
			dragPosition = INVALID_POSITION;
			break;
		default:
			break;
		}
		return true;
	}

}
