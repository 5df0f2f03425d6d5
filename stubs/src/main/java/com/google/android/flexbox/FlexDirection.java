// Replacement for Google's flexbox-layout (com.google.android.flexbox): the main axis; rows only.
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
