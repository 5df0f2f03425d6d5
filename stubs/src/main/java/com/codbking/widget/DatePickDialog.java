// Replacement for PickTime (com.codbking.widget): a dialog of NumberPicker wheels for the fields
// of its DateType, a line showing the choice in the message format, and cancel / sure buttons.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatePickDialog extends Dialog {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Calendar value = Calendar.getInstance();
    private final List<NumberPicker> wheels = new ArrayList<>();
    private final List<Integer> wheelFields = new ArrayList<>();
    private int yearLimit = 10;
    private String title = "";
    private DateType type = DateType.TYPE_ALL;
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private OnChangeLisener changeListener;
    private OnSureLisener sureListener;
    private TextView message;

    public DatePickDialog(Context context) {
        super(context);
    }

    /** Years offered: this many before and after the current one. */
    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    /** SimpleDateFormat pattern of the line that shows the current choice. */
    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public void setOnChangeLisener(OnChangeLisener changeListener) {
        this.changeListener = changeListener;
    }

    public void setOnSureLisener(OnSureLisener sureListener) {
        this.sureListener = sureListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        root.addView(message);

        value.set(Calendar.MILLISECOND, 0);
        int thisYear = value.get(Calendar.YEAR);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int field : FIELDS) {
            if (!shows(field)) {
                if (field == Calendar.HOUR_OF_DAY || field == Calendar.MINUTE || field == Calendar.SECOND) {
                    value.set(field, 0);
                }
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            if (field == Calendar.YEAR) {
                wheel.setMinValue(thisYear - yearLimit);
                wheel.setMaxValue(thisYear + yearLimit);
            } else {
                wheel.setMinValue(field == Calendar.MONTH || field == Calendar.DAY_OF_MONTH ? 1 : 0);
                wheel.setMaxValue(field == Calendar.MONTH ? 12 : field == Calendar.HOUR_OF_DAY ? 23 : 59);
            }
            final int f = field;
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (f == Calendar.MONTH || f == Calendar.YEAR) {
                        // Keep the day inside the chosen month before moving to it.
                        value.set(Calendar.DAY_OF_MONTH, 1);
                        value.set(f, f == Calendar.MONTH ? newVal - 1 : newVal);
                        NumberPicker day = wheelFor(Calendar.DAY_OF_MONTH);
                        int max = value.getActualMaximum(Calendar.DAY_OF_MONTH);
                        if (day != null) {
                            day.setMaxValue(max);
                            value.set(Calendar.DAY_OF_MONTH, day.getValue());
                        }
                    } else {
                        value.set(f, newVal);
                    }
                    changed();
                }
            });
            wheels.add(wheel);
            wheelFields.add(field);
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);

        NumberPicker day = wheelFor(Calendar.DAY_OF_MONTH);
        if (day != null) {
            day.setMaxValue(value.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        for (int i = 0; i < wheels.size(); i++) {
            int field = wheelFields.get(i);
            wheels.get(i).setValue(value.get(field) + (field == Calendar.MONTH ? 1 : 0));
        }

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button sure = new Button(context);
        sure.setText(android.R.string.ok);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (sureListener != null) {
                    sureListener.onSure(value.getTime());
                }
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        showMessage();
    }

    private boolean shows(int field) {
        switch (type) {
            case TYPE_ALL:
                return true;
            case TYPE_YMDHM:
                return field != Calendar.SECOND;
            case TYPE_YMDH:
                return field != Calendar.SECOND && field != Calendar.MINUTE;
            case TYPE_YMD:
                return field == Calendar.YEAR || field == Calendar.MONTH || field == Calendar.DAY_OF_MONTH;
            default:
                return field == Calendar.HOUR_OF_DAY || field == Calendar.MINUTE;
        }
    }

    private NumberPicker wheelFor(int field) {
        int i = wheelFields.indexOf(field);
        return i < 0 ? null : wheels.get(i);
    }

    private void changed() {
        showMessage();
        if (changeListener != null) {
            changeListener.onChanged(value.getTime());
        }
    }

    private void showMessage() {
        message.setText(new SimpleDateFormat(messageFormat, Locale.getDefault()).format(value.getTime()));
    }
}
