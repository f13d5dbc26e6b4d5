package com.alvinor.mtbs.oa.addtemplate;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.oa.bean.MsgPersonnelLevel;
import com.alvinor.mtbs.oa.bean.MsgSingleTemplateDetail;
import com.alvinor.mtbs.oa.bean.MsgTemplateDetail;

import java.util.List;

/**
 * Contract between the template view and its presenter; the presenter reports back through the
 * matching set...Result callbacks.
 */
public interface AddTemplateContract {

    interface View extends BaseInterfaceView<Presenter> {

        /**
         * 创建模板
         *
         * @param isSuccess true or false
         */
        void setCreateTemplateResult(Boolean isSuccess);

        /**
         * 编辑模板
         *
         * @param isSuccess true or false
         */
        void setEditTemplateResult(Boolean isSuccess);

        /**
         * 查看单个模板详情
         *
         * @param msgSingleTemplateDetail 模板详情
         */
        void setCheckTemplateResult(MsgSingleTemplateDetail msgSingleTemplateDetail);
    }


    interface Presenter extends BaseInterfacePresenter {

        /**
         * 创建模板
         *
         * @param userId  用户ID
         * @param name    模板名称
         * @param fields  日志内容
         * @param levelId 权限列表
         */
        void createTemplate(Integer userId, String name, List<MsgTemplateDetail> fields, List<MsgPersonnelLevel> levelId);

        /**
         * 编辑模板
         *
         * @param templateId 原模板ID
         * @param userId   用户ID
         * @param fields   模板字段
         * @param levelIds 权限列表
         */
        void editTemplate(Integer templateId, Integer userId, String name, List<MsgTemplateDetail> fields, List<MsgPersonnelLevel> levelIds);

        /**
         * 查看单个模板详情
         *
         * @param templateId 模板ID
         * @param userId     用户ID
         */
        void checkTemplate(Integer templateId, Integer userId);
    }
}
