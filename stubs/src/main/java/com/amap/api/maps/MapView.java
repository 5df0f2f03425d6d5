// Stand-in for the AMap maps SDK (com.amap.api.maps): draws no map, only a plain light-grey
// placeholder with the word "Map"; the lifecycle calls do nothing.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        text.setColor(0xFF616161);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(18 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFE0E0E0);
        canvas.drawText("Map", getWidth() / 2f, (getHeight() - text.ascent() - text.descent()) / 2f, text);
    }

    /**
     * Empty here, whereas the SDK's MapView relies on these lifecycle calls to create, resume,
     * pause and free its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public AMap getMap() {
        return map;
    }
}
