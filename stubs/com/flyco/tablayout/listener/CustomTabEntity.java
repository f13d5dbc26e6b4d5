// Stands in for the com.flyco.tablayout library: what one tab of CommonTabLayout shows.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    /** Drawable id shown when the tab is selected; 0 for a text-only tab. */
    int getTabSelectedIcon();

    /** Drawable id shown when the tab is not selected; 0 for a text-only tab. */
    int getTabUnselectedIcon();
}
