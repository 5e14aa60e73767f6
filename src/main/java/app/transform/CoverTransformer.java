package app.transform;

import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

/**
 * Scales the carousel's covers by their distance from the centre: the centred cover at full size,
 * shrinking evenly to the minimum scale one item away and beyond.
 */
public final class CoverTransformer implements DiscreteScrollItemTransformer {

    private final float minScale;
    private final float maxMinDiff;

    private CoverTransformer(float minScale) {
        this.minScale = minScale;
        this.maxMinDiff = 1f - minScale;
    }

    @Override
    public void transformItem(View item, float position) {
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + maxMinDiff * closeness;
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static final class Builder {

        private float minScale = 0.8f;

        public Builder setMinScale(float scale) {
            minScale = scale;
            return this;
        }

        public CoverTransformer build() {
            return new CoverTransformer(minScale);
        }
    }
}
