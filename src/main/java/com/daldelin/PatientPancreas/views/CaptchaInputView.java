/*
 * Shows a six-slot code entry. A single EditText takes the typing, and six TextViews each display
 * one character of it. loadView inflates the layout, binds the views and installs a text watcher
 * that redraws the slots through refreshCode after every edit. The watcher reports the whole text
 * to the registered OnInputListener once it reaches six characters, and the editor listener
 * reports it when IME_NULL arrives. showInput and hideInput drive the soft keyboard for that
 * EditText through a shared InputMethodManager.
 */
package com.daldelin.PatientPancreas.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldelin.PatientPancreas.R;

public class CaptchaInputView extends LinearLayout {
    private Context context;
    private InputMethodManager imm;
    /**
     * Holds the actual typed text; the six TextViews below only mirror it, so reading or clearing
     * the code goes through this field.
     */
    private EditText editText;
    private TextView tvCode1;
    private TextView tvCode2;
    private TextView tvCode3;
    private TextView tvCode4;
    private TextView tvCode5;
    private TextView tvCode6;
    /**
     * Both listeners in loadView call this without a null check, so it must be set before the text
     * can reach six characters or an IME_NULL action arrives.
     */
    private OnInputListener onInputListener;

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public CaptchaInputView(Context context) {
        super(context);
        this.context = context;
        loadView();
    }

    public CaptchaInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadView();
    }

    public CaptchaInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadView();
    }

    /**
     * Defers focus and the keyboard request by 200 ms on the EditText's message queue; imm is
     * fetched again here only if it was never set.
     */
    public void showInput() {
        if (imm == null) {
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        }, 200);
    }

    /**
     * Uses the EditText's window token to tell the input method which window to hide the keyboard
     * from.
     */
    public void hideInput() {
        if (imm == null) {
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void loadView() {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Inflating with this as root attaches the layout's views directly under this
        // LinearLayout, which is why findViewById on the result finds them.
        View view = LayoutInflater.from(context).inflate(R.layout.code_view, this);
        editText = view.findViewById(R.id.etInputCode);
        tvCode1 = view.findViewById(R.id.tvCode1);
        tvCode2 = view.findViewById(R.id.tvCode2);
        tvCode3 = view.findViewById(R.id.tvCode3);
        tvCode4 = view.findViewById(R.id.tvCode4);
        tvCode5 = view.findViewById(R.id.tvCode5);
        tvCode6 = view.findViewById(R.id.tvCode6);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    // Splitting on the empty string yields one string per character, e.g. "482"
                    // gives three entries that fill slots 1 to 3 while slots 4 to 6 are cleared.
                    refreshCode(editable.toString().split(""));
                    // The listener fires on every edit that leaves exactly six characters, so
                    // deleting and retyping the last one reports the code again.
                    if (editable.toString().length() == 6) {
                        onInputListener.onInputComplete(editable.toString());
                    }
                } else {
                    // An empty text clears all six slots through the zero-length case.
                    refreshCode(new String[0]);
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action id delivered for an Enter key press, so this reports
                // whatever partial code has been typed so far.
                if (actionId == EditorInfo.IME_NULL) {
                    onInputListener.onInputComplete(editText.getText().toString());
                }
                // Returning false leaves the event unconsumed so the default editor handling still
                // runs.
                return false;
            }
        });
    }

    /**
     * Case n writes the first n entries into slots 1 to n and blanks the rest; e.g. 4 entries fill
     * slots 1 to 4 and clear 5 and 6.
     */
    private void refreshCode(String[] codes) {
        switch (codes.length) {
            case 0:
                tvCode1.setText("");
                tvCode2.setText("");
                tvCode3.setText("");
                tvCode4.setText("");
                tvCode5.setText("");
                tvCode6.setText("");
                break;
            case 1:
                tvCode1.setText(codes[0]);
                tvCode2.setText("");
                tvCode3.setText("");
                tvCode4.setText("");
                tvCode5.setText("");
                tvCode6.setText("");
                break;
            case 2:
                tvCode1.setText(codes[0]);
                tvCode2.setText(codes[1]);
                tvCode3.setText("");
                tvCode4.setText("");
                tvCode5.setText("");
                tvCode6.setText("");
                break;
            case 3:
                tvCode1.setText(codes[0]);
                tvCode2.setText(codes[1]);
                tvCode3.setText(codes[2]);
                tvCode4.setText("");
                tvCode5.setText("");
                tvCode6.setText("");
                break;
            case 4:
                tvCode1.setText(codes[0]);
                tvCode2.setText(codes[1]);
                tvCode3.setText(codes[2]);
                tvCode4.setText(codes[3]);
                tvCode5.setText("");
                tvCode6.setText("");
                break;
            case 5:
                tvCode1.setText(codes[0]);
                tvCode2.setText(codes[1]);
                tvCode3.setText(codes[2]);
                tvCode4.setText(codes[3]);
                tvCode5.setText(codes[4]);
                tvCode6.setText("");
                break;
            case 6:
                tvCode1.setText(codes[0]);
                tvCode2.setText(codes[1]);
                tvCode3.setText(codes[2]);
                tvCode4.setText(codes[3]);
                tvCode5.setText(codes[4]);
                tvCode6.setText(codes[5]);
                break;
            // More than six entries leave all slots unchanged, so the display keeps the last state
            // drawn from six or fewer characters.
            default:
                break;
        }
    }

    /**
     * Receives the entered text, either six characters long or whatever was typed when IME_NULL
     * arrived.
     */
    public interface OnInputListener {
        void onInputComplete(String code);
    }
}
