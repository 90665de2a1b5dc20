/*
 * An ImageView that fits its image centred in the view, then lets the user pinch-zoom between 1x
 * and 4x of that fit and drag the zoomed image, all through one Matrix drawn with
 * ScaleType.MATRIX. setImageBitmap or setImageDrawable record the image size, and onMeasure uses
 * it to compute the fit scale, the centring offsets and the fitted display size. The touch
 * listener passes every event to a ScaleGestureDetector whose ScaleListener changes scale and the
 * matrix, then handles drag and tap itself. Both paths clamp the translation so image edges are
 * not pulled inside the view along an axis where the image overflows it.
 */
package com.welvoza.electronicscalculatorpro.ZoomImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomableImageView extends AppCompatImageView
{
    Matrix matrix = new Matrix();
    ScaleGestureDetector scaleDetector;
    Context context;
    /**
     * 0 means no gesture, 1 a one-finger drag, 2 a pinch or second finger.
     */
    int touchMode = 0;
    PointF lastTouch = new PointF();
    PointF startTouch = new PointF();
    float minScale = 1.0f;
    float maxScale = 4f;
    float scale = 1.0f;
    float[] matrixValues;
    float viewWidth;
    float viewHeight;
    /**
     * Despite the names, these hold how far the zoomed image exceeds the view on each axis;
     * panning keeps the translation between their negative and 0.
     */
    float minTranslateX;
    float minTranslateY;
    /**
     * On-screen size of the image at the fitted scale, before any user zoom.
     */
    float displayWidth;
    float displayHeight;
    float imageWidth;
    float imageHeight;
    float offsetX;
    float offsetY;

    public ZoomableImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        super.setClickable(true);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // This translation is discarded when onMeasure calls setScale.
        matrix.setTranslate(1f, 1f);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent rawEvent)
            {
                // The detector sees each event first, so onScaleBegin can set touchMode to 2
                // before the switch below runs.
                scaleDetector.onTouchEvent(rawEvent);
                matrix.getValues(matrixValues);
                float transX = matrixValues[Matrix.MTRANS_X];
                float transY = matrixValues[Matrix.MTRANS_Y];
                PointF newTouch = new PointF(rawEvent.getX(), rawEvent.getY());

                switch (rawEvent.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(rawEvent.getX(), rawEvent.getY());
                        startTouch.set(lastTouch);
                        touchMode = 1;
                        break;
                    case MotionEvent.ACTION_UP:
                        touchMode = 0;
                        // A release within 3 pixels of the press on both axes, for example 2 px
                        // right and 1 px down, counts as a click.
                        int xDiff = (int) Math.abs(newTouch.x - startTouch.x);
                        int yDiff = (int) Math.abs(newTouch.y - startTouch.y);
                        if (xDiff < 3 && yDiff < 3)
                            performClick();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        lastTouch.set(rawEvent.getX(), rawEvent.getY());
                        startTouch.set(lastTouch);
                        touchMode = 2;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // && binds tighter than ||, so pinch mode always pans, while a one-finger
                        // drag pans only when zoomed above minScale.
                        if (touchMode == 2 || touchMode == 1 && scale > minScale)
                        {
                            float deltaX = newTouch.x - lastTouch.x;
                            float deltaY = newTouch.y - lastTouch.y;
                            float scaleWidth = Math.round(displayWidth * scale);
                            float scaleHeight = Math.round(displayHeight * scale);

                            // When the zoomed image is narrower than the view, horizontal panning
                            // stops and only Y is clamped. For example, with displayHeight 800,
                            // scale 2 and viewHeight 1000, minTranslateY is 600. At transY -550
                            // with deltaY -100, the result would pass -600, so deltaY becomes -50.
                            if (scaleWidth < viewWidth)
                            {
                                deltaX = 0;
                                if (transY + deltaY > 0)
                                    deltaY = -transY;
                                else if (transY + deltaY < -minTranslateY)
                                    deltaY = -(transY + minTranslateY);
                            }
                            else if (scaleHeight < viewHeight)
                            {
                                deltaY = 0;
                                if (transX + deltaX > 0)
                                    deltaX = -transX;
                                else if (transX + deltaX < -minTranslateX)
                                    deltaX = -(transX + minTranslateX);
                            }
                            else
                            {
                                if (transX + deltaX > 0)
                                    deltaX = -transX;
                                else if (transX + deltaX < -minTranslateX)
                                    deltaX = -(transX + minTranslateX);

                                if (transY + deltaY > 0)
                                    deltaY = -transY;
                                else if (transY + deltaY < -minTranslateY)
                                    deltaY = -(transY + minTranslateY);
                            }
                            matrix.postTranslate(deltaX, deltaY);
                            // lastTouch moves only when a pan is applied, so each delta is
                            // measured from the last applied point.
                            lastTouch.set(newTouch.x, newTouch.y);
                        }
                        break;
                }
                // The matrix is reapplied and the view redrawn after every event, including the
                // scale changes made by the detector.
                setImageMatrix(matrix);
                invalidate();
                return true;
            }

        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec sizes, not the measured size, define the view area used for fitting.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height =  MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = width;
        viewHeight = height;
        // Requires the image size to be set first. For example, a view of 1080x1920 with a 540x540
        // image gives scaleX 2 and scaleY about 3.56; the smaller value, 2, fits the whole image
        // at 1080x1080.
        float scaleX = (float) width / imageWidth;
        float scaleY = (float) height / imageHeight;
        // This local fit scale goes into the matrix, while the field is reset to 1 so it tracks
        // only user zoom relative to the fit.
        float scale = Math.min(scaleX, scaleY);
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
        this.scale = 1f;

        // In the 1080x1920 example, the image leaves 840 px free vertically, so offsetY is 420 and
        // offsetX is 0, which centres it.
        float redundantYSpace = (float)height - (scale * imageHeight);
        float redundantXSpace = (float)width - (scale * imageWidth);
        offsetY = redundantYSpace / 2;
        offsetX = redundantXSpace / 2;

        matrix.postTranslate(offsetX, offsetY);
        // In that example the display size is 1080x1080, giving minTranslateX 0 and minTranslateY
        // -840 at scale 1.
        displayWidth = viewWidth - 2 * offsetX;
        displayHeight = viewHeight - 2 * offsetY;
        minTranslateX = (displayWidth * this.scale - viewWidth);
        minTranslateY = (displayHeight * this.scale - viewHeight);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap)
    {
        super.setImageBitmap(bitmap);
        if (bitmap != null)
        {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        if (drawable != null)
        {
            // The drawable's minimum size becomes the image size that onMeasure fits.
            imageWidth = drawable.getMinimumWidth();
            imageHeight = drawable.getMinimumHeight();
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector)
        {
            // Switching to pinch mode lets ACTION_MOVE pan even at minScale while two fingers are
            // down.
            touchMode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            // The factor is trimmed so the matrix lands exactly on the limit. For example, at
            // scale 3.5 a factor of 1.2 would give 4.2, so scale becomes 4 and the factor becomes
            // 4/3.5, about 1.143.
            float scaleFactor = detector.getScaleFactor();
            float origScale = scale;
            scale *= scaleFactor;
            if (scale > maxScale)
            {
                scale = maxScale;
                scaleFactor = maxScale / origScale;
            }
            else if (scale < minScale)
            {
                scale = minScale;
                scaleFactor = minScale / origScale;
            }

            // Overflow amounts are recomputed for the new scale before clamping.
            minTranslateX = (displayWidth * scale - viewWidth);
            minTranslateY = (displayHeight * scale - viewHeight);
            // When the zoomed image overflows the view on both axes, the zoom follows the fingers'
            // focus point; otherwise it is centred on the view.
            if (displayWidth * scale > viewWidth && displayHeight * scale > viewHeight)
            {
                matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());

                matrix.getValues(matrixValues);
                float transX = matrixValues[Matrix.MTRANS_X];
                float transY = matrixValues[Matrix.MTRANS_Y];

                // Only zooming out can pull an edge inside the view, so the translation is clamped
                // back into [-minTranslate, 0] only then.
                if (scaleFactor < 1)
                {
                    if (transX < -minTranslateX)
                        matrix.postTranslate(-(transX + minTranslateX), 0);
                    else if (transX > 0)
                        matrix.postTranslate(-transX, 0);

                    if (transY < -minTranslateY)
                        matrix.postTranslate(0, -(transY + minTranslateY));
                    else if (transY > 0)
                        matrix.postTranslate(0, -transY);
                }
            }
            else
            {
                matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);

                if (scaleFactor < 1)
                {
                    matrix.getValues(matrixValues);
                    float transX = matrixValues[Matrix.MTRANS_X];
                    float transY = matrixValues[Matrix.MTRANS_Y];

                    if (scaleFactor < 1)
                    {
                        // Only the axis on which the image still overflows is clamped: if the
                        // width fits, Y is corrected, otherwise X is.
                        float scaleWidth = Math.round(displayWidth * scale);

                        if (scaleWidth < viewWidth)
                        {
                            if (transY < -minTranslateY)
                                matrix.postTranslate(0, -(transY + minTranslateY));
                            else if (transY > 0)
                                matrix.postTranslate(0, -transY);
                        }
                        else
                        {
                            if (transX < -minTranslateX)
                                matrix.postTranslate(-(transX + minTranslateX), 0);
                            else if (transX > 0)
                                matrix.postTranslate(-transX, 0);
                        }
                    }
                }
            }
            return true;
        }
    }
}
