package cfca.mobile.sip;

/**
 * Characters on the keys of each keyboard row
 */
final class KeyLabels {
    static final char[] letterRow1 = "qwertyuiop".toCharArray();
    static final char[] letterRow2 = "asdfghjkl".toCharArray();
    static final char[] letterRow3 = "zxcvbnm".toCharArray();

    /**
     * Symbol rows shown in place of the number row and the three letter rows
     */
    static final char[] symbolRow1 = "!@#$%^&*()".toCharArray();
    static final char[] symbolRow2 = "`~-_=+[]\\".toCharArray();
    static final char[] symbolRow3 = "{}|;:'\",".toCharArray();
    static final char[] symbolRow4 = "./<>?".toCharArray();
}
