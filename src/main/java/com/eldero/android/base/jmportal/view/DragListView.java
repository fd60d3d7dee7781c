/*
 * Handles every touch itself. The row under the down event is remembered and moves are swallowed,
 * so the list does not scroll by dragging. On release, the start row and the row under the finger
 * go to the listener.
 */
package com.eldero.android.base.jmportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可拖动排序的列表：按下一行，在另一行处松开，把两行的位置交给DropListener。
 */
public class DragListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener dropListener;
	private int dragPosition = INVALID_POSITION;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragPosition = position;
			return true;
		case MotionEvent.ACTION_MOVE:
			return true;
		case MotionEvent.ACTION_UP:
			// A release below the last visible child counts as the last item; with 5 items, a
			// release under the bottom row gives the index 4.
			if (position == INVALID_POSITION && getChildCount() > 0
					&& ev.getY() > getChildAt(getChildCount() - 1).getBottom()) {
				position = getCount() - 1;
			}
			// There is no callback when the press or the release missed every row, or when both
			// hit the same row.
			if (dropListener != null && dragPosition != INVALID_POSITION && position != INVALID_POSITION
					&& position != dragPosition) {
				dropListener.drop(dragPosition, position);
			}
			// The start row is reset so the next press begins a new gesture.
			dragPosition = INVALID_POSITION;
			return true;
		}
		// Other actions, such as cancel, fall through to normal list handling.
		return super.onTouchEvent(ev);
	}
}
