/*
 * Holds named int constants, each a fixed identifier that other code reads by name; the class has
 * no state or behavior beyond these values.
 */
package com.evtelix.lib.bannerlib;

/**
 * Final with only a private constructor, so it cannot be subclassed or instantiated, and its
 * members are reached statically, as in R$string.app_name.
 */
public final class R$string {
  /**
   * Each field is a static final int with a constant initializer, so the compiler copies its value
   * into the classes that use it, and those classes keep the old value until they are recompiled.
   */
  public static final int abc_action_bar_home_description = 0x7f100004;

  public static final int abc_action_bar_up_description = 0x7f100005;

  public static final int abc_action_menu_overflow_description = 0x7f100006;

  public static final int abc_action_mode_done = 0x7f100007;

  public static final int abc_activity_chooser_view_see_all = 0x7f100008;

  public static final int abc_activitychooserview_choose_application = 0x7f100009;

  public static final int abc_capital_off = 0x7f10000a;

  public static final int abc_capital_on = 0x7f10000b;

  public static final int abc_font_family_body_1_material = 0x7f10000c;

  public static final int abc_font_family_body_2_material = 0x7f10000d;

  public static final int abc_font_family_button_material = 0x7f10000e;

  public static final int abc_font_family_caption_material = 0x7f10000f;

  public static final int abc_font_family_display_1_material = 0x7f100010;

  public static final int abc_font_family_display_2_material = 0x7f100011;

  public static final int abc_font_family_display_3_material = 0x7f100012;

  public static final int abc_font_family_display_4_material = 0x7f100013;

  public static final int abc_font_family_headline_material = 0x7f100014;

  public static final int abc_font_family_menu_material = 0x7f100015;

  public static final int abc_font_family_subhead_material = 0x7f100016;

  public static final int abc_font_family_title_material = 0x7f100017;

  /**
   * The values jump here from 0x7f100017 to 0x7f100022, so they are not consecutive, and one
   * identifier cannot be derived from another by arithmetic.
   */
  public static final int abc_search_hint = 0x7f100022;

  public static final int abc_searchview_description_clear = 0x7f100023;

  public static final int abc_searchview_description_query = 0x7f100024;

  public static final int abc_searchview_description_search = 0x7f100025;

  public static final int abc_searchview_description_submit = 0x7f100026;

  public static final int abc_searchview_description_voice = 0x7f100027;

  public static final int abc_shareactionprovider_share_with = 0x7f100028;

  public static final int abc_shareactionprovider_share_with_application = 0x7f100029;

  public static final int abc_toolbar_collapse_description = 0x7f10002a;

  public static final int app_name = 0x7f10002e;

  public static final int format_splash_skip = 0x7f10004f;

  public static final int number_indicator = 0x7f1000b5;

  public static final int search_menu_title = 0x7f1000be;

  public static final int status_bar_notification_info_overflow = 0x7f10023d;

  /**
   * The only constructor, so no instance can be created outside this class.
   */
  private R$string() {
  }
}
