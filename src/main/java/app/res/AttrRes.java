package app.res;

/**
 * Fixed resource ids; they must equal the ids the resource build assigns.
 */
public final class AttrRes {
    public static final int firstAttrId = 0x7f010018;
    public static final int secondAttrId = 0x7f01001b;
    public static final int thirdAttrId = 0x7f01001c;
}
