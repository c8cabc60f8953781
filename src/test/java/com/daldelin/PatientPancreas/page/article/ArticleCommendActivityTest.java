/*
 * Drives ArticleCommendActivity, the full comment list for one article, against the test server.
 * It checks the 评论(n) header, the rows, refusal of a blank comment, the growth of the list after a
 * new comment is sent, and the empty panel shown for an article without comments. Comments are
 * posted with await() before the screen is built, so the first load already sees them.
 */
package com.daldelin.PatientPancreas.page.article;

import static com.daldelin.PatientPancreas.AppTestSupport.await;
import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.loggedIn;
import static com.daldelin.PatientPancreas.AppTestSupport.tap;
import static com.daldelin.PatientPancreas.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.AppTestSupport;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.network.RetrofitManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ArticleCommendActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /**
     * Unlike ArticleActivityTest.open(), this does not wait for data, so each test polls for the
     * state it needs.
     */
    private static ArticleCommendActivity open(String articleId) {
        Intent intent = new Intent().putExtra("articleId", articleId);
        return Robolectric.buildActivity(ArticleCommendActivity.class, intent).setup().get();
    }

    private static String count(ArticleCommendActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvCommendCount)).getText().toString();
    }

    /** Every comment is listed under 评论(n); a blank one is refused, a new one is sent and the list grows. */
    @Test
    public void listsAllCommentsAndAddsOne() {
        loggedIn();
        for (int i = 1; i <= 3; i++) {
            await(RetrofitManager.getInstance().articleAddCommend("9", "评论内容" + i));
        }
        ArticleCommendActivity activity = open("9");
        RecyclerView list = activity.findViewById(R.id.rvCommend);
        // Waits for both the header and at least one bound row, because the count text and the
        // list may be filled at different moments.
        idleUntil(() -> "评论(3)".equals(count(activity)) && list.getChildCount() > 0);
        assertTrue(texts(list).containsAll(Arrays.asList("评论内容1", "评论内容2", "评论内容3")));

        EditText box = activity.findViewById(R.id.etCommend);
        box.setText("  ");
        tap(activity.findViewById(R.id.tvSubmit));
        // The two-space text is refused with a toast before anything is sent; the final server
        // count of 4 rather than 5 confirms it.
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        box.setText("术后多休息");
        tap(activity.findViewById(R.id.tvSubmit));
        idleUntil(() -> "评论(4)".equals(count(activity)));
        // The new comment is expected at row 0, the top of the list.
        idleUntil(() -> texts(list.getChildAt(0)).contains("术后多休息"));
        assertEquals("", box.getText().toString());
        assertEquals(4, await(RetrofitManager.getInstance().getArticleCommend("9", -1, -1)).getResponse().get(0).getNumber());
    }

    @Test
    public void noCommentsShowTheEmptyPanel() {
        // No comment is ever posted to article 10 and there is no login, so the first load returns
        // none.
        ArticleCommendActivity activity = open("10");
        View empty = activity.findViewById(R.id.llError);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(texts(empty).contains("暂无评论"));
        assertEquals(View.GONE, activity.findViewById(R.id.rvCommend).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvCommendCount).getVisibility());
    }
}
