/*
 * The matrix maps bitmap pixels to view coordinates, and onSizeChanged sets it once. Each gesture
 * copies it into savedMatrix, and every move rebuilds it from that copy plus the change since the
 * gesture began, so small steps never pile up rounding errors. twoFingers picks between
 * scale-and-rotate and drag.
 */
package com.meldenor.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one bitmap through a matrix: one finger moves it, two fingers scale and rotate it about
 * their midpoint. A touch that starts outside the bitmap is not taken, so a layer underneath can
 * take it. A bitmap larger than the view is first scaled down to fit and centred.
 */
public class SandboxView extends View {
	private final Bitmap bitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	/**
	 * Set after the first fit, so a later resize does not undo where the user has moved the
	 * bitmap.
	 */
	private boolean placed;
	private boolean twoFingers;
	private float startX, startY, startDistance, startAngle, midX, midY;

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (bitmap == null || placed || w == 0 || h == 0) {
			return;
		}
		placed = true;
		// The outer min only ever shrinks: a 2000x1000 bitmap in a 1000x1000 view gets scale 0.5,
		// is drawn at 1000x500 and is moved down by (1000-500)/2 = 250.
		float scale = Math.min(1f, Math.min((float) w / bitmap.getWidth(),
				(float) h / bitmap.getHeight()));
		matrix.setScale(scale, scale);
		matrix.postTranslate((w - bitmap.getWidth() * scale) / 2,
				(h - bitmap.getHeight() * scale) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Returning false on the down event means no later event of this gesture is sent
				// here.
				if (!onBitmap(event.getX(), event.getY())) {
					return false;
				}
				startDrag(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Only the second finger starts a pinch; a third finger changes nothing.
				if (event.getPointerCount() == 2) {
					savedMatrix.set(matrix);
					startDistance = distance(event);
					startAngle = angle(event);
					midX = (event.getX(0) + event.getX(1)) / 2;
					midY = (event.getY(0) + event.getY(1)) / 2;
					// Two fingers at the same point give distance 0, and the pinch is not started,
					// so the move step never divides by zero.
					twoFingers = startDistance > 0;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The finger that stays down carries on moving the bitmap from where it is.
				int stays = event.getActionIndex() == 0 ? 1 : 0;
				// The count still includes the finger being lifted, so 2 means exactly one finger
				// stays; restarting the drag from that finger stops the bitmap from jumping.
				if (event.getPointerCount() == 2) {
					startDrag(event.getX(stays), event.getY(stays));
				}
				break;
			case MotionEvent.ACTION_MOVE:
				matrix.set(savedMatrix);
				if (twoFingers && event.getPointerCount() >= 2) {
					float scale = distance(event) / startDistance;
					matrix.postScale(scale, scale, midX, midY);
					matrix.postRotate(angle(event) - startAngle, midX, midY);
				} else if (!twoFingers) {
					matrix.postTranslate(event.getX() - startX, event.getY() - startY);
				}
				invalidate();
				break;
			default:
				break;
		}
		return true;
	}

	private void startDrag(float x, float y) {
		savedMatrix.set(matrix);
		startX = x;
		startY = y;
		twoFingers = false;
	}

	private boolean onBitmap(float x, float y) {
		Matrix inverse = new Matrix();
		// Inverting fails once the scale has collapsed to zero, and such a touch is refused.
		if (bitmap == null || !matrix.invert(inverse)) {
			return false;
		}
		float[] point = { x, y };
		// The touch is mapped back into bitmap pixels, so the test holds for any rotation, and the
		// edges count as inside.
		inverse.mapPoints(point);
		return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth()
				&& point[1] <= bitmap.getHeight();
	}

	private static float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	private static float angle(MotionEvent event) {
		// The direction from finger 0 to finger 1 in degrees; the change since the pinch began is
		// the rotation.
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
				event.getX(1) - event.getX(0)));
	}
}
