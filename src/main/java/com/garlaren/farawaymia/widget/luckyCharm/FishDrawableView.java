package com.garlaren.farawaymia.widget.luckyCharm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain placeholder for the decorative fish view of the song list screen: the layout and its
 * binding name it, nothing calls it, and it draws nothing of its own.
 */
public final class FishDrawableView extends View {

    public FishDrawableView(Context context) {
        super(context);
    }

    public FishDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FishDrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
