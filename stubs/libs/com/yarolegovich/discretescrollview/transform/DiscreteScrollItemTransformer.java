/*
 * Stand-in for DiscreteScrollView's item transformer, which is not served here.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /** position: 0 at the centre, -1 or 1 one item away. */
    void transformItem(View item, float position);
}
