/*
 * Holds named int identifiers for drawable resources as public static final fields, with no
 * methods and no mutable state. Other code reads a field such as DrawableIds.button_background and
 * passes the int wherever a drawable id is expected; nothing here resolves an id to an image.
 * Fields appear in alphabetical order of name, and their values rise strictly in that same order,
 * with gaps between some neighbours. Every initializer is an int literal, so each field is a
 * compile-time constant that Java inlines into the classes reading it, and a changed value only
 * reaches those classes once they are recompiled.
 */
package res;

/**
 * Declared final and with no constructor of its own, so Java supplies an implicit public
 * no-argument constructor, but an instance would carry no state because every field is static.
 */
public final class DrawableIds {
  /**
   * Lowest value in the class; the highest, two at 2131231826, is 1055 above it, so the difference
   * of any two ids here fits easily in an int.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230771;

  /**
   * Because these fields are constant expressions, they can serve as case labels in a switch over
   * an id, and since no two values are equal such a switch gets no duplicate labels.
   */
  public static final int abc_action_bar_item_background_material = 2131230772;

  public static final int abc_btn_borderless_material = 2131230773;

  public static final int abc_btn_check_material = 2131230774;

  public static final int abc_btn_check_material_anim = 2131230775;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230776;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230777;

  public static final int abc_btn_colored_material = 2131230778;

  public static final int abc_btn_default_mtrl_shape = 2131230779;

  public static final int abc_btn_radio_material = 2131230780;

  public static final int abc_btn_radio_material_anim = 2131230781;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230782;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230783;

  /**
   * The numbers in these two names are far apart, but the ids are consecutive (2131230784 and
   * 2131230785), so a name's digits say nothing about how far apart the ids are.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230784;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230785;

  public static final int abc_cab_background_internal_bg = 2131230786;

  public static final int abc_cab_background_top_material = 2131230787;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230788;

  public static final int abc_control_background_material = 2131230789;

  public static final int abc_dialog_material_background = 2131230790;

  public static final int abc_edit_text_material = 2131230791;

  public static final int abc_ic_ab_back_material = 2131230792;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230793;

  public static final int abc_ic_clear_material = 2131230794;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230795;

  public static final int abc_ic_go_search_api_material = 2131230796;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230797;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230798;

  public static final int abc_ic_menu_overflow_material = 2131230799;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230800;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230801;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230802;

  public static final int abc_ic_search_api_material = 2131230803;

  public static final int abc_ic_voice_search_api_material = 2131230804;

  public static final int abc_item_background_holo_dark = 2131230805;

  public static final int abc_item_background_holo_light = 2131230806;

  public static final int abc_list_divider_material = 2131230807;

  public static final int abc_list_divider_mtrl_alpha = 2131230808;

  public static final int abc_list_focused_holo = 2131230809;

  public static final int abc_list_longpressed_holo = 2131230810;

  public static final int abc_list_pressed_holo_dark = 2131230811;

  public static final int abc_list_pressed_holo_light = 2131230812;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230813;

  public static final int abc_list_selector_background_transition_holo_light = 2131230814;

  public static final int abc_list_selector_disabled_holo_dark = 2131230815;

  public static final int abc_list_selector_disabled_holo_light = 2131230816;

  public static final int abc_list_selector_holo_dark = 2131230817;

  public static final int abc_list_selector_holo_light = 2131230818;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230819;

  public static final int abc_popup_background_mtrl_mult = 2131230820;

  public static final int abc_ratingbar_indicator_material = 2131230821;

  public static final int abc_ratingbar_material = 2131230822;

  public static final int abc_ratingbar_small_material = 2131230823;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230824;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230825;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230826;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230827;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230828;

  public static final int abc_seekbar_thumb_material = 2131230829;

  public static final int abc_seekbar_tick_mark_material = 2131230830;

  public static final int abc_seekbar_track_material = 2131230831;

  public static final int abc_spinner_mtrl_am_alpha = 2131230832;

  public static final int abc_spinner_textfield_background_material = 2131230833;

  public static final int abc_star_black_48dp = 2131230834;

  public static final int abc_star_half_black_48dp = 2131230835;

  public static final int abc_switch_thumb_material = 2131230836;

  public static final int abc_switch_track_mtrl_alpha = 2131230837;

  public static final int abc_tab_indicator_material = 2131230838;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230839;

  public static final int abc_text_cursor_material = 2131230840;

  public static final int abc_text_select_handle_left_mtrl = 2131230841;

  public static final int abc_text_select_handle_middle_mtrl = 2131230842;

  public static final int abc_text_select_handle_right_mtrl = 2131230843;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230844;

  public static final int abc_textfield_default_mtrl_alpha = 2131230845;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230846;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230847;

  public static final int abc_textfield_search_material = 2131230848;

  /**
   * Ends the unbroken run of abc_ entries, whose ids climb by exactly one from 2131230771 here up
   * to 2131230849.
   */
  public static final int abc_vector_test = 2131230849;

