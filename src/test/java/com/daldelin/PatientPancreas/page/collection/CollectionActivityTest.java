/*
 * Drives CollectionActivity, the signed-in user's collected articles, against the test server.
 * Collections are added with addArticleRecord(2, id). The tests check newest-first ordering, the
 * category picker with per-category counts, the sort toggle, deletion in 管理 mode, paging, retry
 * after a refused load, and the empty panel. Rows filtered out by a category stay as zero-height
 * children, so titles() and the selection loop skip rows without height, while find() walks the
 * picker dialog's view tree to reach its list and its 确定 button.
 */
package com.daldelin.PatientPancreas.page.collection;

import static com.daldelin.PatientPancreas.AppTestSupport.await;
import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.loggedIn;
import static com.daldelin.PatientPancreas.AppTestSupport.retriedAfterARefusal;
import static com.daldelin.PatientPancreas.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.AppTestSupport;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.ArticleListModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /** Collects the articles in this order (so the last is the newest) and opens the screen once they show. */
    private static CollectionActivity openWith(int... articleIds) {
        // Waits until the number of child rows equals the number of ids. With no ids this is met
        // at once, which the empty-panel test relies on.
        loggedIn();
        for (int id : articleIds) {
            await(RetrofitManager.getInstance().addArticleRecord(2, String.valueOf(id)));
        }
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCollection);
        idleUntil(() -> list.getChildCount() == articleIds.length);
        return activity;
    }

    /** The titles of the rows a user sees (collapsed rows have no height). */
    private static List<String> titles(CollectionActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvCollection);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Filtered-out rows remain children of the list, so only rows with a height count as
            // shown.
            if (row.getHeight() > 0) {
                out.add(((TextView) row.findViewById(R.id.tvCollectItemTitle)).getText().toString());
            }
        }
        return out;
    }

    private static View radio(CollectionActivity activity, int row) {
        return ((RecyclerView) activity.findViewById(R.id.rvCollection)).getChildAt(row).findViewById(R.id.imgCollectItemDelete);
    }

    /**
     * Depth-first search that returns the first view of the given type whose text equals text, or
     * any view of that type when text is null. When text is non-null each candidate is cast to
     * TextView, so type must be TextView or a subclass. It returns null if nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void collectedArticlesShowNewestFirst() {
        CollectionActivity activity = openWith(3, 6, 12);
        idleUntil(() -> titles(activity).size() == 3);
        // Collections 3, 6, 12 are shown as 12, 6, 3.
        assertEquals(List.of("护胰从戒烟限酒开始", "看胰腺疾病，该挂哪个科？", "急性胰腺炎的常见诱因"), titles(activity));
        assertEquals("全部收藏", ((TextView) activity.findViewById(R.id.tvType)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPicket).getVisibility());
    }

    /** The picker lists every category with its count; choosing one leaves only its rows, 全部收藏 brings all back. */
    @Test
    public void typePickerFiltersByCategoryWithCounts() {
        CollectionActivity activity = openWith(3, 5, 12);
        tap(activity.findViewById(R.id.llType));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView options = find(picker.getWindow().getDecorView(), ListView.class, null);
        List<Object> entries = new ArrayList<>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            entries.add(options.getAdapter().getItem(i));
        }
        assertEquals("全部收藏", entries.get(0));
        // Only the first entry has a fixed place; the rest are compared as a set. Articles 3, 5
        // and 12 give two in 疾病防治 and one in 健康生活.
        assertEquals(Set.of("全部收藏", "疾病防治（2）", "健康生活（1）"), Set.copyOf(entries));

        // The choice is only applied when 确定 is tapped, which also closes the picker.
        options.performItemClick(null, entries.indexOf("疾病防治（2）"), 0);
        tap(find(picker.getWindow().getDecorView(), TextView.class, "确定"));
        assertFalse(picker.isShowing());
        assertEquals("疾病防治（2）", ((TextView) activity.findViewById(R.id.tvType)).getText().toString());
        idleUntil(() -> titles(activity).size() == 2);
        // Of the three, only articles 5 and 3 are in 疾病防治, still newest first.
        assertEquals(List.of("胰腺癌早期信号，这些症状别忽视", "急性胰腺炎的常见诱因"), titles(activity));

        tap(activity.findViewById(R.id.llType));
        picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), ListView.class, null).performItemClick(null, 0, 0);
        tap(find(picker.getWindow().getDecorView(), TextView.class, "确定"));
        idleUntil(() -> titles(activity).size() == 3);
        assertEquals("全部收藏", ((TextView) activity.findViewById(R.id.tvType)).getText().toString());
    }

    @Test
    public void sortButtonReversesTheList() {
        CollectionActivity activity = openWith(3, 6, 12);
        idleUntil(() -> titles(activity).size() == 3);
        tap(activity.findViewById(R.id.tvSort));
        // The first tap reverses the list to oldest first; the second tap brings the newest back
        // to the top.
        idleUntil(() -> titles(activity).get(0).equals("急性胰腺炎的常见诱因"));
        assertEquals(List.of("急性胰腺炎的常见诱因", "看胰腺疾病，该挂哪个科？", "护胰从戒烟限酒开始"), titles(activity));
        tap(activity.findViewById(R.id.tvSort));
        idleUntil(() -> titles(activity).get(0).equals("护胰从戒烟限酒开始"));
    }

    /** 管理 shows the selectors; the selected rows are removed on the server and the list reloads. */
    @Test
    public void managedRowsAreDeletedOnTheServer() {
        CollectionActivity activity = openWith(3, 6, 12);
        TextView manage = activity.findViewById(R.id.tvRight);
        assertEquals(View.GONE, radio(activity, 0).getVisibility());
        tap(manage);
        assertEquals("取消", manage.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvDelete).getVisibility());
        idleUntil(() -> radio(activity, 0).getVisibility() == View.VISIBLE);
        // Rows 0 and 1 hold articles 12 and 6, so after deletion only article 3 is left on the
        // server.
        tap(radio(activity, 0));
        tap(radio(activity, 1));
        idleUntil(() -> shadowOf(radio(activity, 1).getBackground()).getCreatedFromResId() == R.mipmap.radio_set);
        assertEquals(R.mipmap.radio_un_set, shadowOf(radio(activity, 2).getBackground()).getCreatedFromResId());

        tap(activity.findViewById(R.id.tvDelete));
        idleUntil(() -> titles(activity).equals(List.of("急性胰腺炎的常见诱因")));
        ArticleListModel.ResponseBean stored = await(RetrofitManager.getInstance().getArticleList(2, 1)).getResponse().get(0);
        assertEquals(1, stored.getRecord().getData().size());
        assertEquals("3", stored.getRecord().getData().get(0).getArticle_id());
    }

    /** Deleting the only article of the picked category reloads the list as 全部收藏, label and rows agreeing. */
    @Test
    public void deletingThePickedCategorysLastArticleShowsAllAgain() {
        CollectionActivity activity = openWith(3, 6, 12);
        tap(activity.findViewById(R.id.llType));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView options = find(picker.getWindow().getDecorView(), ListView.class, null);
        // Picks the fourth picker entry; the next line's wait for a single shown row is what the
        // test needs from that choice.
        options.performItemClick(null, 3, 0);
        tap(find(picker.getWindow().getDecorView(), TextView.class, "确定"));
        idleUntil(() -> titles(activity).size() == 1);
        String deleted = titles(activity).get(0);

        tap(activity.findViewById(R.id.tvRight));
        RecyclerView list = activity.findViewById(R.id.rvCollection);
        idleUntil(() -> radio(activity, 0).getVisibility() == View.VISIBLE);
        // Only the visible row is selected; tapping a zero-height row would mark an article
        // outside the picked category.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getHeight() > 0) {
                tap(radio(activity, i));
            }
        }
        tap(activity.findViewById(R.id.tvDelete));
        // With the category emptied, the reload lists the two remaining collections and the label
        // returns to 全部收藏.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && titles(activity).size() == 2);
        assertEquals("全部收藏", ((TextView) activity.findViewById(R.id.tvType)).getText().toString());
        assertFalse(titles(activity).contains(deleted));
    }

    /** Twelve collections: ten show, scrolling to the end appends the other two. */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Built directly rather than through openWith, whose wait for twelve child rows would not
        // be met while only the first page of ten is loaded.
        loggedIn();
        for (int id = 1; id <= 12; id++) {
            await(RetrofitManager.getInstance().addArticleRecord(2, String.valueOf(id)));
        }
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCollection);
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        // Scrolling far past the last row reaches the end and triggers the request for the second
        // page.
        list.scrollBy(0, 20000);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    /** A refused load offers 重新加载; the retry asks for page 1 again and shows the list and 管理. */
    @Test
    public void retryAfterARefusedLoadShowsTheList() {
        loggedIn();
        await(RetrofitManager.getInstance().addArticleRecord(2, "3"));
        // The screen is built directly so that no wait for rows runs before the refusal.
        CollectionActivity activity = retriedAfterARefusal(() -> Robolectric.buildActivity(CollectionActivity.class).setup().get());
        RecyclerView list = activity.findViewById(R.id.rvCollection);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvRight).getVisibility());
    }

    @Test
    public void noCollectionsShowEmptyPanelWhoseButtonCloses() {
        // With no ids there are no collections, so the first load ends in the empty state.
        CollectionActivity activity = openWith();
        View empty = activity.findViewById(R.id.llError);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("当前无收藏", ((TextView) activity.findViewById(R.id.tvNetError)).getText().toString());
        // The category and sort bar is hidden when there is nothing to filter.
        assertEquals(View.GONE, activity.findViewById(R.id.llPicket).getVisibility());
        TextView back = activity.findViewById(R.id.tvReGet);
        assertEquals("返回", back.getText().toString());
        tap(back);
        assertTrue(activity.isFinishing());
    }
}
