/*
 * Holds the literal theme id that CallMatchDialog passes to Dialog.
 */
package app.res;

public final class StyleRes {
    public static final int dialogThemeId = 0x7f1100e8;
}
