// Replacement for Google's flexbox-layout (com.google.android.flexbox): whether items wrap to new rows.
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
