/*
 * Maps each layout name to a fixed int in the same way as DrawableRes: distinct values rising in
 * declaration and name order, each a constant variable built into the classes that read it, all in
 * a range above every drawable value and below every string value.
 */
package app.resources;

public final class LayoutRes {

  /**
   * Lowest layout value; this field and the twenty-seven after it run without a break up to
   * abc_tooltip at 2131492891.
   */
  public static final int abc_action_bar_title_item
          = 2131492864;

  public static final int abc_action_bar_up_container
          = 2131492865;

  public static final int abc_action_menu_item_layout
          = 2131492866;

  public static final int abc_action_menu_layout
          = 2131492867;

  public static final int abc_action_mode_bar
          = 2131492868;

  public static final int abc_action_mode_close_item_material
          = 2131492869;

  public static final int abc_activity_chooser_view
          = 2131492870;

  public static final int abc_activity_chooser_view_list_item
          = 2131492871;

  public static final int abc_alert_dialog_button_bar_material
          = 2131492872;

  public static final int abc_alert_dialog_material
          = 2131492873;

  public static final int abc_alert_dialog_title_material
          = 2131492874;

  public static final int abc_cascading_menu_item_layout
          = 2131492875;

  public static final int abc_dialog_title_material
          = 2131492876;

  public static final int abc_expanded_menu_layout
          = 2131492877;

  public static final int abc_list_menu_item_checkbox
          = 2131492878;

  public static final int abc_list_menu_item_icon
          = 2131492879;

  public static final int abc_list_menu_item_layout
          = 2131492880;

  public static final int abc_list_menu_item_radio
          = 2131492881;

  public static final int abc_popup_menu_header_item_layout
          = 2131492882;

  public static final int abc_popup_menu_item_layout
          = 2131492883;

  public static final int abc_screen_content_include
          = 2131492884;

  public static final int abc_screen_simple
          = 2131492885;

  public static final int abc_screen_simple_overlay_action_mode
          = 2131492886;

  public static final int abc_screen_toolbar
          = 2131492887;

  public static final int abc_search_dropdown_item_icons_2line
          = 2131492888;

  public static final int abc_search_view
          = 2131492889;

  public static final int abc_select_dialog_material
          = 2131492890;

  public static final int abc_tooltip
          = 2131492891;

  /**
   * Stands alone: it skips the fourteen values 2131492892 through 2131492905, and the next field
   * skips again, to 2131492981.
   */
  public static final int custom_dialog
          = 2131492906;

  /**
   * Six consecutive values, 2131492981 through 2131492986, cover the notification_ fields in name
   * order.
   */
  public static final int notification_action
          = 2131492981;

  public static final int notification_action_tombstone
          = 2131492982;

  public static final int notification_template_custom_big
          = 2131492983;

  public static final int notification_template_icon_group
          = 2131492984;

  public static final int notification_template_part_chronometer
          = 2131492985;

  public static final int notification_template_part_time
          = 2131492986;

  /**
   * The three select_dialog_ fields take 2131493013 to 2131493015, after a jump of 27 from
   * 2131492986.
   */
  public static final int select_dialog_item_material
          = 2131493013;

  public static final int select_dialog_multichoice_material
          = 2131493014;

  public static final int select_dialog_singlechoice_material
          = 2131493015;

  /**
   * Highest layout value; 2131493016 and 2131493017 are skipped just before it, so it is not one
   * above the field declared before it.
   */
  public static final int support_simple_spinner_dropdown_item
          = 2131493018;
}
