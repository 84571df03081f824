/*
 * Stand-in for the afinal library's BitmapDisplayConfig (not the real afinal): the largest
 * decode size and the animation FinalBitmap uses when it shows a bitmap.
 */
package net.tsz.afinal.bitmap.core;

import android.view.animation.Animation;

public class BitmapDisplayConfig {

	/** 动画类型：淡入 */
	public static final int FADE_IN = 1;

	private int bitmapWidth;
	private int bitmapHeight;
	private Animation animation;
	private int animationType;

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	public void setBitmapWidth(int bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}

	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public void setBitmapHeight(int bitmapHeight) {
		this.bitmapHeight = bitmapHeight;
	}

	public Animation getAnimation() {
		return animation;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	public int getAnimationType() {
		return animationType;
	}

	public void setAnimationType(int animationType) {
		this.animationType = animationType;
	}
}
