// Stands in for the com.flipboard.bottomsheet library's commons.BottomSheetFragment: a fragment
// whose view is shown as the sheet of the activity's BottomSheetLayout; the sheet going away
// removes the fragment.
package com.flipboard.bottomsheet.commons;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class BottomSheetFragment extends Fragment implements BottomSheetLayout.OnSheetDismissedListener {

    private int bottomSheetLayoutId;
    private BottomSheetLayout bottomSheetLayout;

    /** Adds the fragment and shows its view in the BottomSheetLayout with that id. */
    public void show(FragmentManager manager, int bottomSheetLayoutId) {
        this.bottomSheetLayoutId = bottomSheetLayoutId;
        if (!isAdded()) {
            manager.beginTransaction().add(this, String.valueOf(bottomSheetLayoutId)).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        bottomSheetLayout = (BottomSheetLayout) getActivity().findViewById(bottomSheetLayoutId);
        if (bottomSheetLayout != null && getView() != null && !bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.setOnSheetDismissedListener(this);
            bottomSheetLayout.showWithSheetView(getView());
        }
    }

    /** Takes the sheet away, which removes the fragment. */
    public void dismiss() {
        if (bottomSheetLayout != null && bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
        } else {
            onDismissed(bottomSheetLayout);
        }
    }

    @Override
    public void onDismissed(BottomSheetLayout layout) {
        if (isAdded() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
