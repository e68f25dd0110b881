package ui.clock;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.timepicker.TimePickerView;

/**
 * Forwards the AM/PM toggle to the picker's period listener, when one is set.
 */
public class PeriodToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final TimePickerView timePickerView;

    public PeriodToggleListener(TimePickerView timePickerView) {
        this.timePickerView = timePickerView;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Any checked button other than the PM one maps to 0.
        int newPeriod = checkedId == e5.f_2.material_clock_period_pm_button ? 1 : 0;
        TimePickerView.OnPeriodChangeListener listener = this.timePickerView.A;
        // Unchecked events are ignored, so each switch reports only the newly checked button.
        if (listener != null && isChecked) {
            listener.onPeriodChange(newPeriod);
        }
    }
}
