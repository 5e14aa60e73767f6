package com.garlaren.farawaymia.widget.titanic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that, while {@link Titanic} animates it, fills its letters with a wave that rolls
 * sideways and rises and falls. At rest it draws as a plain text view.
 */
public class TitanicTextView extends AppCompatTextView {

    private BitmapShader waveShader;
    private final Matrix shaderMatrix = new Matrix();
    private int waveWidth;
    private int waveHeight;
    private float maskX;
    private float maskY;
    private boolean sinking;

    public TitanicTextView(Context context) {
        super(context);
    }

    public TitanicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitanicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getMaskX() {
        return maskX;
    }

    /** Horizontal offset of the wave, in pixels. */
    public void setMaskX(float maskX) {
        this.maskX = maskX;
        invalidate();
    }

    public float getMaskY() {
        return maskY;
    }

    /** Vertical offset of the wave's crest, in pixels from the top. */
    public void setMaskY(float maskY) {
        this.maskY = maskY;
        invalidate();
    }

    public boolean isSinking() {
        return sinking;
    }

    public void setSinking(boolean sinking) {
        this.sinking = sinking;
        invalidate();
    }

    public int getWaveWidth() {
        return waveWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createShader();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        createShader();
    }

    /**
     * One period of the wave: the lower part filled in the text colour, the upper part clear.
     * The shader repeats it sideways and stretches its top and bottom rows upwards and downwards.
     */
    private void createShader() {
        int height = getHeight();
        if (height <= 0) {
            return;
        }
        waveWidth = Math.max(1, height);
        waveHeight = Math.max(1, height / 4);
        Bitmap wave = Bitmap.createBitmap(waveWidth, waveHeight * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(wave);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getCurrentTextColor());
        Path path = new Path();
        path.moveTo(0, waveHeight);
        for (int x = 0; x <= waveWidth; x++) {
            double phase = 2 * Math.PI * x / waveWidth;
            path.lineTo(x, (float) (waveHeight - Math.sin(phase) * waveHeight / 2));
        }
        path.lineTo(waveWidth, waveHeight * 2);
        path.lineTo(0, waveHeight * 2);
        path.close();
        canvas.drawPath(path, paint);
        waveShader = new BitmapShader(wave, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sinking && waveShader != null) {
            Paint paint = getPaint();
            if (paint.getShader() == null) {
                paint.setShader(waveShader);
            }
            shaderMatrix.setTranslate(maskX, maskY - waveHeight);
            waveShader.setLocalMatrix(shaderMatrix);
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
