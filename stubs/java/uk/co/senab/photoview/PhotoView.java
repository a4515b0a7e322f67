// Stand-in for uk.co.senab.photoview written for this project from its callers; not the library's code.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView that fits its drawable in the centre and zooms it: a double tap toggles between 1x and
 * 2x, a pinch zooms between 1x and 3x, and a drag moves a zoomed image. While zoomed it keeps the
 * touch from its parent (a ViewPager) except when dragged against a side edge.
 */
public class PhotoView extends ImageView {

	private static final float MIN_SCALE = 1f;
	private static final float DOUBLE_TAP_SCALE = 2f;
	private static final float MAX_SCALE = 3f;

	/** Fits the drawable in the view. */
	private final Matrix mBaseMatrix = new Matrix();
	/** The user's zoom and pan on top of the fit. */
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	private final RectF mDisplayRect = new RectF();
	private final float[] mValues = new float[9];

	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;
	private PhotoViewAttacher.OnMatrixChangedListener mMatrixChangeListener;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = detector.getScaleFactor();
				float target = Math.max(MIN_SCALE, Math.min(scale * factor, MAX_SCALE));
				factor = target / scale;
				mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applySuppMatrix();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (getScale() < DOUBLE_TAP_SCALE) {
					float factor = DOUBLE_TAP_SCALE / getScale();
					mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
				} else {
					mSuppMatrix.reset();
				}
				applySuppMatrix();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (mScaleDetector.isInProgress() || getScale() <= MIN_SCALE) {
					return false;
				}
				mSuppMatrix.postTranslate(-distanceX, -distanceY);
				applySuppMatrix();
				// Against the left or right edge, a further sideways drag goes to the parent.
				RectF rect = getDisplayRect();
				boolean atLeft = rect.left >= 0 && distanceX < 0;
				boolean atRight = rect.right <= getWidth() && distanceX > 0;
				if ((atLeft || atRight) && Math.abs(distanceX) > Math.abs(distanceY)) {
					disallowParentIntercept(false);
				}
				return true;
			}
		});
		updateBaseMatrix();
	}

	public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener) {
		mMatrixChangeListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateBaseMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		updateBaseMatrix();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		updateBaseMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if ((action == MotionEvent.ACTION_DOWN && getScale() > MIN_SCALE)
				|| action == MotionEvent.ACTION_POINTER_DOWN) {
			disallowParentIntercept(true);
		}
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	private void disallowParentIntercept(boolean disallow) {
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(disallow);
		}
	}

	/** The zoom of the user matrix: 1 when the drawable just fits. */
	private float getScale() {
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	/** Recomputes the fit for a new drawable or size and drops the user's zoom. */
	private void updateBaseMatrix() {
		// The ImageView constructor can set a drawable before the fields exist.
		if (mSuppMatrix == null) {
			return;
		}
		mBaseMatrix.reset();
		mSuppMatrix.reset();
		Drawable drawable = getDrawable();
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
				&& viewWidth > 0 && viewHeight > 0) {
			float drawableWidth = drawable.getIntrinsicWidth();
			float drawableHeight = drawable.getIntrinsicHeight();
			float scale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);
			mBaseMatrix.postScale(scale, scale);
			mBaseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
					(viewHeight - drawableHeight * scale) / 2f);
		}
		setImageMatrix(getDrawMatrix());
	}

	private Matrix getDrawMatrix() {
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		return mDrawMatrix;
	}

	private RectF getDisplayRect() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			mDisplayRect.setEmpty();
			return mDisplayRect;
		}
		mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		getDrawMatrix().mapRect(mDisplayRect);
		return mDisplayRect;
	}

	/** Keeps the zoomed image over the view (centred when smaller), shows it and reports it. */
	private void applySuppMatrix() {
		RectF rect = getDisplayRect();
		float width = getWidth();
		float height = getHeight();
		float dx = 0;
		float dy = 0;
		if (rect.width() <= width) {
			dx = (width - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < width) {
			dx = width - rect.right;
		}
		if (rect.height() <= height) {
			dy = (height - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < height) {
			dy = height - rect.bottom;
		}
		mSuppMatrix.postTranslate(dx, dy);
		setImageMatrix(getDrawMatrix());
		if (mMatrixChangeListener != null) {
			mMatrixChangeListener.onMatrixChanged(new RectF(getDisplayRect()));
		}
	}
}
