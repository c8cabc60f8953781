/*
 * Tests the assessment history screen, EvaActivity, under Robolectric. Each test logs in and
 * submits questionnaires through RetrofitManager so the history holds known scores, then builds
 * the activity and waits until its RecyclerView adapter reaches an expected count. row lays the
 * list out at a fixed size so a view holder exists at the wanted position, and assertRow checks
 * that row's risk label, label colour, today's date and description. The tests cover paging ten at
 * a time on scroll, reloading after a refused load, a stop and restart not adding a page, and the
 * empty state that leads to QueEnterActivity.
 */
package com.daldelin.PatientPancreas.page.evahistory;

import static com.daldelin.PatientPancreas.AppTestSupport.await;
import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.loggedIn;
import static com.daldelin.PatientPancreas.AppTestSupport.retriedAfterARefusal;
import static com.daldelin.PatientPancreas.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.page.que.QueEnterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class EvaActivityTest {

    /** Submits a questionnaire the server scores as the number of risky options checked. */
    private static void submitScoring(int score) {
        // The option count is the score: score 3 sends three checked options, 选项0 to 选项2, and
        // score 0 sends an empty options array.
        JSONArray options = new JSONArray();
        for (int i = 0; i < score; i++) {
            options.add(new JSONObject().fluentPut("ansItem", "选项" + i).fluentPut("checked", true));
        }
        JSONArray answers = new JSONArray();
        answers.add(new JSONObject().fluentPut("page", 2).fluentPut("type", 3).fluentPut("options", options));
        // await blocks until the call returns, and the first response's isResult must be true, so
        // a failed submit stops the test here rather than showing up later as a wrong row count.
        assertTrue(await(RetrofitManager.getInstance().submitQue(answers)).getResponse().get(0).isResult());
    }

    private static View row(RecyclerView list, int position) {
        // scrollToPosition alone creates no view holders. The explicit measure and layout at
        // 480x600 make the RecyclerView bind the rows near the position, so
        // findViewHolderForAdapterPosition has a holder to return.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertRow(View row, String result, String colour, String score) {
        TextView tvResult = row.findViewById(R.id.tvEvaItemResult);
        assertEquals(result, tvResult.getText().toString());
        assertEquals(Color.parseColor(colour), tvResult.getCurrentTextColor());
        // Every assessment is submitted during the test run, so each row is expected to show
        // today's date in yyyy/MM/dd form.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()),
                ((TextView) row.findViewById(R.id.tvEvaItemDate)).getText().toString());
        String desc = ((TextView) row.findViewById(R.id.tvEvaItemDesc)).getText().toString();
        // Only the start of the description is fixed, and any text after the result label is left
        // unchecked. The message argument prints the actual description when the check fails.
        assertTrue(desc, desc.startsWith("评估得分" + score + "分，" + result));
    }

    @Test
    public void listsTheUsersAssessmentsNewestFirstTenAPage() {
        loggedIn();
        // Eleven submissions with scores 0 through 10, made in that order. Newest first puts score
        // 10 at position 0 and score 0 at position 10, one past the first page of ten.
        for (int score = 0; score <= 10; score++) {
            submitScoring(score);
        }
        EvaActivity activity = Robolectric.buildActivity(EvaActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvEva);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // The score at a position is 10 minus the position: position 2 is 8, position 7 is 3 and
        // position 9 is 1. Scores 10, 8, 3 and 1 give 高危, 中危, 低危 and 无风险, each with its own
        // colour.
        assertRow(row(list, 0), "高危", "#ed564e", "10");
        assertRow(row(list, 2), "中危", "#EDBE4E", "8");
        assertRow(row(list, 7), "低危", "#4EB5ED", "3");
        assertRow(row(list, 9), "无风险", "#00C45B", "1");

        // The list is laid out at the top first, then scrolled far past the end so the last row is
        // reached and the next page loads. Only one assessment is left, so the count becomes 11.
        row(list, 0);
        list.scrollBy(0, 5000);
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        assertRow(row(list, 10), "无风险", "#00C45B", "0");
    }

    /** After a refused load 重新加载 loads again in place: the assessment shows and the error panel goes. */
    @Test
    public void reloadAfterARefusedLoadShowsTheList() {
        loggedIn();
        submitScoring(3);
        // After the reload, the single submitted assessment must be the one row in the list.
        EvaActivity activity = retriedAfterARefusal(() -> Robolectric.buildActivity(EvaActivity.class).setup().get());
        RecyclerView list = activity.findViewById(R.id.rvEva);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // The screen must stay open and llError must be hidden, so the reload replaced the error
        // state instead of closing the activity.
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.llError).getVisibility());
    }

    /** After the screen stops and starts again, one scroll to the end still loads one page. */
    @Test
    public void afterARestartOneScrollLoadsOnePage() throws InterruptedException {
        loggedIn();
        // 21 assessments make two full pages plus one. One extra page load gives 20 rows, while a
        // second, unwanted load would give 21.
        for (int i = 0; i < 21; i++) {
            submitScoring(1);
        }
        ActivityController<EvaActivity> controller = Robolectric.buildActivity(EvaActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rvEva);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // The pause, stop, restart and resume calls run the lifecycle callbacks of leaving and
        // returning to the screen. The count must still be 10 afterwards, so the restart must not
        // append another first page.
        controller.pause().stop().restart().resume();
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        row(list, 0);
        list.scrollBy(0, 5000);
        idleUntil(() -> list.getAdapter().getItemCount() >= 20);
        // Once the count reaches 20, the sleep and an extra main-looper idle give any second load
        // time to arrive. The exact 20 then shows only one page was added.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutAssessmentsOffersToTakeOne() {
        // Logged in with nothing submitted, the list stays empty. The error panel shows the
        // empty-history text, and its button reads 去测评 instead of offering a reload.
        loggedIn();
        EvaActivity activity = Robolectric.buildActivity(EvaActivity.class).setup().get();
        View panel = activity.findViewById(R.id.llError);
        idleUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("当前无测评历史", ((TextView) activity.findViewById(R.id.tvNetError)).getText().toString());
        TextView again = activity.findViewById(R.id.tvReGet);
        assertEquals("去测评", again.getText().toString());
        // Tapping 去测评 finishes this screen and starts QueEnterActivity.
        tap(again);
        assertTrue(activity.isFinishing());
        assertEquals(QueEnterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
