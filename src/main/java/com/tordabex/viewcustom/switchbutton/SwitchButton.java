/*
 * Draws a two-state switch and keeps its state in one boolean field. A click runs toggle, which
 * goes through setChecked, so taps and code share one path that stores the value, redraws and
 * notifies. onMeasure asks for 48 by 28 dp unless the parent's spec decides otherwise, and onDraw
 * derives the track, its corner radius and the thumb from the padded height on every frame.
 */
package com.tordabex.viewcustom.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * An on/off switch: a rounded track with a round thumb, toggled by a tap. The listener hears only
 * real changes; setting the value it already has does nothing.
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean isChecked);
    }

    private static final int CHECKED_COLOR = Color.parseColor("#51D367");
    private static final int UNCHECKED_COLOR = Color.parseColor("#DDDDDD");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The early return on an unchanged value is what keeps redraws and listener calls away
        // from no-op sets.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // The new value is stored before the listener runs, so a listener that reads isChecked or
        // sets the same value again sees the new state and returns at once.
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2, 48 dp is 96 px; an EXACTLY spec replaces it with the parent's size, and an
        // AT_MOST spec caps it at the smaller of the two.
        int width = resolveSize((int) (48 * density), widthMeasureSpec);
        int height = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getPaddingTop() + height);
        // Half the padded height, so the ends of the track are semicircles: a 56 px tall view with
        // no padding gives a radius of 28.
        float radius = height / 2;
        trackPaint.setColor(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
        canvas.drawRoundRect(track, radius, radius, trackPaint);
        // The thumb's centre sits one radius in from the right end when checked and from the left
        // end when not. Drawn at 0.85 of the radius (23.8 px for 28), it leaves a ring of track
        // colour around it.
        float thumbX = checked ? track.right - radius : track.left + radius;
        canvas.drawCircle(thumbX, track.centerY(), radius * 0.85f, thumbPaint);
    }
}
