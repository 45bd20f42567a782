package app.res;

/**
 * Fixed resource ids; they must equal the ids the resource build assigns.
 */
public final class StringRes {
    public static final int firstStringId = 0x7f0d001c;
    public static final int secondStringId = 0x7f0d0044;
    public static final int thirdStringId = 0x7f0d006b;
    public static final int fourthStringId = 0x7f0d006c;
}
