/*
 * Shows one image in a fragment and lets the user pan it with one finger and pinch-zoom it with
 * two. After layout, the image's displayed size is captured, the touch listener is attached and
 * imgProcessAuto fits the image to the screen. Zoom steps bound the scale with limitScale, and
 * drag and zoom steps pull the image back against the view edges with limitRect before pushing the
 * shared matrix to the ImageView. The fields matrix, values and the three MRect ranges are scratch
 * state overwritten by each step, so each step reads them right after filling them.
 * getDownloadDrawable separately decodes a local file sampled toward screen width.
 */
package com.elmenex.view;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elmenex.R;
import com.elmenex.app.BaseFragment;
import com.elmenex.app.IComicApp;

import java.io.File;

public class DownloadImage extends BaseFragment {

	/**
	 * Size of the image as first drawn, taken as drawable bounds times the ImageView's initial
	 * matrix scale; later scaling multiplies these values.
	 */
	private int imgWidth;
	private int imgHeight;
	private ImageView mImageView;
	private String imageUrl;
	
	/**
	 * screenWidth and screenHeight are read once in onCreateView and used only by
	 * getDownloadDrawable, while scrWidth and scrHeight are rewritten by imgProcessAuto (display
	 * size) and initViewRect (view size) and serve as fit target and zoom centre.
	 */
	private int screenWidth;
	private int screenHeight;
	private int scrWidth;
	private int scrHeight;
	
	/**
	 * Drag and pinch rebuild matrix from this copy on every move, so each move applies the total
	 * offset since the press instead of adding small steps.
	 */
	Matrix savedMatrix = new Matrix();// 按下时保存的矩阵
	Matrix matrix = new Matrix();// 实际显示图像所用的矩阵
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;
	// 缩放
	final float ZOOM_MAX = 50;// 最大缩放比例
	final float ZOOM_MIN_IMG = 0.5f;// 最小缩放比例
	final float ZOOM_MIN_SCR = 0.5f;
	PointF start = new PointF();// 第一个手指按下时的点
	private PointF mid = new PointF();// 两个手指的中心点
	float oldDist = 1f;// 两个手指按下时的距离
	/**
	 * Shared by initDispRect and limitScale, each of which overwrites it with the matrix it
	 * inspects.
	 */
	float[] values = new float[9];// 矩阵的值,9个元素
	MRect viewRect = new MRect(); // ImageView的视觉范围
	MRect imgRect = new MRect(); // 原图预想的显示范围
	MRect dispRect = new MRect(); // 移动后图片的逻据范围
	
	/** VIEW状态 普通视图比例 */
	private final int VIEW_ORDINARY = 0;
	/** VIEW状态 满幅视图比例 */
	private final int VIEW_FULL = 1;
	/** VIEW状态 缩放视图比例 */
	private final int VIEW_ZOOM = 2;

	/**
	 * Records which layout was applied last, so onConfigurationChanged can re-apply the same kind
	 * after rotation.
	 */
	private int viewStatus = VIEW_ORDINARY;
	/** true 普通视图, false 满幅视图 */
	private boolean switchOrdinary;
	/** 竖屏- 横屏切换 */
	private boolean isSwap = false;
	
