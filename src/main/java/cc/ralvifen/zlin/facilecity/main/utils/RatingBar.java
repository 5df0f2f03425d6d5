// Replacement for the program's missing utils.RatingBar: five stars showing a shop's score (0-5),
// filled in proportion, e.g. 3.5 fills three and a half.
package cc.ralvifen.zlin.facilecity.main.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cc.ralvifen.zlin.facilecity.main.R;

public class RatingBar extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * The current score, kept between 0 and COUNT by setStar. It starts at 0, so a bar never given
     * a score draws five empty stars.
     */
    private float starCount;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        // Out-of-range scores are pinned, so 7 draws as 5 and -1 draws as 0; invalidate schedules
        // a redraw with the new value.
        starCount = Math.max(0, Math.min(COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        int h = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int star = h - getPaddingTop() - getPaddingBottom();
        // Height defaults to 12dp plus padding. Width fits five stars with four gaps of a quarter
        // star each, so 24px stars need 120 + 24 = 144px plus padding.
        int w = resolveSize(COUNT * star + (COUNT - 1) * star / 4 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stars a quarter of their size apart, as big as both height and width allow.
        float size = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                (getWidth() - getPaddingLeft() - getPaddingRight()) / (COUNT + (COUNT - 1) * 0.25f));
        if (size <= 0) return;
        star.reset();
        // Ten points, 36 degrees apart and starting straight up, alternate between outer radius
        // size/2 and inner radius size/5 to form a five-pointed star inside a size-by-size box.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? size / 2 : size / 5;
            float x = (float) (size / 2 + r * Math.cos(angle));
            float y = (float) (size / 2 + r * Math.sin(angle));
            if (i == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
        int on = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        int off = ContextCompat.getColor(getContext(), R.color.black_e6);
        for (int i = 0; i < COUNT; i++) {
            // save and restore stop each star's translation and clip from carrying over to the
            // next star.
            canvas.save();
            canvas.translate(getPaddingLeft() + i * size * 1.25f, getPaddingTop());
            paint.setColor(off);
            canvas.drawPath(star, paint);
            // For a score of 3.5, stars 0-2 get fill 1 and star 3 gets 0.5, so it is clipped to
            // its left half; star 4 gets -0.5 and stays grey.
            float fill = Math.min(1, starCount - i);
            if (fill > 0) {
                canvas.clipRect(0, 0, size * fill, size);
                paint.setColor(on);
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }
}
