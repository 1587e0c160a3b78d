// Stand-in for the picker library (com.bigkoo.pickerview): a date/time picker.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Wheels for year, month, day, hour, minute and second; setType picks which are shown, the
 * others keep the values of the preset date. The year, month and day wheels stay within the
 * range; the chosen date is kept within it too. Labels follow each item.
 * With a custom layout (setLayoutRes) the wheels are the layout's NumberPickers with the ids
 * year, month, day, hour, min and second; the layout brings its own buttons, which call
 * returnData() and dismiss().
 */
public class TimePickerView extends BasePickerView {

    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] wheels = new NumberPicker[6];
    private final int[] minValues = new int[6];
    private final int[] maxValues = {-1, -1, -1, -1, -1, -1};
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : dateOf(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : dateOf(2100, 11, 31, 23, 59, 59);
        current = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        clampCurrent();
        if (options.layoutRes != 0) {
            View layout = LayoutInflater.from(context).inflate(options.layoutRes, getDialogContainerLayout(), false);
            addContentView(layout);
            for (int i = 0; i < 6; i++) {
                int id = context.getResources().getIdentifier(WHEEL_IDS[i], "id", context.getPackageName());
                // Only NumberPickers count as wheels here; the library's own layouts put its
                // WheelView under these ids.
                if (id != 0 && layout.findViewById(id) instanceof NumberPicker) {
                    wheels[i] = layout.findViewById(id);
                    styleWheel(wheels[i]);
                }
            }
            if (options.customListener != null) {
                options.customListener.customLayout(layout);
            }
        } else {
            LinearLayout row = addDefaultLayout();
            for (int i = 0; i < 6; i++) {
                wheels[i] = addWheel(row);
            }
        }
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                final int index = i;
                wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
                wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(index));
            }
        }
        refreshWheels();
    }

    private static Calendar dateOf(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    private void clampCurrent() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Takes the changed wheel's value, keeping the day within the new month. */
    private void onWheelChanged(int index) {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = current.get(FIELDS[i]);
        }
        values[index] = minValues[index] + wheels[index].getValue();
        if (index == 1) {
            values[1] -= 1; // the month wheel shows 1..12
        }
        Calendar month = dateOf(values[0], values[1], 1, 0, 0, 0);
        values[2] = Math.min(values[2], month.getActualMaximum(Calendar.DAY_OF_MONTH));
        current.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        clampCurrent();
        refreshWheels();
    }

    /** Gives each wheel the range allowed for the current date and selects its value. */
    private void refreshWheels() {
        int year = current.get(Calendar.YEAR);
        int month = current.get(Calendar.MONTH);
        boolean startYear = year == start.get(Calendar.YEAR);
        boolean endYear = year == end.get(Calendar.YEAR);
        boolean startMonth = startYear && month == start.get(Calendar.MONTH);
        boolean endMonth = endYear && month == end.get(Calendar.MONTH);
        setRange(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), year, false);
        setRange(1, startYear ? start.get(Calendar.MONTH) + 1 : 1, endYear ? end.get(Calendar.MONTH) + 1 : 12,
                month + 1, false);
        setRange(2, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : current.getActualMaximum(Calendar.DAY_OF_MONTH),
                current.get(Calendar.DAY_OF_MONTH), false);
        setRange(3, 0, 23, current.get(Calendar.HOUR_OF_DAY), true);
        setRange(4, 0, 59, current.get(Calendar.MINUTE), true);
        setRange(5, 0, 59, current.get(Calendar.SECOND), true);
    }

    private void setRange(int index, int min, int max, int value, boolean twoDigits) {
        if (wheels[index] == null) {
            return;
        }
        // Same range: only the selection moves.
        if (minValues[index] == min && maxValues[index] == max) {
            if (wheels[index].getValue() != value - min) {
                wheels[index].setValue(value - min);
            }
            return;
        }
        minValues[index] = min;
        maxValues[index] = max;
        String label = mPickerOptions.labels[index] == null ? "" : mPickerOptions.labels[index];
        List<String> items = new ArrayList<>();
        for (int v = min; v <= max; v++) {
            items.add((twoDigits ? String.format(Locale.getDefault(), "%02d", v) : String.valueOf(v)) + label);
        }
        setWheelItems(wheels[index], items, value - min);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), clickView);
        }
    }
}
