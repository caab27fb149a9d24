package com.dalvano.module_advertising;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int ad_layout_type=0x7f03002b;

    public static final int dark_bg=0x7f030267;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ad_icon_close_black_style_one=0x7f070056;

    public static final int ad_icon_native_channel_logo_google=0x7f070057;

    public static final int advertising__gnt_rounded_corners_shape=0x7f070058;

    public static final int advertising_bg_gray_15=0x7f070059;

    public static final int advertising_bg_white_15=0x7f07005a;

    public static final int advertising_btn_bg_blue_25=0x7f07005b;
  }

  public static final class id {
    private id() {}

    public static final int ad_notification_view=0x7f08005f;

    public static final int background=0x7f08007b;

    public static final int body=0x7f080084;

    public static final int cl_google_ad_layout=0x7f0800b1;

    public static final int cl_left_layout=0x7f0800b4;

    public static final int cl_right_layout=0x7f0800b6;

    public static final int content=0x7f0800cf;

    public static final int cta=0x7f0800d7;

    public static final int four=0x7f080121;

    public static final int headline=0x7f080133;

    public static final int icon=0x7f08013a;

    public static final int iv_img=0x7f08015a;

    public static final int iv_left_icon=0x7f08015b;

    public static final int iv_right_icon=0x7f080163;

    public static final int iv_top_img=0x7f080166;

    public static final int native_ad_small_view=0x7f0801c0;

    public static final int native_ad_view=0x7f0801c1;

    public static final int one=0x7f0801de;

    public static final int primary=0x7f0801f5;

    public static final int rating_bar=0x7f0801fc;

    public static final int rl_logo_view=0x7f08020c;

    public static final int row_two=0x7f08020f;

    public static final int sbv_star=0x7f080216;

    public static final int secondary=0x7f080229;

    public static final int three=0x7f08028c;

    public static final int tv_left_click_btn=0x7f08037c;

    public static final int tv_left_title=0x7f08037d;

    public static final int tv_right_channel=0x7f080382;

    public static final int tv_right_click_btn=0x7f080383;

    public static final int tv_right_description=0x7f080384;

    public static final int tv_right_title=0x7f080385;

    public static final int two=0x7f080390;

    public static final int view_ad_layout=0x7f0803a3;

    public static final int view_media=0x7f0803a7;
  }

  public static final class layout {
    private layout() {}

    public static final int advertising_view_dialog_style_one=0x7f0b0027;

    public static final int advertising_view_dialog_style_one_layout=0x7f0b0028;

    public static final int advertising_view_gg_gray=0x7f0b0029;

    public static final int advertising_view_gg_transparent=0x7f0b002a;

    public static final int advertising_view_gnt_transparent_template_layout=0x7f0b002b;

    public static final int advertising_view_grid_layout_style_one=0x7f0b002c;

    public static final int advertising_view_grid_layout_style_one_layout=0x7f0b002d;

    public static final int advertising_view_native_gray_layout=0x7f0b002e;
  }

  public static final class style {
    private style() {}

    public static final int Theme_FullScreen=0x7f11024f;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] NativeView={
      0x7f03002b, 0x7f030267
    };

    public static final int NativeView_ad_layout_type=0;

    public static final int NativeView_dark_bg=1;
  }
}
