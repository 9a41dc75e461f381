/*
 * A dialog fragment that builds, in onCreateDialog, two number pickers side by side: years from
 * the current year to two years on, and months 1 to 12, both starting at today. Only the confirm
 * button reports a value, passing year and month as one six-digit string; cancel just closes.
 */
package com.norladex.chasephoto.UI.MainMenu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a year and a month; the listener gets them as "yyyyMM".
 */
public class MonthYearPickerDialog extends DialogFragment {

    public interface OnSelectListener {
        void onSelected(String yearMonth);
    }

    private OnSelectListener listener;
    /**
     * Public and null until onCreateDialog runs; the confirm handler reads both pickers' values.
     */
    public NumberPicker yearPicker;
    public NumberPicker monthPicker;

    public MonthYearPickerDialog() {
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        yearPicker = new NumberPicker(getActivity());
        yearPicker.setMinValue(year);
        // The year range spans three values, the current year plus the next two, and past years
        // cannot be picked.
        yearPicker.setMaxValue(year + 2);
        yearPicker.setValue(year);
        monthPicker = new NumberPicker(getActivity());
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Calendar.MONTH counts from 0, so January arrives as 0 and is shown as 1, matching the
        // picker's 1 to 12 range.
        monthPicker.setValue(cal.get(Calendar.MONTH) + 1);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(yearPicker);
        layout.addView(monthPicker);

        return new AlertDialog.Builder(getActivity())
                .setTitle("請選擇起始年月")
                .setView(layout)
                .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, confirm only closes the dialog. %04d pads the year
                        // to four digits and %02d the month to two, so month 3 becomes 03.
                        // Locale.US keeps the digits ASCII whatever the device language.
                        if (listener != null)
                            listener.onSelected(String.format(Locale.US, "%04d%02d", yearPicker.getValue(), monthPicker.getValue()));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
