package com.belranix.znap.core.util;

import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * Reaches the day, month and year spinners of a spinner-mode DatePicker by the framework ids.
 * In calendar mode the spinners do not exist and nothing is changed.
 */
public final class DatePickerUtils {

    public enum Component {
        DAY("day"), MONTH("month"), YEAR("year");

        private final String idName;

        Component(String idName) {
            this.idName = idName;
        }
    }

    private DatePickerUtils() {
    }

    public static View findSpinner(DatePicker datePicker, Component component) {
        int id = Resources.getSystem().getIdentifier(component.idName, "id", "android");
        return id == 0 ? null : datePicker.findViewById(id);
    }

    public static void hideComponents(DatePicker datePicker, Component... components) {
        for (Component component : components) {
            View spinner = findSpinner(datePicker, component);
            if (spinner != null) {
                spinner.setVisibility(View.GONE);
            }
        }
    }

    public static void hideDaySpinner(DatePicker datePicker) {
        hideComponents(datePicker, Component.DAY);
    }
}
