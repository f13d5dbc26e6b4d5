package com.alvinor.mtbs.huangdou;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.comment.CommentActivity;
import com.alvinor.mtbs.newmatan.MallTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Commenting on a received order of the points mall, as its order's 评价 opens it. */
public class CommentTest extends MallTestBase {

    private static CommentActivity open() throws Exception {
        CommentActivity activity = open(CommentActivity.class, intent(CommentActivity.class)
                .putExtra("orderid", 2).putExtra("expresssn", "SF1000000002"));
        rows((RecyclerView) activity.findViewById(R.id.rv_comment), 2);
        return activity;
    }

    private static void fill(View row, float stars, String text) {
        ((RatingBar) row.findViewById(R.id.starnum)).setRating(stars);
        ((EditText) row.findViewById(R.id.et_comment)).setText(text);
    }

    private static long state() {
        return ((Number) record("mallOrders", "Id", 2L).get("exState")).longValue();
    }

    @Test
    public void wordlessCommentIsRefusedThenTheCorrectedFormIsSent() throws Exception {
        CommentActivity activity = open();
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rv_comment);
        fill(rows.getChildAt(0), 5, "清爽好用");
        fill(rows.getChildAt(1), 4, "");
        activity.findViewById(R.id.btn_comment).performClick();
        await(() -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(40L, state());

        // corrected on the same screen: only the form as it now is goes out
        fill(rows.getChildAt(1), 4, "颜色很正");
        attachPicture(activity, rows.getChildAt(1));
        activity.findViewById(R.id.btn_comment).performClick();
        await(activity::isFinishing);
        assertEquals(50L, state());
        Map<String, Object> comment = record("mallComments", "commentContent", "颜色很正");
        assertEquals(4L, ((Number) comment.get("starNum")).longValue());
        assertEquals(List.of(lastUpload()), comment.get("images"));
    }
}
