/*
 * Tests the home tab of MainActivity: the banner's three local slides, the order of the 推荐 list,
 * paging in a category tab, restoring after recreation, and the entries that need a token. setUp
 * calls server() and stores SHOW_PROTOCOL before each test. launch builds the activity, list finds
 * the article RecyclerView, and titles binds each adapter position to a fresh holder to read its
 * title. layout sizes the window before scrolling, and started gives the class of the next started
 * activity. The expected 推荐 order comes from a direct query_article_index request through
 * RetrofitManager.
 */
package com.daldelin.PatientPancreas.page.home;

import static com.daldelin.PatientPancreas.AppTestSupport.await;
import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.tap;
import static com.daldelin.PatientPancreas.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.AppTestSupport;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.ArticleRecommendModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.network.networkmodel.SddOperation;
import com.daldelin.PatientPancreas.network.networkmodel.SddRequest;
import com.daldelin.PatientPancreas.page.article.ArticleActivity;
import com.daldelin.PatientPancreas.page.msg.MessageActivity;
import com.daldelin.PatientPancreas.page.que.QueEnterActivity;
import com.daldelin.PatientPancreas.page.search.SearchActivity;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.server();
        SharedPreferencesUtil.putData("SHOW_PROTOCOL", true);
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rvArticle);
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binding a new holder for each position through the adapter reads every item, whether
            // or not the list has laid that row out. View type 0 is used for all positions.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
        return out;
    }

    private void layout() {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Gives the window, and so the list, a size before the tests scroll it.
        root.layout(0, 0, 480, 800);
    }

    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Gives null when nothing was started, so tests can check that a tap opened no screen.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Each of the three local slides opens the stand-in's article of its title. */
    @Test
    public void bannerShowsThreeLocalSlidesAndTapOpensArticle() {
        launch();
        Banner<?, BannerAdapter<?, RecyclerView.ViewHolder>> banner = activity.findViewById(R.id.banner);
        BannerAdapter<?, RecyclerView.ViewHolder> adapter = banner.getAdapter();
        assertEquals(3, banner.getRealCount());
        int[] images = {R.mipmap.banner1, R.mipmap.banner2, R.mipmap.banner3};
        String[] titles = {"人体胰腺位置", "胰腺有什么作用", "营养食谱推荐"};
        // Adapter positions 1 to 3 are bound, and getRealPosition maps each one to a slide index
        // of 0 to 2 for the images and titles arrays.
        for (int position = 1; position <= 3; position++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(banner.getViewPager2(), 0);
            adapter.onBindViewHolder(holder, position);
            int slide = adapter.getRealPosition(position);
            // The slide's background is identified by the resource id it was created from.
            assertEquals(images[slide], shadowOf(holder.itemView.getBackground()).getCreatedFromResId());
            holder.itemView.performClick();
            // The intent started by the slide click builds ArticleActivity. Its title view must
            // come to show the slide's title once loading finishes.
            TextView title = Robolectric.buildActivity(ArticleActivity.class, shadowOf(activity).getNextStartedActivity())
                    .setup().get().findViewById(R.id.tvArticleTitle);
            idleUntil(() -> titles[slide].equals(title.getText().toString()));
        }
    }

    /** 推荐 lists the stand-in's index by sticky (a number), then update_time. */
    @Test
    public void recommendTabListsIndexSortedByStickyThenTime() {
        launch();
        // Waits until rows have loaded so the comparison is not made against an empty list.
        idleUntil(() -> list() != null && list().getAdapter() != null && list().getAdapter().getItemCount() > 0);

        SddRequest request = new SddRequest();
        request.setOperation(new SddOperation("article", "query_article_index"));
        // Sorted by sticky as an int, then by update_time as a long, both ascending. Parsing as
        // numbers matters because, as strings, "10" would sort before "9".
        List<String> expected = await(RetrofitManager.getInstance().getHomeArticle(request.toJsonObject()))
                .getResponse().get(0).getRecord().getData().stream()
                .sorted(Comparator.comparing((ArticleRecommendModel.ResponseBean.RecordBean.DataBean d) -> Integer.parseInt(d.getSticky()))
                        .thenComparing(d -> Long.parseLong(d.getUpdate_time())))
                .map(ArticleRecommendModel.ResponseBean.RecordBean.DataBean::getTitle)
                .collect(Collectors.toList());
        // More than two articles, so the order check is not met by chance with one or two rows.
        assertTrue(expected.size() > 2);
        assertEquals(expected, titles(list()));
    }

    /** 健康生活 (12 articles) lists ten, the other two come on scrolling down, once: the short page ends it. */
    @Test
    public void categoryTabPagesTenAtATimeOnScroll() {
        launch();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(6).select();
        idleUntil(() -> list().getAdapter() instanceof HomeArticleAssortAdapter && list().getAdapter().getItemCount() > 0);
        assertEquals(10, list().getAdapter().getItemCount());

        layout();
        // A scroll far past the end reaches the bottom and loads the next page, taking the count
        // from 10 to 12.
        list().scrollBy(0, 100000);
        idleUntil(() -> list().getAdapter().getItemCount() == 12);

        layout();
        // Scrolling up and down again reaches the end a second time. After half a second of
        // idling, the bound titles must still contain 12 distinct entries.
        list().scrollBy(0, -100000);
        list().scrollBy(0, 100000);
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(12, new HashSet<>(titles(list())).size());
    }

    /** Recreated by the system (a rotation, a restore), home comes back on 推荐 with its list, from either tab. */
    @Test
    public void recreatedHomeShowsTheRecommendedList() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs for tab 0 and then tab 6. After each recreate the list must be a HomeArticleAdapter
        // with rows, whichever tab was selected before.
        for (int tab : new int[]{0, 6}) {
            activity = controller.get();
            ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(tab).select();
            idleUntil(() -> list() != null && list().getAdapter() != null && list().getAdapter().getItemCount() > 0);
            // recreate replaces the activity instance, so controller.get() is read again before
            // the list is looked up.
            controller.recreate();
            activity = controller.get();
            idleUntil(() -> list() != null && list().getAdapter() instanceof HomeArticleAdapter && list().getAdapter().getItemCount() > 0);
        }
    }

    /** Search opens; messages and the questionnaire need a token, else the agreement shows. */
    @Test
    public void entriesOpenTheirScreensMessagesAndQuestionnaireNeedToken() {
        launch();
        tap(activity.findViewById(R.id.llSearch));
        assertEquals(SearchActivity.class.getName(), started());
        for (int entry : new int[]{R.id.imgMsg, R.id.llQue}) {
            // Counting the shown dialogs before the tap proves that each tap adds exactly one
            // dialog.
            int shown = ShadowDialog.getShownDialogs().size();
            tap(activity.findViewById(entry));
            assertEquals(null, started());
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("同意并登录"));
            // Dismissed so that the next entry's dialog is the latest one checked.
            dialog.dismiss();
        }

        // Once logged in, the same activity opens each screen instead of showing the agreement
        // dialog.
        AppTestSupport.loggedIn();
        tap(activity.findViewById(R.id.imgMsg));
        assertEquals(MessageActivity.class.getName(), started());
        tap(activity.findViewById(R.id.llQue));
        assertEquals(QueEnterActivity.class.getName(), started());
    }
}
