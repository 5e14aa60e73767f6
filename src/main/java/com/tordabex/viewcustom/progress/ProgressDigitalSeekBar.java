/*
 * A horizontal seek bar view that draws a track in two colours, a rounded-rectangle thumb, and the
 * current percentage on the thumb. onSizeChanged lays the track as a straight line across the
 * vertical middle and hands it to pathMeasure. The drawing and touch code then map progress,
 * nominally 0 to 1, to a distance along that line. onDraw must draw the thumb before the text,
 * because drawThumb sets thumbBounds, which drawProgressText uses to centre the label. Touches and
 * setProgress both go through applyProgress, which notifies the listener and requests a redraw.
 */
package com.tordabex.viewcustom.progress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import res.SeekBarAttrs;

import kotlin.ranges.RangesKt;

@SuppressLint("Recycle")
public final class ProgressDigitalSeekBar extends View {
    /**
     * Rebuilt on every draw by drawThumb, and null until the first onDraw.
     */
    private RectF thumbBounds;

    public interface SeekChangeListener {
        void onProgressChanged(ProgressDigitalSeekBar seekBar, float progress, boolean fromUser);
        
        void onStartTouch(ProgressDigitalSeekBar seekBar);
        
        void onStopTouch(ProgressDigitalSeekBar seekBar);
    }

    private Paint trackPaint;
    private int inactiveColor = Color.GRAY;
    private int activeColor = Color.BLUE;
    private float trackStrokeWidth = 5f;
    private float progress = 0.5f; // runs 0.0 to 1.0
    private SeekChangeListener seekChangeListener;
    private Path trackPath;
    private Path progressPath;
    private PathMeasure pathMeasure;

    private Paint thumbPaint;

    private int thumbColor = Color.WHITE;
    private float thumbCornerRadius = 10;

    private Paint textPaint;
    private float textSize = 30;
    private int textColor = Color.BLUE;

    private Paint.FontMetricsInt fontMetrics;
    private float textPadding = 8;
    private float thumbPadding = 8;

    /**
     * The thumb's width and height are measured from this widest label, so the thumb keeps one
     * size whether it shows 0% or 100%.
     */
    private final String sampleText = "100%";

    private boolean touchEnabled = true;

    public ProgressDigitalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressDigitalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute falls back to its field initializer above. With null attrs, every default
        // stays.
        TypedArray a = attrs != null ? context.obtainStyledAttributes(attrs, SeekBarAttrs.seekBarStyleable) : null;
        if (a != null) {
            inactiveColor = a.getColor(SeekBarAttrs.inactiveColorIndex, inactiveColor);
            activeColor = a.getColor(SeekBarAttrs.activeColorIndex, activeColor);
            trackStrokeWidth = a.getDimension(SeekBarAttrs.trackStrokeWidthIndex, trackStrokeWidth);
            thumbColor = a.getColor(SeekBarAttrs.thumbColorIndex, thumbColor);
            thumbCornerRadius = a.getDimension(SeekBarAttrs.thumbCornerRadiusIndex, thumbCornerRadius);
            textSize = a.getDimension(SeekBarAttrs.textSizeIndex, textSize);
            textColor = a.getColor(SeekBarAttrs.textColorIndex, textColor);
            textPadding = a.getDimension(SeekBarAttrs.textPaddingIndex, textPadding);
            touchEnabled = a.getBoolean(SeekBarAttrs.touchEnabledIndex, touchEnabled);
            a.recycle();
        }
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeWidth(trackStrokeWidth);
        this.trackPaint = p;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(thumbColor);
        this.thumbPaint = paint;

        // Text paint
        Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
        tp.setAntiAlias(true);
        tp.setStrokeWidth(1.0f);
        tp.setStyle(Paint.Style.FILL);
        tp.setColor(textColor);
        tp.setTextSize(textSize);
        tp.setTextAlign(Paint.Align.CENTER);
        textPaint = tp;

        // The font metrics are taken once here from textSize, and nothing else in this class
        // refreshes them.
        fontMetrics = textPaint.getFontMetricsInt();

        trackPath = new Path();
        progressPath = new Path();

