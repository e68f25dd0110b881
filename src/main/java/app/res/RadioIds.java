/*
 * Hard-coded resource IDs for radio text colour and checked/unchecked states.
 */
package app.res;

public final class RadioIds {
    public static final int button_text_color = 2131230830;
    public static final int radio_checked = 2131230944;
    public static final int radio_unchecked = 2131230945;
}
