package com.daldelin.PatientPancreas.page.search;

import static com.daldelin.PatientPancreas.AppTestSupport.await;
import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.loggedIn;
import static com.daldelin.PatientPancreas.AppTestSupport.tap;
import static com.daldelin.PatientPancreas.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.AppTestSupport;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    private static SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private static void search(SearchActivity activity, String word) {
        EditText box = activity.findViewById(R.id.etSearch);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static void settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Seven searches: five show with 展开更多, which shows all seven; a tapped entry searches it. */
    @Test
    public void historyFoldsToFiveAndATappedEntrySearches() {
        loggedIn();
        String[] words = {"饮食", "检查", "胰腺炎", "随访", "体检", "戒烟", "运动"};
        for (String word : words) {
            await(RetrofitManager.getInstance().getSearch(word, 1));
        }
        SearchActivity activity = open();
        RecyclerView his = activity.findViewById(R.id.rvSearchHis);
        TextView more = activity.findViewById(R.id.tvShowMoreHis);
        idleUntil(() -> his.getChildCount() == 5 && more.getVisibility() == View.VISIBLE);
        assertEquals("展开更多", more.getText().toString());
        assertEquals(List.of("运动", "戒烟", "体检", "随访", "胰腺炎"), texts(his));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvDeleteHis).getVisibility());

        tap(more);
        idleUntil(() -> his.getChildCount() == 7);
        assertEquals("饮食", texts(his).get(6));

        tap(his.getChildAt(3));
        RecyclerView result = activity.findViewById(R.id.rvSearchResult);
        idleUntil(() -> result.getChildCount() > 0);
        assertEquals("随访", ((EditText) activity.findViewById(R.id.etSearch)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.llSearchHis).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llSearchResult).getVisibility());
        assertTrue(texts(result).contains("随访复诊时带好这些资料"));
    }

    /** Ten a page, sticky and newest first; scrolling loads the rest, and after a short page nothing more is asked. */
    @Test
    public void resultsPageByTenAndStopAfterAShortPage() {
        int total = await(RetrofitManager.getInstance().getSearch("胰腺", 1)).getResponse().get(0).getNumber();
        assertTrue(total > 10 && total < 20);
        SearchActivity activity = open();
        RecyclerView result = activity.findViewById(R.id.rvSearchResult);
        search(activity, "胰腺");
        idleUntil(() -> count(result) == 10 && result.getChildCount() > 0);
        assertEquals("胰腺癌早期信号，这些症状别忽视", texts(result.getChildAt(0)).get(0));
        assertEquals("认识胰腺：藏在腹部深处的重要器官", texts(result.getChildAt(1)).get(0));

        result.scrollBy(0, 20000);
        idleUntil(() -> count(result) == total);
        result.scrollBy(0, 20000);
        settle();
        assertEquals(total, count(result));
        assertEquals(View.GONE, activity.findViewById(R.id.llEmpty).getVisibility());
    }

    /** No result: the empty panel, whose button asks home to show the recommended articles and closes. */
    @Test
    public void noResultShowsEmptyPanelAndRecommendCloses() {
        SearchActivity activity = open();
        search(activity, "没有这样的文章");
        View empty = activity.findViewById(R.id.llEmpty);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(texts(empty).contains("暂无相关文章"));
        assertEquals(0, count(activity.findViewById(R.id.rvSearchResult)));

        tap(activity.findViewById(R.id.btnRecommend));
        assertTrue((boolean) SharedPreferencesUtil.getData("SHOW_ARTICLE_RECOMMEND_HOME", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearEmptiesTheHistoryOnTheServer() {
        loggedIn();
        await(RetrofitManager.getInstance().getSearch("胰腺", 1));
        SearchActivity activity = open();
        RecyclerView his = activity.findViewById(R.id.rvSearchHis);
        idleUntil(() -> his.getChildCount() == 1);

        tap(activity.findViewById(R.id.tvDeleteHis));
        TextView more = activity.findViewById(R.id.tvShowMoreHis);
        idleUntil(() -> "暂无搜索历史".equals(more.getText().toString()));
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(his));
        assertEquals(View.GONE, activity.findViewById(R.id.tvDeleteHis).getVisibility());
        assertEquals(null, await(RetrofitManager.getInstance().getSearchHis()).getResponse().get(0).getRecord());
    }
}
