package app.daisy.common;

/** @noinspection all*/
public final class StringIds {
  /**
   * The name spells the value in hex: 0x7f0f0001 is 2131689473.
   */
  public static final int string_7f0f0001 = 2131689473;
}
