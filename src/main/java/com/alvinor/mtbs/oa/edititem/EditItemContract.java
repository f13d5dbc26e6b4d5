package com.alvinor.mtbs.oa.edititem;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface EditItemContract {

    /**
     * Currently adds nothing beyond the base view type. Its only job is to tie the fragment to its
     * presenter.
     */
    interface View extends BaseInterfaceView<Presenter> {

    }

    interface Presenter extends BaseInterfacePresenter {

    }
}
