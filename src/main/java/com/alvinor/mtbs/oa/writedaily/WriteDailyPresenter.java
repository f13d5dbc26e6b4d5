package com.alvinor.mtbs.oa.writedaily;

import android.support.annotation.NonNull;

import com.alvinor.mtbs.oa.addtemplateitem.AddTemplateItemPresenter;

/**
 * The write tab's presenter: the template calls of {@link AddTemplateItemPresenter}, for the
 * write tab's own list of templates.
 */
public class WriteDailyPresenter extends AddTemplateItemPresenter {

    public WriteDailyPresenter(@NonNull WriteDailyFragment view) {
        super(view);
    }
}
