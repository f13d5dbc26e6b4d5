// Stands in for the com.bigkoo.convenientbanner library: makes and fills the view of one banner page.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    /** position is the item's index in the list given to ConvenientBanner.setPages. */
    void updateUI(Context context, int position, T data);
}
