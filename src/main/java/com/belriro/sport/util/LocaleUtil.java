/*
 * Turns a name such as "en_US" into a Locale from its first two underscore-separated tokens.
 */
package com.belriro.sport.util;

import java.util.Locale;
import java.util.StringTokenizer;

public class LocaleUtil {

    public static Locale stringToLocale(String localeNameStr) {
        // Empty tokens are skipped, so "en__US" still gives en and US; any tokens after the
        // country are dropped.
        StringTokenizer localeNameStrTokenizer = new StringTokenizer(localeNameStr, "_");
        String lang = "", country = "";

        if (localeNameStrTokenizer.hasMoreTokens())
            lang = localeNameStrTokenizer.nextElement().toString();

        if (localeNameStrTokenizer.hasMoreTokens())
            country = localeNameStrTokenizer.nextElement().toString();

        return new Locale(lang, country);
    }

}
