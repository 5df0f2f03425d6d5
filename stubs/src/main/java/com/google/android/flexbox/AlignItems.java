// Replacement for Google's flexbox-layout (com.google.android.flexbox): cross-axis alignment of a row's items.
package com.google.android.flexbox;

public final class AlignItems {
    public static final int STRETCH = 4;

    private AlignItems() {
    }
}
