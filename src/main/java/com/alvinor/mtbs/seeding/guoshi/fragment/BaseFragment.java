/*
 * Common fragment base whose setHandler ignores its argument unless a subclass overrides it.
 */
package com.alvinor.mtbs.seeding.guoshi.fragment;

import android.app.Fragment;
import android.os.Handler;

public class BaseFragment extends Fragment {


    public void setHandler(Handler mHandler) {
    }
}
