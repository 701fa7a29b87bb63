package talsato.dualphotoframes.butterfly;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayDeque;

/**
 * Lays its adapter's views out in one horizontal row, each as tall as the list and as wide as it
 * measures. A drag or a fling scrolls the row, and a tap on an item calls the item click
 * listener with its position. Only the items in view are children; views that scroll out are
 * handed back to the adapter as convertView.
 */
public class Pa_HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private final Scroller mScroller;
	private final GestureDetector mGesture;
	private final int mTouchSlop;
	private final ArrayDeque<View> mScrap = new ArrayDeque<View>();
	/** Item widths, measured once per data change or height change; null before the first layout. */
	private int[] mWidths;
	private int mItemHeight = -1;
	private int mOffset;
	private int mMaxOffset;
	private int mDownOffset;
	private int mFirst;
	private boolean mDataChanged = true;
	private MotionEvent mDown;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	/** Moves the fling one animation frame on, until the scroller is done. */
	private final Runnable mFlinger = new Runnable() {
		@Override
		public void run() {
			if (mScroller.computeScrollOffset()) {
				setOffset(mScroller.getCurrX());
				postOnAnimation(this);
			}
		}
	};

	public Pa_HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mGesture = new GestureDetector(context, new GestureDetector.OnGestureListener() {
			public boolean onDown(MotionEvent e) {
				mScroller.forceFinished(true);
				mDownOffset = mOffset;
				return true;
			}

			public void onShowPress(MotionEvent e) {
			}

			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
							&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
						int position = mFirst + i;
						performItemClick(child, position, mAdapter.getItemId(position));
						return true;
					}
				}
				return false;
			}

			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				getParent().requestDisallowInterceptTouchEvent(true);
				setOffset(e1 == null ? mOffset + (int) dx : mDownOffset + Math.round(e1.getX() - e2.getX()));
				return true;
			}

			public void onLongPress(MotionEvent e) {
			}

			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				mScroller.fling(mOffset, 0, (int) -vx, 0, 0, mMaxOffset, 0, 0);
				removeCallbacks(mFlinger);
				postOnAnimation(mFlinger);
				return true;
			}
		});
		mGesture.setIsLongpressEnabled(false);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		mScroller.forceFinished(true);
		mOffset = 0;
		mScrap.clear();
		removeAllViewsInLayout();
		mDataChanged = true;
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls so that the item at position starts at the left edge (as far as the row allows). */
	@Override
	public void setSelection(int position) {
		if (mWidths == null) {
			return;
		}
		int x = 0;
		for (int i = 0; i < position && i < mWidths.length; i++) {
			x += mWidths[i];
		}
		setOffset(x);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		if (mode != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
			// Without an exact height the row is as tall as its first item.
			View first = mAdapter.getView(0, null, this);
			first.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			int h = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (mode == MeasureSpec.AT_MOST) {
				h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int h = b - t - getPaddingTop() - getPaddingBottom();
		if (mDataChanged || h != mItemHeight) {
			measureItems(h);
		}
		mMaxOffset = Math.max(0, total() - (r - l - getPaddingLeft() - getPaddingRight()));
		mOffset = Math.min(mOffset, mMaxOffset);
		layoutChildren();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mFlinger);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (mDown != null) {
					mDown.recycle();
				}
				mDown = MotionEvent.obtain(ev);
				// A touch during a fling stops it and does not reach the item below.
				return !mScroller.isFinished();
			case MotionEvent.ACTION_MOVE:
				if (mDown != null && Math.abs(ev.getX() - mDown.getX()) > mTouchSlop) {
					// A child took the down; the drag is ours from here, so the detector needs it.
					mGesture.onTouchEvent(mDown);
					return true;
				}
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mGesture.onTouchEvent(ev);
		return true;
	}

	/** Measures every item once with the list's height, to know each item's place in the row. */
	private void measureItems(int height) {
		mDataChanged = false;
		mItemHeight = height;
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		mWidths = new int[count];
		View view = null;
		for (int i = 0; i < count; i++) {
			view = mAdapter.getView(i, view, this);
			measureItem(view);
			mWidths[i] = view.getMeasuredWidth();
		}
	}

	private void measureItem(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		int widthSpec = lp != null && lp.width >= 0
				? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, mItemHeight), MeasureSpec.EXACTLY));
	}

	private int total() {
		int sum = 0;
		for (int w : mWidths) {
			sum += w;
		}
		return sum;
	}

	private void setOffset(int offset) {
		offset = Math.max(0, Math.min(offset, mMaxOffset));
		if (offset != mOffset) {
			mOffset = offset;
			layoutChildren();
			invalidate();
		}
	}

	/** Makes the items that overlap the visible width the children, placed at the current offset. */
	private void layoutChildren() {
		if (mWidths == null || mAdapter == null) {
			return;
		}
		SparseArray<View> old = new SparseArray<View>();
		for (int i = 0; i < getChildCount(); i++) {
			old.put(mFirst + i, getChildAt(i));
		}
		detachAllViewsFromParent();
		boolean recycle = mAdapter.getViewTypeCount() == 1;
		int left = getPaddingLeft();
		int right = getWidth() - getPaddingRight();
		int top = getPaddingTop();
		int x = left - mOffset;
		mFirst = -1;
		for (int p = 0; p < mWidths.length && x < right; x += mWidths[p++]) {
			if (x + mWidths[p] <= left) {
				continue;
			}
			if (mFirst < 0) {
				mFirst = p;
			}
			View child = old.get(p);
			if (child != null) {
				old.remove(p);
				attachViewToParent(child, -1, child.getLayoutParams());
			} else {
				child = mAdapter.getView(p, recycle ? mScrap.poll() : null, this);
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
				measureItem(child);
			}
			child.layout(x, top, x + mWidths[p], top + mItemHeight);
		}
		for (int i = 0; i < old.size(); i++) {
			removeDetachedView(old.valueAt(i), false);
			if (recycle) {
				mScrap.add(old.valueAt(i));
			}
		}
	}
}
