package com.lorberia.thrive.screens.home.game.gamearea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * Pans and pinch-zooms its first child. The scale stays between 1 and 5, and the translation stays
 * within the scaled bounds.
 */
public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

    // The 3 states (events) which the user is trying to perform
    public enum Mode {
        NONE,
        DRAG,
        ZOOM
    }
    public Mode mode = Mode.NONE;

    public float scale = 1.0f;
    public float lastScaleFactor = 0f;

    // These two variables keep track of the X and Y coordinate of the finger when it first
    // touches the screen
    public float dragStartX = 0f;
    public float dragStartY = 0f;

    // These two variables keep track of the amount we need to translate the canvas along the X
    // and the Y coordinate
    public float translateX = 0f;
    public float translateY = 0f;

    // These two variables keep track of the amount we translated the X and Y coordinates, the last time we
    // panned.
    public float lastTranslateX = 0f;
    public float lastTranslateY = 0f;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ScaleGestureDetector mScaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener((view, event) -> {
            handleTouch(this, mScaleDetector, event);
            return true;
        });
    }

    public static void handleTouch(ZoomLayout zoomLayout, ScaleGestureDetector mScaleDetector, MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Pressed, set the mode to DRAG
            case MotionEvent.ACTION_DOWN:
                // At scale 1 a single finger does not start a drag, so touches pass through
                // without panning.
                if(zoomLayout.scale > 1.0f) {
                    zoomLayout.mode = Mode.DRAG;
                    // Subtracting the last offset makes a new drag continue from where the
                    // previous one ended.
                    zoomLayout.dragStartX = event.getX() - zoomLayout.lastTranslateX;
                    zoomLayout.dragStartY = event.getY() - zoomLayout.lastTranslateY;
                }
                break;

            // Mode is Drag
            case MotionEvent.ACTION_MOVE:
                if(zoomLayout.mode == Mode.DRAG) {
                    zoomLayout.translateX = event.getX() - zoomLayout.dragStartX;
                    zoomLayout.translateY = event.getY() - zoomLayout.dragStartY;
                }
                break;

            // This happens when you touch the screen with two fingers
            case MotionEvent.ACTION_POINTER_DOWN:
                zoomLayout.mode = Mode.ZOOM;
                break;

            // This event happens when you left only one finger after two fingers
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends zoom without resuming a drag, so panning needs a
                // new touch.
                zoomLayout.mode = Mode.NONE;
                break;

            // When the finger has been lifted from the screen
            case MotionEvent.ACTION_UP:
                zoomLayout.mode = Mode.NONE;
                // Saved only on the final up, so the next ACTION_DOWN can resume from this offset.
                zoomLayout.lastTranslateX = zoomLayout.translateX;
                zoomLayout.lastTranslateY = zoomLayout.translateY;
                break;
        }

        // The detector runs on every event after the mode switch, so onScale can update scale
        // before the clamp below.
        mScaleDetector.onTouchEvent(event);

        // We redraw the canvas only in the following cases:
        //
        // o The mode is ZOOM
        //        OR
        // o The mode is DRAG and the scale is at least 1
        if((zoomLayout.mode == Mode.DRAG && zoomLayout.scale >= 1f) || zoomLayout.mode == Mode.ZOOM) {
            // Stops parent views such as scroll containers from taking the gesture while panning
            // or zooming.
            zoomLayout.getParent().requestDisallowInterceptTouchEvent(true);

            // Half the extra width from scaling, in screen pixels. For a width of 1000 at scale 2,
            // (1000-500)/2*2 = 500, so translateX stays within ±500.
            float maxDx = (zoomLayout.getChildAt(0).getWidth() - (zoomLayout.getChildAt(0).getWidth() / zoomLayout.scale))/2 * zoomLayout.scale;
            float maxDy = (zoomLayout.getChildAt(0).getHeight() - (zoomLayout.getChildAt(0).getHeight() / zoomLayout.scale))/2 * zoomLayout.scale;

            zoomLayout.translateX = Math.min(Math.max(zoomLayout.translateX, -maxDx), maxDx);
            zoomLayout.translateY = Math.min(Math.max(zoomLayout.translateY, -maxDy), maxDy);

            zoomLayout.applyTransform();
        }
    }

    public final void applyTransform() {
        getChildAt(0).setScaleX(scale);
        getChildAt(0).setScaleY(scale);
        getChildAt(0).setTranslationX(translateX);
        getChildAt(0).setTranslationY(translateY);
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        // The scale factor is always positive, so the signs always match and this branch always
        // runs.
        if(lastScaleFactor == 0 || (Math.signum(scaleFactor) == Math.signum(lastScaleFactor))) {
            scale *= scaleFactor;
            // Clamped to the range 1 to 5, so the content never shrinks below its original size.
            scale = Math.max(1.0f, Math.min(scale, 5.0f));
            lastScaleFactor = scaleFactor;
        } else {
            lastScaleFactor = 0;
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector)
    {
    }

}
