// Replacement for afinal (net.tsz.afinal): shows an image from a url in an ImageView, handing the
// work to Glide 3 (download, caching, recycling in lists).
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class FinalBitmap {

    private final Context context;

    private FinalBitmap(Context context) {
        this.context = context;
    }

    /** Loads are bound to the application, so a view of a closed screen is simply not filled. */
    public static FinalBitmap create(Context context) {
        Context app = context.getApplicationContext();
        return new FinalBitmap(app != null ? app : context);
    }

    public void display(ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /** As display(ImageView, String), showing loadingBitmap until the image is there or if it fails. */
    public void display(ImageView imageView, String url, Bitmap loadingBitmap) {
        BitmapDrawable loading = new BitmapDrawable(context.getResources(), loadingBitmap);
        Glide.with(context).load(url).placeholder(loading).error(loading).into(imageView);
    }
}
