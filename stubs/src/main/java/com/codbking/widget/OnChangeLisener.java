// Replacement for PickTime (com.codbking.widget): called by DatePickDialog on every wheel change.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
