/*
 * Moves a LinearLayout with a translate animation that configures itself and starts on that layout
 * inside its constructor, so creating an instance is enough to run it.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class CollapseAnimation extends TranslateAnimation implements Animation.AnimationListener{

	int panelWidth;
	private LinearLayout slidingLayout;
	public CollapseAnimation(LinearLayout ll, int panelWidth,
			int fromXType, float fromXValue, int toXType, float toXValue,
			int fromYType, float fromYValue, int toYType, float toYValue) {
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType,
				toYValue);
		
		this.slidingLayout = ll;
		this.panelWidth = panelWidth;
		
		// Runs for 400 ms, eases in and out, and drops the end offset once finished, so the layout
		// returns to its laid-out position.
		setDuration(400);
		setFillAfter( false ); 
		setInterpolator( new AccelerateDecelerateInterpolator() );
		setAnimationListener( this );
		
		// The layout's params must be FrameLayout.LayoutParams or the cast throws; both horizontal
		// margins are zeroed before the animation starts.
		FrameLayout.LayoutParams params	=	(FrameLayout.LayoutParams) slidingLayout.getLayoutParams();
        params.rightMargin=0;
        params.leftMargin=0;
		slidingLayout.setLayoutParams( params );
		 slidingLayout.requestLayout();
		slidingLayout.startAnimation(this);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
			
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
