package com.daldelin.viewmodel;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the step state and two independent 60-second resend countdowns, one per verification code
 * button.
 */
public class ChangeAccountViewModel extends ViewModel {
    public ObservableField<Integer> currentStep = new ObservableField(0);
    public ObservableField<String> hint1 = new ObservableField("获取验证码");
    public ObservableField<String> hint2 = new ObservableField("获取验证码");
    public Timer timer1;
    public Timer timer2;
    private int countDown1 = 60;
    private int countDown2 = 60;


    /**
     * Each call cancels the previous Timer and creates a new one. After a 1 s delay it
     * ticks once a second: 59, 58 … 0, then on the 61st tick it shows the plain resend text and
     * cancels. hint1 is set from the timer thread.
     */
    public void startTimeDown1() {
        if (timer1 != null) {
            timer1.cancel();
        }
        timer1 = new Timer();
        countDown1 = 60;
        timer1.schedule(new TimerTask() {
            @Override
            public void run() {
                if (countDown1 >= 1) {
                    countDown1--;
                    hint1.set("重新获取" + countDown1 + "S");
                } else {
                    hint1.set("重新获取");
                    timer1.cancel();
                }
            }
        }, 1000, 1000);
    }

    /**
     * Same scheme as startTimeDown1, using timer2, countDown2 and hint2.
     */
    public void startTimeDown2() {
        if (timer2 != null) {
            timer2.cancel();
        }
        timer2 = new Timer();
        countDown2 = 60;
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                if (countDown2 >= 1) {
                    countDown2--;
                    hint2.set("重新获取" + countDown2 + "S");
                } else {
                    hint2.set("重新获取");
                    timer2.cancel();
                }
            }
        }, 1000, 1000);
    }
}
