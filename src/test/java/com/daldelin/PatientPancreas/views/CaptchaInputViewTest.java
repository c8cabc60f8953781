package com.daldelin.PatientPancreas.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.page.TestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptchaInputViewTest {

    private static final int[] CELLS = {R.id.tvCode1, R.id.tvCode2, R.id.tvCode3, R.id.tvCode4, R.id.tvCode5, R.id.tvCode6};

    private CaptchaInputView view;
    private EditText input;
    private final List<String> completed = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        view = new CaptchaInputView(activity);
        activity.setContentView(view);
        view.setOnInputListener(completed::add);
        input = view.findViewById(R.id.etInputCode);
    }

    private String cells() {
        StringBuilder shown = new StringBuilder();
        for (int id : CELLS) {
            CharSequence text = ((TextView) view.findViewById(id)).getText();
            shown.append(text.length() == 0 ? "_" : text);
        }
        return shown.toString();
    }

    @Test
    public void typedDigitsFillCellsAndSixthCompletes() {
        String[] expected = {"1_____", "12____", "123___", "1234__", "12345_", "123456"};
        for (int i = 0; i < 6; i++) {
            assertEquals(0, completed.size());
            input.append(String.valueOf(i + 1));
            assertEquals(expected[i], cells());
        }
        assertEquals(List.of("123456"), completed);
    }

    /** Deleting blanks cells from the end, a seventh digit is not taken, Enter reports what is typed. */
    @Test
    public void deletingClearsCellsAndEnterReportsPartialCode() {
        input.setText("1234");
        input.getText().delete(3, 4);
        assertEquals("123___", cells());
        input.getText().clear();
        assertEquals("______", cells());

        input.setText("9876543");
        assertEquals("987654", cells());
        assertEquals(List.of("987654"), completed);

        input.setText("42");
        input.onEditorAction(EditorInfo.IME_NULL);
        assertEquals(List.of("987654", "42"), completed);
    }
}
