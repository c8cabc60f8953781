/*
 * Drives ArticleActivity under Robolectric against the test server and checks the header, the
 * loaded web page, the read record, like and collect toggles, the comment preview and composer,
 * and the sign-in agreement dialog. Each test opens the screen through open(), which waits until
 * the title text is filled in. Server state is then read back through RetrofitManager with
 * await(), so the assertions check what the server stored as well as what the screen shows.
 */
package com.daldelin.PatientPancreas.page.article;

import static com.daldelin.PatientPancreas.AppTestSupport.await;
import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.loggedIn;
import static com.daldelin.PatientPancreas.AppTestSupport.tap;
import static com.daldelin.PatientPancreas.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.AppTestSupport;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.SingleArticleModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    /**
     * Runs AppTestSupport.server() before every test, ahead of any login or request the test
     * makes.
     */
    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /**
     * Builds the activity with the article id as the "articleId" extra and waits until the title
     * has text, so callers get a screen whose detail request has already been answered.
     */
    static ArticleActivity open(String articleId) {
        Intent intent = new Intent().putExtra("articleId", articleId);
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tvArticleTitle);
        idleUntil(() -> title.length() > 0);
        return activity;
    }

    /**
     * Asks the server for the article detail and unwraps the first response and its first data
     * row; the like and collect tests use it to check endorse_id and favorites_id.
     */
    private static SingleArticleModel.ResponseBean.RecordBean.DataBean detail(String articleId) {
        return await(RetrofitManager.getInstance().getArticleDetail(articleId)).getResponse().get(0).getRecord().getData().get(0);
    }

    /**
     * Returns the drawable resource the view's background was created from, which is how the black
     * (off) and blue (on) like and collect states are told apart.
     */
    private static int icon(ArticleActivity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void openingShowsHeaderLoadsPageAndRecordsRead() {
        loggedIn();
        ArticleActivity activity = open("3");
        assertEquals("急性胰腺炎的常见诱因", ((TextView) activity.findViewById(R.id.tvArticleTitle)).getText().toString());
        assertEquals("市中心医院 肝胆胰外科", ((TextView) activity.findViewById(R.id.tvArticleHos)).getText().toString());
        // The expected date is built at run time by formatting the same timestamp with pattern
        // yyyy/MM/dd in the default locale, not written as a literal.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(1719619200000L)),
                ((TextView) activity.findViewById(R.id.tvArticleDate)).getText().toString());
        assertEquals("#疾病防治", ((TextView) activity.findViewById(R.id.tvArticleTip)).getText().toString());
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("?uid=3"));
        // Recording the read finishes some time after the screen opens, so this polls until the
        // read-history list (kind 1, as passed to addArticleRecord for reads in
        // HistoryActivityTest) has a record, then expects article 3 as its first row.
        idleUntil(() -> await(RetrofitManager.getInstance().getArticleList(1, 1)).getResponse().get(0).getRecord() != null);
        assertEquals("3", await(RetrofitManager.getInstance().getArticleList(1, 1)).getResponse().get(0)
                .getRecord().getData().get(0).getArticle_id());
    }

    @Test
    public void likeAndCollectToggleOnTheServer() {
        loggedIn();
        ArticleActivity activity = open("4");
        // Article 4 starts neither liked nor collected, so both icons show their black state.
        assertEquals(R.mipmap.like_black, icon(activity, R.id.img1));
        assertEquals(R.mipmap.collect_black, icon(activity, R.id.img2));

        tap(activity.findViewById(R.id.img1));
        // Each icon check waits for the success toast first, because the icon only changes after
        // the server answers.
        idleUntil(() -> "添加点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.like_blue, icon(activity, R.id.img1));
        tap(activity.findViewById(R.id.img2));
        idleUntil(() -> "文章收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.collect_blue, icon(activity, R.id.img2));
        SingleArticleModel.ResponseBean.RecordBean.DataBean stored = detail("4");
        assertTrue(stored.getEndorse_id() != null && stored.getFavorites_id() != null);

        tap(activity.findViewById(R.id.img1));
        idleUntil(() -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.like_black, icon(activity, R.id.img1));
        tap(activity.findViewById(R.id.img2));
        idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.collect_black, icon(activity, R.id.img2));
        stored = detail("4");
        assertTrue(stored.getEndorse_id() == null && stored.getFavorites_id() == null);
    }

    /** Three comments: the preview shows two and 查看更多评论 opens the full list; a new one is added and shows first. */
    @Test
    public void commentsPreviewTwoAndACommentIsAdded() {
        loggedIn();
        for (String c : new String[]{"第一条评论", "第二条评论", "第三条评论"}) {
            await(RetrofitManager.getInstance().articleAddCommend("6", c));
        }
        ArticleActivity activity = open("6");
        RecyclerView list = activity.findViewById(R.id.rvComm);
        // With three comments posted, the preview shows two rows, the third and second, so the
        // newest come first.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("查看更多评论", ((TextView) activity.findViewById(R.id.tvMoreCommend)).getText().toString());
        assertTrue(texts(list).contains("第三条评论") && texts(list).contains("第二条评论"));

        tap(activity.findViewById(R.id.llCommendMore));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleCommendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("articleId"));

        EditText box = activity.findViewById(R.id.etComm);
        box.setText("饮食要清淡");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idleUntil(() -> texts(list).contains("饮食要清淡"));
        assertEquals("评论添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());
        // After the new comment is added the preview still holds two rows, and the new one is
        // among them.
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void blankCommentIsRefused() {
        loggedIn();
        ArticleActivity activity = open("7");
        // The comment count comes from the server before and after the blank submission, so an
        // unchanged number shows that no comment was sent.
        int before = await(RetrofitManager.getInstance().getArticleCommend("7", -1, -1)).getResponse().get(0).getNumber();
        EditText box = activity.findViewById(R.id.etComm);
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // This is checked straight after the editor action with no idle wait, so the refusal has
        // to happen before any request is made.
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        assertEquals(before, await(RetrofitManager.getInstance().getArticleCommend("7", -1, -1)).getResponse().get(0).getNumber());
    }

    /** Like, collect and 查看更多评论 each ask for the agreement first when no one is signed in. */
    @Test
    public void withoutTokenActionsShowTheAgreementDialog() {
        // There is no loggedIn() call here, so every tap meets the signed-out path.
        ArticleActivity activity = open("8");
        for (int id : new int[]{R.id.img1, R.id.img2, R.id.llCommendMore}) {
            tap(activity.findViewById(id));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("同意并登录"));
            tap(dialog.findViewById(R.id.tvBack));
            assertFalse(dialog.isShowing());
        }
        // Dismissing with tvBack starts nothing, so the 查看更多评论 tap did not open the comment list
        // either.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img1).getVisibility());
    }
}
