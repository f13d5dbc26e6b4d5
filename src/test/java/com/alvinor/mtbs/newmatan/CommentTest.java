package com.alvinor.mtbs.newmatan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.comment.CommentActivity;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.photo.PhotoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Commenting on a received order (the mall's comment link) and browsing pictures. */
public class CommentTest extends MallTestBase {

    private static CommentActivity open() throws Exception {
        CommentActivity activity = open(CommentActivity.class, intent(CommentActivity.class)
                .putExtra("orderid", "2").putExtra("expresssn", "SF1000000002"));
        rows((RecyclerView) activity.findViewById(R.id.rv_comment), 2);
        return activity;
    }

    private static void fill(View row, float stars, String text) {
        ((RatingBar) row.findViewById(R.id.starnum)).setRating(stars);
        ((EditText) row.findViewById(R.id.et_comment)).setText(text);
    }

    @Test
    public void unratedGoodsAreRefusedThenTheCorrectedFormIsSent() throws Exception {
        CommentActivity activity = open();
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rv_comment);
        fill(rows.getChildAt(0), 5, "清爽好用");
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_comment)).setText("颜色很正");
        activity.findViewById(R.id.btn_comment).performClick();
        await(() -> "请为商品评分".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(40L, ((Number) record("mallOrders", "Id", 2L).get("exState")).longValue());

        // corrected on the same screen: only the form as it now is goes out
        fill(rows.getChildAt(1), 4, "颜色很正");
        attachPicture(activity, rows.getChildAt(1));
        activity.findViewById(R.id.btn_comment).performClick();
        await(activity::isFinishing);
        assertEquals(50L, ((Number) record("mallOrders", "Id", 2L).get("exState")).longValue());
        Map<String, Object> comment = record("mallComments", "commentContent", "颜色很正");
        assertEquals(103L, ((Number) comment.get("goodsId")).longValue());
        assertEquals(4L, ((Number) comment.get("starNum")).longValue());
        assertEquals(List.of(lastUpload()), comment.get("images"));
    }

    @Test
    public void picturesOpenAtTheOneTapped() throws Exception {
        PhotoActivity photos = open(PhotoActivity.class, intent(PhotoActivity.class)
                .putStringArrayListExtra(Constants.JUMP_STRING, new ArrayList<>(Arrays.asList("http://img.example/mall/a.png",
                        "http://img.example/mall/b.png", "http://img.example/mall/c.png")))
                .putExtra(Constants.JUMP_STRING1, 1));
        assertEquals("2/3", ((TextView) photos.findViewById(R.id.tv_index)).getText().toString());
        assertTrue(photos.findViewById(R.id.vp_photo).isShown());
    }
}
