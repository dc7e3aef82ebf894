/*
 * Full-screen walkthrough of five guide images, paged by horizontal flings. onCreate shows the
 * first image and routes the view's touch events through a GestureDetector that calls back into
 * onFling. currentPage holds the shown index, and a left fling past the last image closes the
 * screen.
 */
package com.sylaria.feimaotui.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;

@SuppressLint("ClickableViewAccessibility")
public class LookForGuideA extends BaseActivity implements OnGestureListener, OnTouchListener {

	private ImageView guideView;

	private int currentPage = 0;
	private GestureDetector gestureDetector;
	private int swipeThreshold = 20;
	private int velocityThreshold = 0;

	public Boolean guideShown = false;
	// 引导图片数组
	private int[] guideImages = { R.drawable.daotu1, R.drawable.daotu2, R.drawable.daotu3, R.drawable.daotu4,
			R.drawable.daotu5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		guideView = (ImageView) findViewById(R.id.iv);
		guideView.setBackgroundDrawable(getResources().getDrawable(guideImages[0]));
		guideView.setOnTouchListener(this);
		// onDown returns false, so the detector does not consume ACTION_DOWN. Being long-clickable
		// lets the view itself take that event, so the rest of the gesture keeps reaching onTouch
		// and a fling can be detected.
		guideView.setLongClickable(true);
		// Uses this activity as the gesture listener.
		gestureDetector = new GestureDetector(this);

	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float arg3) {
		// A left swipe needs more than 20 px of travel from the first point to the last; with
		// velocityThreshold at 0, any nonzero horizontal speed counts.
		if ((e1.getX() - e2.getX()) > swipeThreshold && Math.abs(velocityX) > velocityThreshold) {// 向左滑
			currentPage++;
			// 4 is the last index of the five-image array, so the two must change together. On
			// page 4 a left swipe makes 5, which is reset to 4, and the activity finishes.
			if (currentPage > 4) {
				currentPage = 4;
				finish();
			} else {
				guideView.setBackgroundDrawable(getResources().getDrawable(guideImages[currentPage]));
			}
		} else if ((e2.getX() - e1.getX()) > swipeThreshold && Math.abs(velocityX) > velocityThreshold) {// 向右滑
			currentPage--;
			// On page 0 a right swipe gives -1, which is reset to 0 with no redraw.
			if (currentPage < 0)
				currentPage = 0;
			else
				guideView.setBackgroundDrawable(getResources().getDrawable(guideImages[currentPage]));
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		return;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		return;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

}
