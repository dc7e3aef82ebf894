/*
 * A custom View that draws a NumericWheelAdapter as five rows centred on currentItem, and turns
 * touch gestures into item changes. onTouchEvent runs a small state machine over ScrollState,
 * downY and offset. It moves the item a whole row at a time through setCurrentItem, which wraps or
 * clamps through index. onDraw reads the same fields, so the part of a drag smaller than a row
 * shows as a partial shift. Row height comes from the text size, so setTextSize also drives
 * measuring.
 */
package com.sylaria.feimaotui.util.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 滚轮：显示当前项及上下各两项，当前项带单位（label）。上下拖动换项，轻点当前项上方或下方的一项就选中它；
 * 循环（cyclic）时越过最后一项回到第一项。手指抬起时若换了项，通知 DateChangeListener。
 */
public class WheelView extends View {
	/**
	 * Odd, so the drawn rows run from -2 to 2 around the current item.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private NumericWheelAdapter adapter;
	private int currentItem;
	private String label = "";
	private boolean cyclic;
	private DateChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * How far, in pixels, a press may travel and still count as a tap.
	 */
	private final int touchSlop;
	/**
	 * Twice the text size, and set only in setTextSize, so the rows, the measured height and the
	 * drag steps all follow the text size.
	 */
	private float itemHeight;
	private ScrollState state;
	/**
	 * Moved by each whole-row step of a drag, so it stays the reference point for the part of a
	 * row not yet used.
	 */
	private float downY;
	/**
	 * Pixels of drag left over below one row, drawn as a shift of all rows; reset to 0 on release.
	 */
	private float offset;
	/**
	 * The item when the finger went down, so that release can tell whether to notify.
	 */
	private int itemAtDown;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		paint.setTextAlign(Paint.Align.CENTER);
		setTextSize(18);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// 项数变少时停在最后一项（不绕回）
		currentItem = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem));
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setOnItemSelectedListener(DateChangeListener listener) {
		this.listener = listener;
	}

	/** size in dp */
	public void setTextSize(int size) {
		// dp times density gives pixels: 18 dp at density 2 is 36 px text, 72 px rows and a wheel
		// 360 px tall before padding.
		paint.setTextSize(size * getResources().getDisplayMetrics().density);
		itemHeight = paint.getTextSize() * 2;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int item) {
		currentItem = index(item);
		invalidate();
	}

	/** The item shown at this position: wrapped when cyclic, held at the ends otherwise. */
	private int index(int item) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// With no adapter or no items, the position comes back unchanged, which also avoids a
		// modulo by zero.
		if (count == 0) {
			return item;
		}
		if (cyclic) {
			// The double modulo keeps negative positions in range: -1 with 12 items gives (-1 +
			// 12) % 12 = 11.
			return (item % count + count) % count;
		}
		// With 12 items, 14 clamps to 11 and -3 clamps to 0.
		return Math.max(0, Math.min(count - 1, item));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Wide enough for four digits plus the label.
		int width = (int) paint.measureText("0000" + label) + getPaddingLeft() + getPaddingRight();
		int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float center = getHeight() / 2f;
		int count = adapter.getItemsCount();
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int item = currentItem + i;
			// Past either end of a non-cyclic wheel, the row stays blank instead of repeating the
			// end item.
			if (!cyclic && (item < 0 || item >= count)) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			String text = String.valueOf(adapter.getItem(index(item))) + (i == 0 ? label : "");
			// Subtracting half of descent plus ascent puts the middle of the text on the row line;
			// offset moves every row with the finger.
			float y = center + i * itemHeight + offset - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
		paint.setColor(Color.LTGRAY);
		// The two lines frame the centre row.
		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			state = ScrollState.CLICK;
			downY = event.getY();
			itemAtDown = currentItem;
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - downY;
			// Only travel past touchSlop turns the press into DAGGLE; until then it stays a
			// possible tap.
			if (state == ScrollState.CLICK && Math.abs(dy) > touchSlop) {
				state = ScrollState.DAGGLE;
			}
			if (state == ScrollState.DAGGLE) {
				// 手指上移一项的高度，就换到下一项
				int steps = (int) (-dy / itemHeight);
				if (steps != 0) {
					setCurrentItem(currentItem + steps);
					downY -= steps * itemHeight;
				}
				offset = event.getY() - downY;
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// CANCEL never selects; a press that never became a drag selects by where it was
			// lifted.
			if (state == ScrollState.CLICK && event.getAction() == MotionEvent.ACTION_UP) {
				// Counts rows from the centre and rounds: lifting 80 px below centre with 72 px
				// rows gives round(1.11) = 1, the next item, and lifting near the centre gives 0
				// and no change.
				setCurrentItem(currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
				performClick();
			}
			offset = 0;
			invalidate();
			// Notifies once per gesture, on release, and only if the item differs from the one at
			// DOWN, so a drag out and back again sends nothing.
			if (currentItem != itemAtDown && listener != null) {
				listener.onItemSelected(currentItem);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
