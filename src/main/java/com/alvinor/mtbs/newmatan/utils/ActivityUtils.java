package com.alvinor.mtbs.newmatan.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment 装载工具
 */
public class ActivityUtils {

    /**
     * Adds the fragment into the container frameId. The transaction is committed, not run at
     * once, so arguments may still be set on the fragment right after this call.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment,
                                             int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }

    /**
     * Adds each fragment into the container at the same position of frameIds, all in one
     * transaction. A fragment already added is left where it is.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             List<Fragment> fragments, List<Integer> frameIds) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int count = Math.min(fragments.size(), frameIds.size());
        for (int i = 0; i < count; i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && !fragment.isAdded()) {
                transaction.add(frameIds.get(i), fragment);
            }
        }
        transaction.commit();
    }
}
