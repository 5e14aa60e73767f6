// A small replacement for com.yarolegovich:discrete-scrollview's item transformer type (that library
// is not served here).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Changes an item of a DiscreteScrollView by where it stands against the centre. */
public interface DiscreteScrollItemTransformer {
    /**
     * @param item the item's view
     * @param position its distance from the centre in item widths, clamped to -1..1: 0 is centred,
     *     -1 one item (or more) to the left, 1 one item (or more) to the right
     */
    void transformItem(View item, float position);
}