	/**
	 * Stays true only for a tap: a second finger or a move of more than 3 pixels clears it.
	 */
	private boolean isShowMenu = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
		FrameLayout fl = (FrameLayout) inflater.inflate(R.layout.download_image, container, false);
		setFrameLayout(fl);
		return fl;
	}
	
	private void setFrameLayout(FrameLayout fl) {
		mImageView = (ImageView) fl.findViewById(R.id.image_view);
		
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			imageUrl = bundle.getString("imageUrl");
			Log.e("imageviewer", "downloadImg imageUrl = " + imageUrl);
			IComicApp.mFBmap.display(mImageView, imageUrl);
			// Deferred until after layout so the drawable bounds and image matrix hold their
			// laid-out values. Example: bounds 400 wide at scale 2.5 give imgWidth 1000.
			mImageView.post(new Runnable() {

				public void run() {
					int dw = mImageView.getDrawable().getBounds().width();
					int dh = mImageView.getDrawable().getBounds().height();
					Matrix m = mImageView.getImageMatrix();
					float[] values = new float[10];
					m.getValues(values);
					float sx = values[Matrix.MSCALE_X]; // 水平伸缩比例
					float sy = values[Matrix.MSCALE_Y]; // 垂直伸缩比例
					imgWidth = (int)(dw * sx);
					imgHeight = (int)(dh * sy);
					setListener();
					switchOrdinary = true;
					imgProcessAuto();
				}
			});
		} else {
			// Without arguments there is no image to show, so the fragment calls popSelf.
			popSelf();
		}
	}
	
	/**
	 * 屏幕方向变更时调用
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		switch (viewStatus) {
		case VIEW_ORDINARY:
		case VIEW_FULL:
			imgProcessAuto();
			break;
		case VIEW_ZOOM:
			// 横竖屏切换, 所以放大倍数1
			isSwap = true;	// 竖屏- 横屏切换时ImageView的大小要重新取
			imgProcessZoom(1.0f);
			isSwap = false;
			break;
		}
	}

	// 触屏监听
	private void setListener() {
		mImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// Reads the matrix back from the view, so a gesture starts from whatever
					// imgProcessAuto or an earlier gesture left.
					matrix.set(mImageView.getImageMatrix());
					savedMatrix.set(matrix);
					start.set(event.getX(), event.getY());
					mode = DRAG;
					isShowMenu = true;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					// Pinches closer than 10 pixels are ignored, which keeps the later
					// spacing/oldDist ratio away from tiny divisors; mode then stays DRAG.
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(mid, event);
						mode = ZOOM;
					}
					isShowMenu = false;
					break;
				case MotionEvent.ACTION_UP:
					// 继续执行 ACTION_POINTER_UP
				case MotionEvent.ACTION_POINTER_UP:
					// Lifting either finger ends the gesture; a remaining finger does not drag
					// until a new ACTION_DOWN.
					mode = NONE;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						imgProcessDragFrom(savedMatrix, event.getX() - start.x,
								event.getY() - start.y); // 拖动事件
						float x = Math.abs(event.getX() - start.x);
						float y = Math.abs(event.getY() - start.y);
						if (x > 3 || y > 3) {
							isShowMenu = false;
						}
					} else if (mode == ZOOM) {
						// 缩放事件,中心点为屏幕中心
						imgProcessZoomFrom(savedMatrix, spacing(event)
								/ oldDist, scrWidth / 2, scrHeight / 2);
					}
					break;
				}
				// Consuming every event keeps the MOVE and UP events of the gesture coming to this
				// listener.
				return true;
			}
		});
	}
	
	/**
	 * 拖动图像
	 */
	private void imgProcessDragFrom(Matrix srcMatrix, float x, float y) {
		matrix.set(srcMatrix);
		matrix.postTranslate(x, y); // 移动图片
		limitRect();
		mImageView.setImageMatrix(matrix);
		percentShow();
	}

	/**
	 * 双指触摸事件缩放图像
	 */
	private void imgProcessZoomFrom(Matrix srcMatrix, float endScale,
			float midX, float midY) {
		viewStatus = VIEW_ZOOM;
		// The factor is relative to the scale at gesture start: fingers going from 200 to 300
		// pixels apart give 1.5.
		matrix.set(savedMatrix);
		endScale = limitScale(srcMatrix, endScale);
		matrix.postScale(endScale, endScale, midX, midY);// 缩放
		limitRect();
		mImageView.setImageMatrix(matrix);
		percentShow();
	}

	/**
	 * 按当前矩阵缩放图像
	 */
	private void imgProcessZoom(float endScale) {
		viewStatus = VIEW_ZOOM;
		// Reads the current view matrix and refreshes scrWidth and scrHeight from the view bounds
		// before scaling about the view centre.
		matrix.set(mImageView.getImageMatrix());
		initViewRect();
		endScale = limitScale(matrix, endScale);
		matrix.postScale(endScale, endScale, scrWidth / 2, scrHeight / 2);
		limitRect();
		mImageView.setImageMatrix(matrix);
		percentShow();
	}

	/**
	 * 自适应
	 */
	private void imgProcessAuto() {
		// 复位显示模式
		matrix.reset();
		// 取得分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		scrWidth = dm.widthPixels;
		scrHeight = dm.heightPixels;
		// 移动到显示区域中心
		matrix.postTranslate((scrWidth - imgWidth) / 2,
				(scrHeight - imgHeight) / 2);

		if (switchOrdinary) {
			viewStatus = VIEW_ORDINARY;
			// ----------------普通VIEW
			// 取得缩放比例
			float endScale = Math.min((float) scrWidth / (float) imgWidth,
					(float) scrHeight / (float) imgHeight);
			// 控制缩放最大最小比例
			endScale = limitScale(matrix, endScale);
			// 缩放
			matrix.postScale(endScale, endScale, scrWidth / 2, scrHeight / 2);
		} else {
			viewStatus = VIEW_FULL;
			// ----------------满画面VIEW
			float endScale = limitScale(matrix, 1.0f);
			matrix.postScale(endScale, endScale, scrWidth / 2, scrHeight / 2);
		}
		mImageView.setImageMatrix(matrix);
		percentShow();
	}

	// 更新显示范围
	private void percentShow() {
		// Refreshes dispRect from the current matrix.
		if (!initDispRect()) {
			return;
		}
	}

	@SuppressLint("FloatMath")
	private float spacing(MotionEvent event) { // 双手指间距离
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) { // 双指中心点
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * ImageView视觉范围
	 */
	private void initViewRect() {
		if (isSwap) {
			// 屏幕坐标系变换. 转化90度. 竖屏- 横屏切换时ImageView的大小要重新取
			viewRect.left = mImageView.getTop();
			viewRect.right = mImageView.getBottom();
			viewRect.top = mImageView.getLeft();
			viewRect.bottom = mImageView.getRight();
		}
		else {
			viewRect.left = mImageView.getLeft();
			viewRect.right = mImageView.getRight();
			viewRect.top = mImageView.getTop();
			viewRect.bottom = mImageView.getBottom();
		}
		// Overwrites the display-based values set by imgProcessAuto, so later pinches centre on
		// the ImageView rather than the display.
		scrWidth = viewRect.right - viewRect.left;
		scrHeight = viewRect.bottom - viewRect.top;
	}

	/**
	 * 原图预想显示范围
	 */
	private void initImgRect() {
		// 原图显示范围
		Rect orgRect = mImageView.getDrawable().getBounds();
		imgRect.left = orgRect.left;
		imgRect.right = orgRect.right;
		imgRect.top = orgRect.top;
		imgRect.bottom = orgRect.bottom;
	}

	/**
	 * 画面显示范围
	 */
	private boolean initDispRect() {
		// Both bottom and right use MSCALE_X, so the height is scaled by the horizontal factor.
		matrix.getValues(values);
		dispRect.left = (int) values[Matrix.MTRANS_X]; // 显示区域左上角的起始X坐标
		dispRect.right = (int) (values[Matrix.MTRANS_X] + imgWidth * values[Matrix.MSCALE_X]);// 右
		dispRect.top = (int) values[Matrix.MTRANS_Y]; // 上Y坐标
		dispRect.bottom = (int) (values[Matrix.MTRANS_Y] + imgHeight
				* values[Matrix.MSCALE_X]);// 下
		return true;
	}

	/**
	 * 画面移动范围
	 */
	private void limitRect() {
		initViewRect();
		initImgRect();
		initDispRect();
		float moveX = 0;
		float moveY = 0;
		// On each axis the image moves only when both its edges lie on the same side of the view
		// edges, by the smaller gap. With view 0..1080, 100..1500 moves by -100 to 0..1400,
		// -500..1000 moves by 80 to -420..1080, and 100..900 stays.
		if (dispRect.left > viewRect.left && dispRect.right > viewRect.right) {
			// 靠左侧边了
			moveX = -Math.min(dispRect.left - viewRect.left, dispRect.right
					- viewRect.right);
		} else if (dispRect.left < viewRect.left
				&& dispRect.right < viewRect.right) {
			// 靠右侧边了
			moveX = -Math.max(dispRect.left - viewRect.left, dispRect.right
					- viewRect.right);
		}
		if (dispRect.top > viewRect.top && dispRect.bottom > viewRect.bottom) {
			// 靠上边了
			moveY = -Math.min(dispRect.top - viewRect.top, dispRect.bottom
					- viewRect.bottom);
		} else if (dispRect.top < viewRect.top
				&& dispRect.bottom < viewRect.bottom) {
			// 靠下边了
			moveY = -Math.max(dispRect.top - viewRect.top, dispRect.bottom
					- viewRect.bottom);
		}
		// 图片进行移动
		matrix.postTranslate(moveX, moveY);
	}

	/**
	 * 计算缩放倍数
	 * 
	 * @param src 当前矩阵
	 * @param endScale 期望的缩放倍数
	 * @return 限制后的缩放倍数
	 */
	private float limitScale(Matrix src, float endScale) {
		src.getValues(values);
		// Caps the resulting absolute scale (factor times current MSCALE_X) at ZOOM_MAX.
		if (endScale > ZOOM_MAX / values[Matrix.MSCALE_X]) {
			endScale = ZOOM_MAX / values[Matrix.MSCALE_X];
		}
		else if (endScale < ZOOM_MIN_IMG / values[Matrix.MSCALE_X]) {
			// Below half size the floor drops to the smaller half-screen fit: image 2000x1000 at
			// scale 1 on 1080x1920 gives scaleX 0.27 and scaleY 0.96, so a request of 0.2 becomes
			// min(0.5, 0.27) = 0.27, while 0.4 is kept since it is not below both.
			if (imgWidth != 0 && imgHeight != 0) {
				float scaleX = scrWidth * ZOOM_MIN_SCR
						/ imgWidth / values[Matrix.MSCALE_X];
				float scaleY = scrHeight * ZOOM_MIN_SCR
						/ imgHeight / values[Matrix.MSCALE_X];
				if (endScale < scaleX && endScale < scaleY) {
					endScale = Math.min(ZOOM_MIN_IMG / values[Matrix.MSCALE_X],
							Math.min(scaleX, scaleY));
				}
			} else {
				// With no known image size the floor is plain half size.
				endScale = ZOOM_MIN_IMG / values[Matrix.MSCALE_X];
			}
		}
		return endScale;
	}
	
	private class MRect {
		/**
		 * -1 marks a range not yet filled.
		 */
		int left = -1;
		int right = -1;
		int top = -1;
		int bottom = -1;
	}
	
	/**
	 * 获取图片
	 */
	public Drawable getDownloadDrawable(String fullPathName) {
		File file = new File(fullPathName);
		Drawable drawable = null;
		if (file.exists()) {
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				// With inJustDecodeBounds set only outWidth and outHeight are filled; pic is not
				// kept.
				Bitmap pic = BitmapFactory.decodeFile(fullPathName, opts);
				float scalePic = (float) opts.outWidth / opts.outHeight;
				float picHeight;
				if (scalePic > 0) {
					picHeight = screenWidth / scalePic;
				} else {
					picHeight = screenWidth;
				}
				// The decoder ignores the out fields; the sample size keeps the bitmap near the
				// screen width.
				opts.inSampleSize = opts.outWidth / screenWidth;
				opts.outHeight = (int) picHeight;
				opts.outWidth = screenWidth;
				opts.inJustDecodeBounds = false;
				pic = BitmapFactory.decodeFile(fullPathName, opts);
				drawable = new BitmapDrawable(getActivity().getResources(), pic);
			} catch (Exception e) {
			}

		}
		// Null when the file is missing or any step throws.
		return drawable;
	}

}
