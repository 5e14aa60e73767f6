package com.tordabex.viewcustom.horizontalwheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rotary wheel seen from its side: tick marks on a cylinder that turns as the user drags across
 * it. Dragging the full width turns it half a revolution. The angle runs from 0 to one full turn
 * (0 to 360 degrees); the listener hears each change the user makes.
 */
public class HorizontalWheelView extends View {

    /** Receives the wheel's angle, in radians, whenever the user turns it. */
    public static class Listener {
        public void onRotationChanged(double radians) {
        }
    }

    private static final double FULL_TURN = 2 * Math.PI;
    /** Tick marks on the wheel: one every 6 degrees. */
    private static final int MARKS = 60;

    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Listener listener;
    private double radiansAngle;
    private float lastX;

    public HorizontalWheelView(Context context) {
        this(context, null);
    }

    public HorizontalWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        markPaint.setColor(Color.GRAY);
        markPaint.setStrokeWidth(density * 1.5f);
        centerPaint.setColor(Color.WHITE);
        centerPaint.setStrokeWidth(density * 3);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public double getRadiansAngle() {
        return radiansAngle;
    }

    /** Turns the wheel to the angle, kept within one turn; the listener is not called. */
    public void setRadiansAngle(double radians) {
        radiansAngle = Math.max(0, Math.min(FULL_TURN, radians));
        invalidate();
    }

    public double getDegreesAngle() {
        return Math.toDegrees(radiansAngle);
    }

    public void setDegreesAngle(double degrees) {
        setRadiansAngle(Math.toRadians(degrees));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                lastX = event.getX();
                turnBy(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Dragging right turns the wheel forward: a drag across the whole width is half a turn. */
    private void turnBy(float dx) {
        int width = getWidth();
        if (width == 0) {
            return;
        }
        double before = radiansAngle;
        setRadiansAngle(radiansAngle + dx / width * Math.PI);
        if (radiansAngle != before && listener != null) {
            listener.onRotationChanged(radiansAngle);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float radius = getWidth() / 2f;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        double step = FULL_TURN / MARKS;
        for (int i = 0; i < MARKS; i++) {
            // A mark at angle a, seen from the front, sits at sin(a) from the centre and shows only
            // on the half facing the viewer.
            double a = i * step - radiansAngle;
            if (Math.cos(a) <= 0) {
                continue;
            }
            float x = (float) (centerX + Math.sin(a) * radius);
            float inset = (float) ((bottom - top) / 4 * (1 - Math.cos(a)));
            canvas.drawLine(x, top + inset, x, bottom - inset, markPaint);
        }
        canvas.drawLine(centerX, top, centerX, bottom, centerPaint);
    }
}
