/*
 * Hard-coded colour resource IDs for selected and unselected radio buttons.
 */
package app.res;

public final class RadioButtonColorIds {
    public static final int radio_button_selected_color = 2131099870;
    public static final int radio_button_unselected_color = 2131099871;
}
