package com.dalvano.common_business;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black=0x7f050023;

    public static final int purple_200=0x7f0502d1;

    public static final int purple_500=0x7f0502d2;

    public static final int purple_700=0x7f0502d3;

    public static final int teal_200=0x7f0502e2;

    public static final int teal_700=0x7f0502e3;

    public static final int white=0x7f050322;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher_background=0x7f0700d2;

    public static final int ic_launcher_foreground=0x7f0700d3;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher=0x7f0d0000;

    public static final int ic_launcher_round=0x7f0d0002;
  }

  public static final class style {
    private style() {}

    public static final int BaseDialog=0x7f110110;

    public static final int NoTitleDialog=0x7f110137;
  }
}
