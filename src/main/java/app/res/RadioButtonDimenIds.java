/*
 * Hard-coded dimension resource IDs for radio button corner radius and border.
 */
package app.res;

public final class RadioButtonDimenIds {
    public static final int radio_button_conner_radius = 2131165592;
    public static final int radio_button_stroke_border = 2131165593;
}
