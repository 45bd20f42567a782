package app.daisy.common;

/** @noinspection all*/
public final class AttrIds {
  /**
   * Each name spells its value in hex: 0x7f01001f is 2130771999. The three values are consecutive.
   */
  public static final int attr_7f01001f = 2130771999;

  public static final int attr_7f010020 = 2130772000;

  public static final int attr_7f010021 = 2130772001;
}
