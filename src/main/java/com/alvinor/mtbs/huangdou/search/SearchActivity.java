package com.alvinor.mtbs.huangdou.search;

import com.alvinor.mtbs.huangdou.bean.MsgSaleInfo;
import com.alvinor.mtbs.huangdou.bean.MsgScreenConditions;
import com.alvinor.mtbs.huangdou.goodsdetail.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 of the points mall: the mall's search screen (keyword, history, filter conditions, sorting;
 * extras "typeId" and "keyvalue"), answered by the points mall's own {@link SearchPresenter};
 * a found goods opens the points mall's goods screen.
 */
public class SearchActivity extends com.alvinor.mtbs.newmatan.search.SearchActivity {

    @Override
    protected void createPresenter() {
        new SearchPresenter(new Answers());
    }

    @Override
    protected Class<?> goodsDetailActivity() {
        return GoodsDetailActivity.class;
    }

    /**
     * Takes the presenter's answers (this package's beans, which are the mall's beans too) to the
     * screen.
     */
    private class Answers implements SearchContract.View {

        @Override
        public void setPresenter(SearchContract.Presenter presenter) {
            SearchActivity.this.setPresenter(new Asking(presenter));
        }

        @Override
        public void showError(String code, String msg) {
            SearchActivity.this.showError(code, msg);
        }

        @Override
        public void setConditionsByKey(List<MsgScreenConditions> list) {
            SearchActivity.this.setConditionsByKey(list == null ? null
                    : new ArrayList<com.alvinor.mtbs.newmatan.bean.MsgScreenConditions>(list));
        }

        @Override
        public void setSaleInfoListRes(List<MsgSaleInfo> list) {
            SearchActivity.this.setSaleInfoListRes(list == null ? null
                    : new ArrayList<com.alvinor.mtbs.newmatan.bean.MsgSaleInfo>(list));
        }
    }

    /**
     * Passes the screen's requests to the points mall's presenter. The conditions the screen sends
     * back are the ones Answers handed it, so they are this package's beans.
     */
    private static class Asking implements com.alvinor.mtbs.newmatan.search.SearchContract.Presenter {

        private final SearchContract.Presenter presenter;

        Asking(SearchContract.Presenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void start() {
            presenter.start();
        }

        @Override
        public void getConditionsByKey(int userId, String keyValue, int typeId) {
            presenter.getConditionsByKey(userId, keyValue, typeId);
        }

        @Override
        public void getSaleInfoList(int userId, String keyValue,
                                    List<com.alvinor.mtbs.newmatan.bean.MsgScreenConditions> screenConditions,
                                    int currentPage, int pageSize, int orderCriteria, int ispositive, int typeId) {
            List<MsgScreenConditions> conditions = new ArrayList<MsgScreenConditions>();
            for (com.alvinor.mtbs.newmatan.bean.MsgScreenConditions c : screenConditions) {
                conditions.add((MsgScreenConditions) c);
            }
            presenter.getSaleInfoList(userId, keyValue, conditions, currentPage, pageSize, orderCriteria,
                    ispositive, typeId);
        }
    }
}
