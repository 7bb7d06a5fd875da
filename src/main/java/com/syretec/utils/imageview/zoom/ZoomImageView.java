package com.syretec.utils.imageview.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView that zooms with a pinch or a double tap and pans while zoomed. With a horizontal
 * padding it is the image under ClipImageLayout's square crop box: the image always covers the
 * box, and clip() returns the part inside it.
 */
public class ZoomImageView extends ImageView implements GestureCallback {
	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final GestureTracker tracker;
	private final GestureDetector doubleTapDetector;
	// Inset of the crop box from the left and right edges in pixels; 0 means no crop box
	private int horizontalPadding;
	// Scale of the fitted image
	private float minScale = 1;

	public ZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		// The tracker reports pinches, drags and flings back through onScale, onDrag and onFling.
		tracker = GestureTracker.create(context, this);
		doubleTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Zoomed in: back to the fitted size; else twice that size around the tap
				if (isZoomed()) {
					resetZoom();
				} else {
					// Not zoomed means the image is at minScale, so this doubles it; onScale caps
					// the result at four times.
					onScale(2, e.getX(), e.getY());
				}
				return true;
			}
		});
	}

	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
		resetZoom();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetZoom();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetZoom();
	}

	/**
	 * Fits the image: whole and centred, or with a crop box, just covering the box.
	 */
	public void resetZoom() {
		Drawable drawable = getDrawable();
		// Before layout the width is 0; onSizeChanged calls this again once the view is sized.
		if (drawable == null || getWidth() == 0) {
			return;
		}
		float width = drawable.getIntrinsicWidth(), height = drawable.getIntrinsicHeight();
		float box = getWidth() - 2 * horizontalPadding;
		// Example, 1080x1920 view with a 4000x3000 image. With no padding, min(0.27, 0.64) = 0.27
		// fits it whole at 1080x810. With padding 40 the box is 1000, and max(0.25, 0.33) = 0.33
		// gives 1333x1000, which just covers the box.
		minScale = horizontalPadding == 0 ? Math.min(getWidth() / width, getHeight() / height)
				: Math.max(box / width, box / height);
		matrix.setScale(minScale, minScale);
		// Centred in the view, which is also the centre of the crop box.
		matrix.postTranslate((getWidth() - width * minScale) / 2, (getHeight() - height * minScale) / 2);
		setImageMatrix(matrix);
	}

	/**
	 * The part of the image inside the crop box, as it is shown.
	 */
	public Bitmap clip() {
		// Renders the view as it is shown, so the crop follows the current zoom and pan.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		int box = getWidth() - 2 * horizontalPadding;
		// The box is centred vertically. Example: a 1080x1920 view with padding 40 gives a 1000
		// box whose top is (1920 - 1000) / 2 = 460. The view must be at least as tall as the box.
		return Bitmap.createBitmap(bitmap, horizontalPadding, (getHeight() - box) / 2, box, box);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		doubleTapDetector.onTouchEvent(event);
		tracker.onTouchEvent(event);
		// A pinch or a zoomed image keeps the touch; at the fitted size a pager may swipe
		getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || isZoomed());
		// Always true, so the view receives the rest of every gesture.
		return true;
	}

	@Override
	public void onScale(float scale, float focusX, float focusY) {
		// Kept between the fitted size and four times it
		float factor = Math.max(minScale, Math.min(getScale() * scale, minScale * 4)) / getScale();
		matrix.postScale(factor, factor, focusX, focusY);
		keepInBounds();
	}

	@Override
	public void onDrag(float dx, float dy) {
		matrix.postTranslate(dx, dy);
		keepInBounds();
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		// The image stops where the finger leaves it
	}

	private float getScale() {
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private boolean isZoomed() {
		// The 1% margin lets a scale rounded back near the fitted size still count as not zoomed.
		return getScale() > minScale * 1.01f;
	}

	/**
	 * Centres the image along a side where it is smaller than the view, and elsewhere closes any
	 * gap at the edges; with a crop box the box's edges count.
	 */
	private void keepInBounds() {
		if (getDrawable() == null) {
			return;
		}
		RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		matrix.mapRect(rect);
		// Top edge of the crop box, the same (height - box) / 2 that clip uses.
		float top = horizontalPadding == 0 ? 0 : (getHeight() - getWidth() + 2 * horizontalPadding) / 2f;
		matrix.postTranslate(shift(rect.left, rect.right, horizontalPadding, getWidth() - horizontalPadding),
				shift(rect.top, rect.bottom, top, getHeight() - top));
		setImageMatrix(matrix);
	}

	// How far to move the span start..end so it is centred in min..max, or covers it
	private static float shift(float start, float end, float min, float max) {
		// A span that fits is centred. Example: 0..500 in 0..1000 moves by 250.
		if (end - start <= max - min) {
			return (min + max - start - end) / 2;
		}
		// A span longer than the range can show a gap at one edge only. Example: 50..1300 in
		// 0..1000 moves by -50.
		return start > min ? min - start : (end < max ? max - end : 0);
	}
}
