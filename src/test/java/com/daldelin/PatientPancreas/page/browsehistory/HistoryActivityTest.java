/*
 * Drives HistoryActivity, the signed-in user's read history, against the test server. Reads are
 * recorded with addArticleRecord(1, id) before the screen opens. The tests cover ordering and
 * dates, paging of ten rows at a time, selecting and deleting rows in 管理 mode, retrying after a
 * refused load, and the empty panel. stored() reads the server list back to confirm deletions.
 */
package com.daldelin.PatientPancreas.page.browsehistory;

import static com.daldelin.PatientPancreas.AppTestSupport.await;
import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.loggedIn;
import static com.daldelin.PatientPancreas.AppTestSupport.retriedAfterARefusal;
import static com.daldelin.PatientPancreas.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /**
     * Each id is recorded one after another with await(), so the last id given is the newest read.
     */
    private static void read(int... articleIds) {
        for (int id : articleIds) {
            await(RetrofitManager.getInstance().addArticleRecord(1, String.valueOf(id)));
        }
    }

    /** The article ids of the signed-in user's read history on the server, newest first. */
    private static List<String> stored() {
        List<String> ids = new ArrayList<>();
        ArticleListModel.ResponseBean answer = await(RetrofitManager.getInstance().getArticleList(1, 1)).getResponse().get(0);
        if (answer.getRecord() != null) {
            answer.getRecord().getData().forEach(row -> ids.add(row.getArticle_id()));
        }
        return ids;
    }

    private static HistoryActivity open() {
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvHisItemTitle)).getText().toString();
    }

    @Test
    public void readArticlesShowNewestFirstWithDates() {
        loggedIn();
        read(2, 5, 13);
        HistoryActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvHis);
        idleUntil(() -> list.getChildCount() == 3);
        // Reads 2, 5, 13 come back as 13, 5, 2, matching the newest-first order.
        assertEquals("清淡饮食与规律运动，给胰腺减负", title(list, 0));
        assertEquals("胰腺癌早期信号，这些症状别忽视", title(list, 1));
        assertEquals("胰腺的外分泌功能与消化", title(list, 2));
        // The rows were read just now, so the expected date is today's, formatted at run time in
        // the default locale.
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());
        assertEquals(today, ((TextView) list.getChildAt(0).findViewById(R.id.tvHisItemDate)).getText().toString());
    }

    /** Twelve reads: ten show, scrolling loads the other two, and after that short page nothing more is asked. */
    @Test
    public void scrollingLoadsTheNextPageAndStopsAfterAShortOne() {
        loggedIn();
        read(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        HistoryActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvHis);
        // The first page holds ten of the twelve rows; the newest read, article 12, is row 0.
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        assertEquals("护胰从戒烟限酒开始", title(list, 0));

        // A scroll far past the end reaches the bottom and triggers the next page, which adds the
        // remaining two rows.
        list.scrollBy(0, 20000);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 20000);
        // The second scroll, after the short page of two, should ask for nothing. A real-time
        // sleep leaves room for any request it started, and the looper idle then delivers the
        // result, so a count still at 12 shows nothing was appended. An interruption fails the
        // test as an AssertionError.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** 管理 shows the selectors; the two selected rows go on the server, the list reloads and 管理 comes back. */
    @Test
    public void managedRowsAreDeletedOnTheServer() {
        loggedIn();
        read(3, 4, 5);
        HistoryActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvHis);
        TextView manage = activity.findViewById(R.id.tvRight);
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imgItemDelete).getVisibility());

        tap(manage);
        assertEquals("取消", manage.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvDelete).getVisibility());
        idleUntil(() -> list.getChildAt(0).findViewById(R.id.imgItemDelete).getVisibility() == View.VISIBLE);
        // Rows show 5, 4, 3, so selecting rows 0 and 2 marks articles 5 and 3 and leaves only
        // article 4 on the server.
        tap(list.getChildAt(0).findViewById(R.id.imgItemDelete));
        tap(list.getChildAt(2).findViewById(R.id.imgItemDelete));
        idleUntil(() -> shadowOf(list.getChildAt(2).findViewById(R.id.imgItemDelete).getBackground()).getCreatedFromResId() == R.mipmap.radio_set);
        assertEquals(R.mipmap.radio_un_set, shadowOf(list.getChildAt(1).findViewById(R.id.imgItemDelete).getBackground()).getCreatedFromResId());

        tap(activity.findViewById(R.id.tvDelete));
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals(List.of("4"), stored());
        assertEquals("慢性胰腺炎需要长期管理", title(list, 0));
        assertEquals("管理", manage.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tvDelete).getVisibility());
    }

    /** A refused load offers 重新加载; the retry asks for page 1 again and shows the list and 管理. */
    @Test
    public void retryAfterARefusedLoadShowsTheList() {
        loggedIn();
        read(3);
        // retriedAfterARefusal builds the screen through open, and the test then expects the
        // single read to appear.
        HistoryActivity activity = retriedAfterARefusal(HistoryActivityTest::open);
        RecyclerView list = activity.findViewById(R.id.rvHis);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llError).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvRight).getVisibility());
    }

    @Test
    public void noHistoryShowsEmptyPanelWhoseButtonCloses() {
        loggedIn();
        HistoryActivity activity = open();
        View empty = activity.findViewById(R.id.llError);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("当前无浏览历史", ((TextView) activity.findViewById(R.id.tvNetError)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tvRight).getVisibility());
        // In the empty state the retry button is relabelled 返回 and finishes the screen instead of
        // reloading.
        TextView back = activity.findViewById(R.id.tvReGet);
        assertEquals("返回", back.getText().toString());
        tap(back);
        assertTrue(activity.isFinishing());
    }
}
