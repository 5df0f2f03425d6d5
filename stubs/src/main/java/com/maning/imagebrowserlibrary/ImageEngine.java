// Replacement for MNImageBrowser (com.maning.imagebrowserlibrary): the caller's image loader for
// the browser's pages.
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
