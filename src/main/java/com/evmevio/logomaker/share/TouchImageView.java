/*
 * Pinch zoom for an ImageView: every touch goes to a ScaleGestureDetector whose listener keeps a
 * running zoom factor and a matrix holding the total scale. At factor 1 the view falls back to
 * FIT_CENTER; above it, the matrix scale type shows the zoomed image.
 */
package com.evmevio.logomaker.share;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image zooms with a pinch, between its fitted size and four times that.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private final ScaleGestureDetector scaleDetector;
    private final Matrix zoomMatrix = new Matrix();
    private float zoom = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the product to the range 1 to MAX_ZOOM; zoom 3.5 with a scale factor of
                // 1.5 gives 5.25, which is clamped to 4.
                float next = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                if (zoom == 1f) {
                    // Zooming starts from the fitted image
                    zoomMatrix.set(getImageMatrix());
                }
                // Scales by the ratio of new to old zoom about the pinch focus, so the matrix
                // always holds the total zoom; going from 2 to 3 post-scales by 1.5.
                zoomMatrix.postScale(next / zoom, next / zoom, detector.getFocusX(), detector.getFocusY());
                zoom = next;
                // Back at 1 the fitted scale type takes over again, so the next pinch reloads the
                // matrix from it.
                if (zoom == 1f) {
                    setScaleType(ScaleType.FIT_CENTER);
                } else {
                    setScaleType(ScaleType.MATRIX);
                    setImageMatrix(zoomMatrix);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Consumes every event so the detector receives the whole gesture; super.onTouchEvent is
        // never called, so the view's own click handling does not run.
        return true;
    }
}
