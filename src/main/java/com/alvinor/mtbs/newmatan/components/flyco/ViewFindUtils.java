package com.alvinor.mtbs.newmatan.components.flyco;

import android.view.View;

/**
 * 在视图树中按 id 查找视图.
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