        pathMeasure = new PathMeasure();
    }

    private void drawTrack(Canvas canvas) {
        // Cleared first because getSegment adds to the destination path. Without this reset,
        // segments from earlier frames would pile up in progressPath.
        progressPath.reset();
        Paint paint = trackPaint;
        if (paint == null) {
            return;
        }

        paint.setColor(inactiveColor);
        canvas.drawPath(trackPath, paint);

        // Create a path for the active portion of the track.
        pathMeasure.getSegment(0, pathMeasure.getLength() * progress, progressPath, true);

        // Finally, draw the active portion of the track.
        paint.setColor(activeColor);
        canvas.drawPath(progressPath, paint);
    }

    private void drawProgressText(Canvas canvas) {
        // Uses floor rather than rounding, so 0.999 shows 99% and only a progress of 1.0 or more
        // shows 100%.
        String text = ((int) Math.floor(progress * 100)) + "%";
        float baseX = thumbBounds.centerX();
        // Centres the text vertically on the thumb, where (bottom - ascent) is the glyph box
        // height, divided as an integer because the metrics are ints. For example, ascent -28 and
        // bottom 8 give 36 / 2 - 8 = 10, so the baseline sits 10 px below the thumb's centre.
        float baseY = thumbBounds.centerY() + (fontMetrics.bottom - fontMetrics.ascent) / 2 - fontMetrics.bottom;
        canvas.drawText(text, baseX, baseY, textPaint);
    }

    private void drawThumb(Canvas canvas) {
        // Move the indicator to the appropriate place.
        float x = pathMeasure.getLength() * progress;

        // Draw background rect
        Rect textBounds = new Rect();
        textPaint.getTextBounds(sampleText, 0, sampleText.length(), textBounds);

        float w = textBounds.width() + (2 * thumbPadding);
        float h = textBounds.height() + (2 * textPadding);

        float minX = w / 2;
        // Clamps the thumb centre so the whole rectangle stays inside the view. For example, width
        // 200, w 60 and progress 0.05 on a track of length 195 give x 9.75, which is raised to
        // minX 30.
        float maxX = getWidth() - w / 2;
        if (x < minX) {
            x = minX;
        } else if (x > maxX) {
            x = maxX;
        }

        thumbBounds = new RectF(x - w / 2, (getHeight() / 2f - h / 2), x + w / 2, (getHeight() / 2f + h / 2));

        canvas.drawRoundRect(thumbBounds, thumbCornerRadius, thumbCornerRadius, thumbPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
        drawThumb(canvas);
        drawProgressText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else {
            // A wrap-content height fits one line of text plus padding above and below, for
            // example 30 + 8 * 2 = 46 px with the defaults.
            return (int) (textSize + textPadding * 2);
        }
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else {
            // Any non-exact mode takes the offered size, capped at 200 px.
            return RangesKt.coerceAtMost(size, 200);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);

        Path p = trackPath;
        if (p != null) {
            p.reset();
            // Moving both ends in by half the stroke width keeps the round caps inside the view.
            // For example, width 200 with stroke 5 gives a line from 2.5 to 197.5, which is 195
            // long.
            p.moveTo(trackStrokeWidth / 2, height / 2f);
            p.lineTo(width - trackStrokeWidth / 2, height / 2f);
        }
        pathMeasure.setPath(trackPath, false);

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        // Asks the parent not to intercept, so a scrolling container does not take over the drag.
        // This is released again on up or cancel.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateProgressFromTouch(event);
                SeekChangeListener listener = seekChangeListener;
                if (listener != null) {
                    listener.onStartTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updateProgressFromTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                listener = seekChangeListener;
                if (listener != null) {
                    listener.onStopTouch(this);
                }
                break;
            default:
        }
        // Returning true for every action while touch is enabled keeps the move and up events
        // coming after the down.
        return true;
    }

    private void updateProgressFromTouch(MotionEvent event) {
        float p;
        // Touch x is compared directly with the track length, so x 97.5 on a track of length 195
        // gives 0.5. Positions beyond either end are pinned to 0 or 1.
        if (event.getX() > pathMeasure.getLength()) {
            p = 1.0f;
        } else if (event.getX() < 0) {
            p = 0.0f;
        } else {
            p = event.getX() / pathMeasure.getLength();
        }
        applyProgress(p, true);
    }

    public final void setOnSeekChangeListener(SeekChangeListener listener) {
        this.seekChangeListener = listener;
    }

    /**
     * Changes made in code report fromUser as false.
     */
    public final void setProgress(float progress) {
        applyProgress(progress, false);
    }

    /**
     * The listener fires before invalidate, and it fires on every call, including repeats of the
     * same value.
     */
    private void applyProgress(float progress, boolean fromUser) {
        this.progress = progress;
        SeekChangeListener listener = this.seekChangeListener;
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
        invalidate();
    }
}
