// Replacement for the program's missing utils.SideBar: the A-Z strip beside the city list; touching
// or sliding over a letter reports it.
package cc.ralvifen.zlin.facilecity.main.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cc.ralvifen.zlin.facilecity.main.R;

public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the letter under the finger, or -1 when there is none; onDraw uses it to pick the
     * highlighted letter.
     */
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == choose ? R.color.colorPrimary : R.color.black_6));
            paint.setFakeBoldText(i == choose);
            // The height is split into 26 equal slots, and subtracting half of ascent plus descent
            // puts each letter's middle at its slot's centre.
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + slot / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch height to a slot: y = 130 on a 520px bar gives 6.5, truncated to 6, which
        // is letter G. A finger dragged past the bottom gives 26 or more, which the check below
        // ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling the touch clears both the highlight and the pressed
                // background.
                choose = -1;
                setBackgroundColor(0);
                break;
            default:
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_e));
                // The listener fires only when the letter changes, so sliding within one slot
                // reports that letter once.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) listener.onTouchingLetterChanged(LETTERS[index]);
                }
        }
        invalidate();
        // Returning true claims the whole gesture, so later move and up events keep arriving here.
        return true;
    }
}
