// Replacement for PickTime (com.codbking.widget): called by DatePickDialog's sure button.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
