// Replacement for the program's missing views.TimeButton: the "get SMS code" button that counts
// down; the screens start it themselves (initTimer, then t.schedule(tt, 0, 1000)).
package cc.ralvifen.zlin.facilecity.main.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeButton extends Button {
    /**
     * End times of countdowns whose screen went away, by button id, so a recreated screen (see
     * onCreate) carries on counting instead of offering a new SMS at once.
     */
    private static final Map<Integer, Long> ENDS = new HashMap<>();

    private long lenght = 60 * 1000;
    /** Remaining milliseconds. */
    public long time;
    public String textafter = "秒";
    private String textbefore = "获取验证码";
    public Timer t;
    public TimerTask tt;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (time <= 0) {
                clearTimer();
                setText(textbefore);
                setEnabled(true);
            } else {
                setText(time / 1000 + textafter);
                time -= 1000;
            }
        }
    };

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picks up a countdown that was running when this screen was last destroyed.
     */
    public void onCreate(Bundle savedInstanceState) {
        Long end = ENDS.remove(getId());
        if (end == null || end <= System.currentTimeMillis()) return;
        initTimer();
        time = (end - System.currentTimeMillis() + 999) / 1000 * 1000;
        setEnabled(false);
        t.schedule(tt, 0, 1000);
    }

    public TimeButton setTextAfter(String textafter) {
        this.textafter = textafter;
        return this;
    }

    public TimeButton setTextBefore(String textbefore) {
        this.textbefore = textbefore;
        if (t == null) setText(textbefore);
        return this;
    }

    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    /**
     * New timer and task for a full countdown of lenght ms; each tick shows the seconds left and
     * counts one down, and the tick that finds none left restores the button.
     */
    public void initTimer() {
        clearTimer();
        time = lenght;
        t = new Timer();
        tt = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
    }

    private void clearTimer() {
        if (tt != null) tt.cancel();
        if (t != null) t.cancel();
        tt = null;
        t = null;
        handler.removeMessages(1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (t != null && time > 0) ENDS.put(getId(), System.currentTimeMillis() + time);
        clearTimer();
    }
}
