// Stands in for the com.bigkoo.convenientbanner library: told which banner item was tapped.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** position is the item's index in the list given to ConvenientBanner.setPages. */
    void onItemClick(int position);
}
