// Replacement for XBanner (com.app.abby.xbanner): the caller's way of putting an ad's image into
// a page of the banner.
package com.app.abby.xbanner;

import android.content.Context;
import android.widget.ImageView;

public abstract class AbstractUrlLoader {
    public abstract void loadImages(Context context, Ads ad, ImageView imageView);
}
