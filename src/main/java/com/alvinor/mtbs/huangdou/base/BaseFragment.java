package com.alvinor.mtbs.huangdou.base;

import android.view.View;
import android.widget.TextView;

import com.alvinor.mtbs.R;

/**
 * 基础 Fragment of the points mall: the mall's (current user and device code, back key, keyboard,
 * waiting dialog) with the page title of a fragment that brings its own title bar.
 */
public class BaseFragment extends com.alvinor.mtbs.newmatan.base.BaseFragment {

    /**
     * Shows the title in the head_title TextView of the fragment's own view.
     */
    protected void setFragmentTitle(View view, String title) {
        View titleView = view == null ? null : view.findViewById(R.id.head_title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }
}
