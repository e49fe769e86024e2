package com.ixtetec.mobile.dionysos.xms.util;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Counterpart of CollapseAnimation: creating an instance starts the animation at once, and when it
 * ends the layout is left shifted right by panelWidth (the side menu stays open).
 */
public class ExpandAnimation extends TranslateAnimation implements Animation.AnimationListener{

	int panelWidth;
	private LinearLayout slidingLayout;
	public ExpandAnimation(LinearLayout ll, int panelWidth,
			int fromXType, float fromXValue, int toXType, float toXValue,
			int fromYType, float fromYValue, int toYType, float toYValue) {
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType,
				toYValue);

		this.slidingLayout = ll;
		this.panelWidth = panelWidth;

		setDuration(400);
		setFillAfter( false );
		setInterpolator( new AccelerateDecelerateInterpolator() );
		setAnimationListener( this );
		slidingLayout.startAnimation(this);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The parent must be a FrameLayout, as for CollapseAnimation.
		FrameLayout.LayoutParams params	=	(FrameLayout.LayoutParams) slidingLayout.getLayoutParams();
		params.leftMargin = panelWidth;
		params.rightMargin = -panelWidth;
		slidingLayout.clearAnimation();
		slidingLayout.setLayoutParams( params );
		slidingLayout.requestLayout();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