  /**
   * The value jumps from 2131230849 to 2131230989, a gap of 140 with no field for any value
   * between, so an id cannot be derived by adding an offset to an earlier one.
   */
  public static final int avd_hide_password = 2131230989;

  public static final int avd_show_password = 2131230990;

  public static final int btn_checkbox_checked_mtrl = 2131231029;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231030;

  public static final int btn_checkbox_unchecked_mtrl = 2131231031;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231032;

  public static final int btn_radio_off_mtrl = 2131231033;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231034;

  public static final int btn_radio_on_mtrl = 2131231035;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231036;

  /**
   * Skips 2131231037 and 2131231038, and the next field jumps again to 2131231070, so even nearby
   * names do not give consecutive ids.
   */
  public static final int button_background = 2131231039;

  public static final int design_fab_background = 2131231070;

  public static final int design_ic_visibility = 2131231071;

  public static final int design_ic_visibility_off = 2131231072;

  public static final int design_password_eye = 2131231073;

  public static final int design_snackbar_background = 2131231074;

  /**
   * five is 2131231087 and four is 2131231089, and 2131231088 between them belongs to no field;
   * the order follows alphabetical order, not numeric meaning.
   */
  public static final int five = 2131231087;

  public static final int four = 2131231089;

  /**
   * Opens a run that is mostly consecutive but has single holes: 2131231186 and 2131231188 are
   * skipped around ic_keyboard_black_24dp.
   */
  public static final int ic_arrow_back_black_24 = 2131231177;

  public static final int ic_call_answer = 2131231178;

  public static final int ic_call_answer_low = 2131231179;

  public static final int ic_call_answer_video = 2131231180;

  public static final int ic_call_answer_video_low = 2131231181;

  public static final int ic_call_decline = 2131231182;

  public static final int ic_call_decline_low = 2131231183;

  public static final int ic_clear_black_24 = 2131231184;

  public static final int ic_clock_black_24dp = 2131231185;

  public static final int ic_keyboard_black_24dp = 2131231187;

  public static final int ic_launcher_background = 2131231189;

  public static final int ic_launcher_foreground = 2131231190;

  public static final int ic_m3_chip_check = 2131231191;

  public static final int ic_m3_chip_checked_circle = 2131231192;

  public static final int ic_m3_chip_close = 2131231193;

  public static final int ic_mtrl_checked_circle = 2131231194;

  public static final int ic_mtrl_chip_checked_black = 2131231195;

  public static final int ic_mtrl_chip_checked_circle = 2131231196;

  public static final int ic_mtrl_chip_close_circle = 2131231197;

  public static final int ic_search_black_24 = 2131231199;

  public static final int indeterminate_static = 2131231210;

  /**
   * The m3_ entries and the material_ entries after them run without a break from 2131231235 to
   * 2131231255.
   */
  public static final int m3_avd_hide_password = 2131231235;

  public static final int m3_avd_show_password = 2131231236;

  public static final int m3_bottom_sheet_drag_handle = 2131231237;

  public static final int m3_password_eye = 2131231238;

  public static final int m3_popupmenu_background_overlay = 2131231239;

  public static final int m3_radiobutton_ripple = 2131231240;

  public static final int m3_selection_control_ripple = 2131231241;

  public static final int m3_tabs_background = 2131231242;

  public static final int m3_tabs_line_indicator = 2131231243;

  public static final int m3_tabs_rounded_line_indicator = 2131231244;

  public static final int m3_tabs_transparent_background = 2131231245;

  public static final int material_cursor_drawable = 2131231246;

  public static final int material_ic_calendar_black_24dp = 2131231247;

  public static final int material_ic_clear_black_24dp = 2131231248;

  public static final int material_ic_edit_black_24dp = 2131231249;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231250;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231251;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231252;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231253;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231254;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231255;

  /**
   * The value leaps by 162, from 2131231255 to 2131231417, and then runs without a break through
   * navigation_empty_icon at 2131231454.
   */
  public static final int mtrl_bottomsheet_drag_handle = 2131231417;

