/*
 * Holds a fixed array of two theme attribute resource IDs.
 */
package app.ui.res;

public final class ThemeAttrs {

    // 样式属性资源 ID
    public static final int[] attrs = new int[] {
                    2130969080,
                    2130969301,
            };
}
