/*
 * Shared app constants: request codes, a language id and string key names.
 */
package com.belsatia.restaurant.constant;

public class Constants {
    /**
     * LANGUAGE_ID and REQUEST_CODE_SCAN are not final, so any code can reassign them at runtime.
     */
    public static  int LANGUAGE_ID = 2;
    public static final int LOGOUT_CONSTANT = 1010;
    public static int REQUEST_CODE_SCAN = 111;
    public static final int SWITCH = 123;
    public static final String SP_LANGUAGE = "SP_LANGUAGE";
    public static final String SP_COUNTRY = "SP_COUNTRY";
    public static final String SP_MultiLanguage = "SP_MultiLanguage";
}