  public static final int mtrl_checkbox_button = 2131231418;

  public static final int mtrl_checkbox_button_checked_unchecked = 2131231419;

  public static final int mtrl_checkbox_button_icon = 2131231420;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231421;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231422;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231423;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231424;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231425;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231426;

  public static final int mtrl_checkbox_button_unchecked_checked = 2131231427;

  public static final int mtrl_dialog_background = 2131231428;

  public static final int mtrl_dropdown_arrow = 2131231429;

  public static final int mtrl_ic_arrow_drop_down = 2131231430;

  public static final int mtrl_ic_arrow_drop_up = 2131231431;

  public static final int mtrl_ic_cancel = 2131231432;

  public static final int mtrl_ic_check_mark = 2131231433;

  public static final int mtrl_ic_checkbox_checked = 2131231434;

  public static final int mtrl_ic_checkbox_unchecked = 2131231435;

  public static final int mtrl_ic_error = 2131231436;

  public static final int mtrl_ic_indeterminate = 2131231437;

  public static final int mtrl_navigation_bar_item_background = 2131231438;

  public static final int mtrl_popupmenu_background = 2131231439;

  public static final int mtrl_popupmenu_background_overlay = 2131231440;

  public static final int mtrl_switch_thumb = 2131231441;

  public static final int mtrl_switch_thumb_checked = 2131231442;

  public static final int mtrl_switch_thumb_checked_pressed = 2131231443;

  public static final int mtrl_switch_thumb_checked_unchecked = 2131231444;

  public static final int mtrl_switch_thumb_pressed = 2131231445;

  public static final int mtrl_switch_thumb_pressed_checked = 2131231446;

  public static final int mtrl_switch_thumb_pressed_unchecked = 2131231447;

  public static final int mtrl_switch_thumb_unchecked = 2131231448;

  public static final int mtrl_switch_thumb_unchecked_checked = 2131231449;

  public static final int mtrl_switch_thumb_unchecked_pressed = 2131231450;

  public static final int mtrl_switch_track = 2131231451;

  public static final int mtrl_switch_track_decoration = 2131231452;

  public static final int mtrl_tabs_default_indicator = 2131231453;

  public static final int navigation_empty_icon = 2131231454;

  /**
   * Follows a gap of five after navigation_empty_icon (2131231454 to 2131231459), then runs
   * without a break up to notify_panel_notification_icon_bg at 2131231471.
   */
  public static final int notification_action_background = 2131231459;

  public static final int notification_bg = 2131231460;

  public static final int notification_bg_low = 2131231461;

  public static final int notification_bg_low_normal = 2131231462;

  public static final int notification_bg_low_pressed = 2131231463;

  public static final int notification_bg_normal = 2131231464;

  public static final int notification_bg_normal_pressed = 2131231465;

  public static final int notification_icon_background = 2131231466;

  public static final int notification_oversize_large_icon_bg = 2131231467;

  public static final int notification_template_icon_bg = 2131231468;

  public static final int notification_template_icon_low_bg = 2131231469;

  public static final int notification_tile_bg = 2131231470;

  public static final int notify_panel_notification_icon_bg = 2131231471;

  /**
   * Sits six above the last notification entry, and the next field, round_back_blue_10, is 109
   * higher at 2131231586.
   */
  public static final int one = 2131231477;

  public static final int round_back_blue_10 = 2131231586;

  public static final int round_back_while_stroke_1000 = 2131231587;

  public static final int round_back_white_1000 = 2131231588;

  public static final int round_un_select = 2131231589;

  public static final int shape_rectangle = 2131231598;

  public static final int shape_rectangle_filters = 2131231599;

  /**
   * Between the shape_ entries and this one, values 2131231600 to 2131231611 have no field.
   */
  public static final int test_level_drawable = 2131231612;

  /**
   * three is 2131231629 but two is 2131231826, so sorting these word-named entries by value puts
   * them in alphabetical order (five, four, one, three, two), not counting order.
   */
  public static final int three = 2131231629;

  public static final int tooltip_frame_dark = 2131231631;

  public static final int tooltip_frame_light = 2131231632;

  /**
   * Largest value in the class. Adding two of these ids in int arithmetic overflows: 2131230771
   * plus 2131230772 is 4262461543, which wraps to -32505753, so a midpoint written as (a + b) / 2
   * comes out negative.
   */
  public static final int two = 2131231826;
}
