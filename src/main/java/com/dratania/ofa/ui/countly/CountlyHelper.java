/*
 * Builds event keys by appending a suffix: the key "save" gives "save_c" for a click and "save_lc"
 * for a long click.
 */
package com.dratania.ofa.ui.countly;

public class CountlyHelper
{
    public static String generateClickCountKey(String clickKey)
    {
        return clickKey + "_c";
    }
    
    public static String generateLongClickCountKey(String longClickKey)
    {
        return longClickKey + "_lc";
    }
}
