/*
 * Builds a dialog of three NumberPicker wheels side by side and reports the chosen day through a
 * listener. The Builder holds the initial selection and the upper bound, and create makes the
 * wheels. limit runs once at creation and on every year or month change, narrowing the month and
 * day ranges.
 */
package com.lanvivel.baoyyb.ui.customerview.mypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picks a day with year, month and day wheels; no day after the maximum can be picked.
 */
public class DatePickerDialog {

    /**
     * Both callbacks are called from the dialog buttons, so a listener must be set before either
     * button is pressed.
     */
    public interface OnDateSelectedListener {
        /** dates: {year, month from 1, day}. */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        /**
         * Defaults come from the date the builder is made: today is selected, and the current year
         * is the max year.
         */
        private final Calendar today = Calendar.getInstance();
        private int selectYear = today.get(Calendar.YEAR);
        private int selectMonth = today.get(Calendar.MONTH);
        /**
         * Minus one because selectDay is an index from 0; create adds one back.
         */
        private int selectDay = today.get(Calendar.DAY_OF_MONTH) - 1;
        private int maxYear = today.get(Calendar.YEAR);
        /**
         * The defaults of 12 and 31 leave the max year open to its end unless setMaxMonth and
         * setMaxDay narrow it.
         */
        private int maxMonth = 12;
        private int maxDay = 31;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int year) {
            selectYear = year;
            return this;
        }

        /** month as an index from 0. */
        public Builder setSelectMonth(int month) {
            selectMonth = month;
            return this;
        }

        /** day as an index from 0. */
        public Builder setSelectDay(int day) {
            selectDay = day;
            return this;
        }

        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        /** month from 1, in the max year. */
        public Builder setMaxMonth(int month) {
            maxMonth = month;
            return this;
        }

        /** day of the max month. */
        public Builder setMaxDay(int day) {
            maxDay = day;
            return this;
        }

        public Dialog create() {
            // The year wheel spans the max year and the ten before it. For example, max year Y
            // gives Y-10 to Y, eleven values.
            NumberPicker year = picker(maxYear - 10, maxYear, selectYear);
            NumberPicker month = picker(1, 12, selectMonth + 1);
            // The day wheel starts at 1 to 31 so any initial day can be set, and limit trims it
            // right after.
            NumberPicker day = picker(1, 31, selectDay + 1);
            // Only year and month get the listener, because the day range depends on both while a
            // day change affects neither.
            NumberPicker.OnValueChangeListener cap = (picker, oldValue, newValue) -> limit(year, month, day);
            year.setOnValueChangedListener(cap);
            month.setOnValueChangedListener(cap);
            // Runs once before showing, so the initial ranges already match the selected year and
            // month.
            limit(year, month, day);
            LinearLayout wheels = new LinearLayout(context);
            // Width 0 with weight 1 splits the row into three equal columns.
            wheels.addView(year, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels.addView(month, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels.addView(day, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return new AlertDialog.Builder(context)
                    .setTitle("选择日期")
                    .setView(wheels)
                    .setPositiveButton("确定", (dialog, which) ->
                            listener.onDateSelected(new int[]{year.getValue(), month.getValue(), day.getValue()}))
                    .setNegativeButton("取消", (dialog, which) -> listener.onCancel())
                    .create();
        }

        private NumberPicker picker(int min, int max, int value) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(value);
            return picker;
        }

        /** The month's length, and nothing after the max day. */
        private void limit(NumberPicker year, NumberPicker month, NumberPicker day) {
            // Months are capped only in the max year. With max month 3, months 4 to 12 vanish in
            // that year and stay in earlier ones.
            boolean lastYear = year.getValue() == maxYear;
            month.setMaxValue(lastYear ? maxMonth : 12);
            Calendar calendar = Calendar.getInstance();
            // The day is fixed at 1 so that setting the fields cannot spill into the next month,
            // as day 31 would in a 30-day month.
            calendar.set(year.getValue(), month.getValue() - 1, 1);
            // getActualMaximum gives the month's real length, e.g. 29 for February in a leap year
            // and 28 otherwise.
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The max-day cap applies only in the max year and month, and elsewhere the full month
            // length is allowed. Lowering a wheel's max also pulls a selected day above it down.
            day.setMaxValue(lastYear && month.getValue() == maxMonth ? Math.min(maxDay, days) : days);
        }
    }
}
