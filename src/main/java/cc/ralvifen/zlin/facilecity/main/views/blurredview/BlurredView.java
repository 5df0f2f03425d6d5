// Replacement for the program's missing views.blurredview.BlurredView: a header background that
// shows a blurred copy of an image (shop logo, discount card).
package cc.ralvifen.zlin.facilecity.main.views.blurredview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The blur is a box blur run three times over a copy scaled down to 64 px wide, which the image
 * view then stretches back over the whole area. Children declared in a layout draw above it.
 */
public class BlurredView extends FrameLayout {
    private static final int SMALL_WIDTH = 64;
    private static final int RADIUS = 3;

    private final ImageView imageView;

    public BlurredView(Context context) {
        this(context, null);
    }

    public BlurredView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A null bitmap (a failed download) keeps the current picture.
     */
    public void setBlurredImg(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return;
        imageView.setImageBitmap(blur(bitmap));
    }

    public void setBlurredImg(Drawable drawable) {
        if (drawable == null) return;
        if (drawable instanceof BitmapDrawable) {
            setBlurredImg(((BitmapDrawable) drawable).getBitmap());
            return;
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        setBlurredImg(bitmap);
    }

    private static Bitmap blur(Bitmap source) {
        int w = Math.min(SMALL_WIDTH, source.getWidth());
        int h = Math.max(1, source.getHeight() * w / source.getWidth());
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, 1, w);
            boxBlur(temp, pixels, h, w, w, 1);
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /**
     * Averages each pixel with its RADIUS neighbours along one axis: lines of length len, step
     * apart inside a line and lineStep apart from one line to the next.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
