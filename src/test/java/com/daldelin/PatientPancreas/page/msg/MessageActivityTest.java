/*
 * Tests the message list screen against the test server. openWithMessages builds the screen and
 * waits until its adapter holds the expected number of messages. row lays the list out and returns
 * the texts of one row, and allReadOnServer checks on the server whether every message has been
 * read. One test follows messages from unread to read across two openings; the other shows the
 * error panel while not logged in and recovers through 重新加载.
 */
package com.daldelin.PatientPancreas.page.msg;

import static com.daldelin.PatientPancreas.AppTestSupport.await;
import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.loggedIn;
import static com.daldelin.PatientPancreas.AppTestSupport.server;
import static com.daldelin.PatientPancreas.AppTestSupport.tap;
import static com.daldelin.PatientPancreas.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.network.networkmodel.SddOperation;
import com.daldelin.PatientPancreas.network.networkmodel.SddRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /** The shown texts of each message row. */
    private static List<String> row(MessageActivity activity, int position) {
        // The list is given an exact 480x800 measure and layout so that its rows are bound and
        // attached before getChildAt reads them.
        RecyclerView list = activity.findViewById(R.id.rvMsg);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return texts(list.getChildAt(position));
    }

    private static MessageActivity openWithMessages(int count) {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvMsg);
        // The messages load asynchronously, so the test polls the adapter's item count instead of
        // reading it once.
        idleUntil(() -> list.getAdapter().getItemCount() == count);
        return activity;
    }

    private static boolean allReadOnServer() {
        // Counts a message as read when its state is 1, the value the read-marking test waits for.
        return await(RetrofitManager.getInstance().getMsg()).getResponse().get(0).getRecord().getData()
                .stream().allMatch(m -> m.getState() == 1);
    }

    @Test
    public void listsTheUsersMessagesNewestFirstAndMarksThemRead() {
        String phone = loggedIn();   // a new user is welcomed with a message
        // Sending feedback for this phone adds a second message, 反馈已收到, to the welcome one.
        SddOperation operation = new SddOperation("feedback", "insert_feedback");
        operation.add("phone", phone);
        operation.add("category", "其他");
        operation.add("content", "消息测试");
        SddRequest request = new SddRequest();
        request.setOperation(operation);
        assertTrue(await(RetrofitManager.getInstance().feedBack(request.toJsonObject())).getResponse().get(0).isResult());

        // Two messages: the feedback reply and the welcome.
        MessageActivity activity = openWithMessages(2);
        // Today's date in the local time zone, in the same yyyy/MM/dd form the row's time text
        // starts with.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        List<String> first = row(activity, 0);
        // The newest message, the feedback reply, comes first, with 未读 as its second text.
        assertEquals(List.of("反馈已收到", "未读"), first.subList(0, 2));
        // Text 3 of the row is its time.
        assertTrue(first.get(3), first.get(3).startsWith(today));
        assertEquals(List.of("欢迎使用", "未读"), row(activity, 1).subList(0, 2));

        // Opening the list marks the messages read on the server, so the test waits until every
        // message has state 1.
        idleUntil(MessageActivityTest::allReadOnServer);
        // A new screen loads the now-read messages, and neither row shows 未读 any longer.
        activity = openWithMessages(2);
        assertEquals("反馈已收到", row(activity, 0).get(0));
        assertTrue(!row(activity, 0).contains("未读") && !row(activity, 1).contains("未读"));
    }

    @Test
    public void aFailedLoadShowsTheErrorPanelAndReloads() {
        server();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View panel = activity.findViewById(R.id.llError);
        idleUntil(() -> panel.getVisibility() == View.VISIBLE);   // not signed in: the server refuses
        // The panel shows the network error text and hides the list.
        assertEquals("当前网络异常,请检查网络连接", ((TextView) activity.findViewById(R.id.tvNetError)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rvMsg).getVisibility());
        TextView again = activity.findViewById(R.id.tvReGet);
        assertEquals("重新加载", again.getText().toString());

        // After logging in, 重新加载 asks again; the panel hides and the list shows the welcome
        // message.
        loggedIn();
        tap(again);
        idleUntil(() -> panel.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rvMsg).getVisibility());
        assertEquals("欢迎使用", row(activity, 0).get(0));
    }
}
