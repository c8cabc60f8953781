/*
 * Tests the five-page questionnaire screen. Its questions are the adapter's JSONArray: item 0 is
 * the personal row (age, height, weight, gender), and every later item has a page, a type (2 is
 * single choice, 3 is multiple choice) and options. row scrolls to a question and lays the window
 * out so its holder is bound, and tapOption and marks work on that row's option list. tvRight
 * checks the shown page and moves on, or submits on page 5, while tvLeft goes back. The finished
 * page is saved under QueFillPage.
 */
package com.daldelin.PatientPancreas.page.que;

import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.loggedIn;
import static com.daldelin.PatientPancreas.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QueFillInActivityTest {

    /**
     * Both fields are set again by every open call.
     */
    private QueFillInActivity activity;
    private RecyclerView rvQue;

    private void open() {
        activity = Robolectric.buildActivity(QueFillInActivity.class).setup().get();
        rvQue = activity.findViewById(R.id.rvQue);
        // Questions arrive asynchronously, so the test waits until an adapter is attached.
        idleUntil(() -> rvQue.getAdapter() != null);
    }

    private JSONArray questions() {
        return ((QueAdapter) rvQue.getAdapter()).getJsonArray();
    }

    /** The row of a question, laid out as the user sees it. */
    private View row(int question) {
        // Scrolling, then measuring and laying out the window at 720x1280, makes the holder for
        // this position bound. Without that, findViewHolderForAdapterPosition would return null.
        rvQue.scrollToPosition(question);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return rvQue.findViewHolderForAdapterPosition(question).itemView;
    }

    /**
     * The option index is the child index inside the row's rvItemOption list.
     */
    private void tapOption(int question, int option) {
        ((RecyclerView) row(question).findViewById(R.id.rvItemOption)).getChildAt(option).performClick();
    }

    /** The checked marks the user sees on a question's options. */
    private List<Boolean> marks(int question) {
        RecyclerView options = row(question).findViewById(R.id.rvItemOption);
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) {
            CheckBox cb = options.getChildAt(i).findViewById(R.id.cbItemOption);
            // The radio button inside each option is looked up by the id rvItemOption.
            RadioButton rb = options.getChildAt(i).findViewById(R.id.rvItemOption);
            // For each option, the test reads the check box when it is visible (multiple choice)
            // and otherwise the radio button.
            out.add((cb.getVisibility() == View.VISIBLE ? cb : (CompoundButton) rb).isChecked());
        }
        return out;
    }

    private void fillPersonal(String age, String height, String weight) {
        View row = row(0);
        ((EditText) row.findViewById(R.id.etInputAge)).setText(age);
        ((EditText) row.findViewById(R.id.etInputHeight)).setText(height);
        ((EditText) row.findViewById(R.id.etInputWidget)).setText(weight);
        // Picks the first gender button, which counts as filling the gender.
        row.findViewById(R.id.radioButton1).performClick();
    }

    /** Answers the shown page without risk (first single choice, 无上述情况) and goes on. */
    private void answerPageSafely(int page) {
        JSONArray all = questions();
        // Starts at 1 to skip the personal row, and answers only the questions on the given page.
        for (int i = 1; i < all.size(); i++) {
            JSONObject q = all.getJSONObject(i);
            if (q.getIntValue("page") == page) {
                // Single choice takes option 0, and multiple choice takes the last option. Per the
                // comment above, neither adds risk to the score.
                tapOption(i, q.getIntValue("type") == 2 ? 0 : q.getJSONArray("options").size() - 1);
            }
        }
        // After answering, tvRight moves to the next page, or submits on page 5.
        activity.findViewById(R.id.tvRight).performClick();
    }

    private String pageLabel() {
        // Runs the pending page change before reading the label.
        shadowOf(Looper.getMainLooper()).idle();
        // The label is the first text starting with 第, such as 第2页/共5页; get() fails the test if
        // there is none.
        return texts(activity.getWindow().getDecorView()).stream().filter(t -> t.startsWith("第")).findFirst().get();
    }

    @Test
    public void fiveFilledPagesAreSubmittedAndScoredByTheServer() {
        loggedIn();
        open();
        // A fresh questionnaire starts on page 1 of 5.
        assertEquals("第1页/共5页", pageLabel());
        // There is no previous page, so tvLeft is invisible rather than gone.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tvLeft).getVisibility());
        // BMI is 90 / 1.70² ≈ 31.1.
        fillPersonal("66", "170", "90");   // age 65+ (2) and BMI 31 (1)
        tapOption(1, 3);                    // 每天吸烟 (3)
        tapOption(2, 3);                    // 每天大量饮酒 (3)
        activity.findViewById(R.id.tvRight).performClick();
        // Pages 2 to 4 are answered without risk, so they add nothing to the score.
        for (int page = 2; page <= 4; page++) {
            assertEquals("第" + page + "页/共5页", pageLabel());
            answerPageSafely(page);
        }
        assertEquals("第5页/共5页", pageLabel());
        // On the last page the next button reads 提交.
        assertEquals("提交", ((TextView) activity.findViewById(R.id.tvRight)).getText().toString());
        answerPageSafely(5);

        idleUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QueResultActivity.class.getName(), next.getComponent().getClassName());
        // The server's result arrives as a JSON string extra for QueResultActivity.
        JSONObject result = JSON.parseObject(next.getStringExtra("result"));
        // Only page 1 scores: age 2 + BMI 1 + smoking 3 + drinking 3 = 9.
        assertEquals(9, result.getIntValue("score"));
        assertTrue(result.getString("detail"), result.getString("detail").contains("每天吸烟"));
        // A finished questionnaire resets the saved page to 0.
        assertEquals(0, SharedPreferencesUtil.getData("QueFillPage", -1));
    }

    @Test
    public void eachPageMustBeFilledBeforeTheNext() {
        // No login is needed to check the page rules.
        open();
        View right = activity.findViewById(R.id.tvRight);
        View row = row(0);
        String[] fields = {"年龄", "身高", "体重"};
        int[] ids = {R.id.etInputAge, R.id.etInputHeight, R.id.etInputWidget};
        // Each click names the first empty field in the order age, height, weight, and filling it
        // moves the check on to the next one.
        for (int i = 0; i < 3; i++) {
            right.performClick();
            assertEquals("请填写" + fields[i], ShadowToast.getTextOfLatestToast());
            ((EditText) row.findViewById(ids[i])).setText("60");
        }
        right.performClick();
        // With the numbers filled, gender is checked next.
        assertEquals("请填写性别", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.radioButton2).performClick();
        right.performClick();
        // Unanswered option questions give a plain 请填写.
        assertEquals("请填写", ShadowToast.getTextOfLatestToast());
        tapOption(1, 0);
        tapOption(2, 0);
        right.performClick();
        // With both page 1 questions answered, the page advances.
        assertEquals("第2页/共5页", pageLabel());
        // page 2 holds multiple choices: one unanswered question stops the page
        tapOption(3, 0);
        tapOption(4, 0);
        // The previous toast had the same text, so resetting proves the click below raised a new
        // one.
        ShadowToast.reset();
        right.performClick();
        assertEquals("请填写", ShadowToast.getTextOfLatestToast());
        // The page stays at 2 while a question is unanswered.
        assertEquals("第2页/共5页", pageLabel());
        // 上一页 goes back with the answers kept
        activity.findViewById(R.id.tvLeft).performClick();
        assertEquals("第1页/共5页", pageLabel());
        // The age typed earlier is still there after going back.
        assertEquals("60", ((EditText) row(0).findViewById(R.id.etInputAge)).getText().toString());
    }

    @Test
    public void singleChoiceKeepsOneAndMultipleChoiceTogglesWithAnExclusiveNoneOption() {
        open();
        // single choice (type 2): radio buttons, the latest tap is the only mark
        tapOption(1, 1);
        tapOption(1, 2);
        // Single-choice options show their radio button.
        assertEquals(View.VISIBLE, ((RecyclerView) row(1).findViewById(R.id.rvItemOption)).getChildAt(0)
                .findViewById(R.id.rvItemOption).getVisibility());
        // The second tap moves the only mark from option 1 to option 2.
        assertEquals(List.of(false, false, true, false), marks(1));
        tapOption(1, 2);
        // Tapping the marked option again does not clear it.
        assertEquals(List.of(false, false, true, false), marks(1));

        // The personal row and question 2 are filled so that tvRight can move to page 2, where
        // question 3 is a multiple choice; question 1 is already answered.
        fillPersonal("40", "160", "50");
        tapOption(2, 0);
        activity.findViewById(R.id.tvRight).performClick();
        // multiple choice (type 3): check boxes, taps toggle; 无上述情况 (last) excludes the others
        tapOption(3, 0);
        tapOption(3, 1);
        // Taps add marks, so options 0 and 1 are both checked.
        assertEquals(List.of(true, true, false, false, false), marks(3));
        tapOption(3, 1);
        // A second tap on option 1 clears only that mark.
        assertEquals(List.of(true, false, false, false, false), marks(3));
        tapOption(3, 4);
        // The last option clears every other mark.
        assertEquals(List.of(false, false, false, false, true), marks(3));
        tapOption(3, 2);
        // Choosing another option clears the last one again.
        assertEquals(List.of(false, false, true, false, false), marks(3));
    }

    @Test
    public void progressIsSavedAfterEachPageAndResumed() {
        open();
        fillPersonal("58", "175", "70");
        tapOption(1, 1);
        tapOption(2, 2);
        activity.findViewById(R.id.tvRight).performClick();
        // Leaving page 1 saves 1 as the last finished page.
        assertEquals(1, SharedPreferencesUtil.getData("QueFillPage", 0));
        answerPageSafely(2);
        // answerPageSafely(2) moves on to page 3, and page 2 is saved.
        assertEquals(2, SharedPreferencesUtil.getData("QueFillPage", 0));
        // Finishing the screen leaves the saved progress in prefs.
        activity.finish();

        // coming back resumes at the last saved page with the saved answers
        open();
        // With 2 saved, the new screen opens on page 2.
        assertEquals("第2页/共5页", pageLabel());
        // Question 3 keeps the last option that answerPageSafely chose.
        assertEquals(List.of(false, false, false, false, true), marks(3));
        // Going back shows that page 1's answers were restored too.
        activity.findViewById(R.id.tvLeft).performClick();
        View row = row(0);
        assertEquals("58", ((EditText) row.findViewById(R.id.etInputAge)).getText().toString());
        // Gender is restored as radioButton1, the button fillPersonal taps.
        assertEquals(R.id.radioButton1, ((RadioGroup) row.findViewById(R.id.radioGroupGender)).getCheckedRadioButtonId());
        // Question 1 keeps option 1, the one tapped before leaving.
        assertEquals(List.of(false, true, false, false), marks(1));
    }
}
