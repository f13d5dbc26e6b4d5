/*
 * Defines how the template-adding screen and its presenter talk: the view asks the presenter to
 * add a template or load all template lists, and the presenter answers through the view's two
 * result setters.
 */
package com.alvinor.mtbs.oa.addtemplateitem;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.oa.bean.MsgAllTemplateList;

public interface AddTemplateItemContract {

    interface Presenter extends BaseInterfacePresenter {

        void addTemplate(Integer templateId, Integer userId);

        void aLLTemplateList(Integer userId);

    }

    interface View extends BaseInterfaceView<Presenter> {

        void setAddTemplateResult(Boolean result);
        void setALLTemplateListResult(MsgAllTemplateList msgAllTemplateList);

    }
}
