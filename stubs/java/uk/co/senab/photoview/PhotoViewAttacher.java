// Stand-in for uk.co.senab.photoview written for this project from its callers; not the library's code.
package uk.co.senab.photoview;

import android.graphics.RectF;

/** Holds the listener type of PhotoView; the zoom itself lives in PhotoView. */
public class PhotoViewAttacher {

	public interface OnMatrixChangedListener {
		/** Called with the rectangle the drawable now covers, in view coordinates. */
		void onMatrixChanged(RectF rect);
	}
}
