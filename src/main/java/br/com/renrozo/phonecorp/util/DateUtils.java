/*
 * Formats a date as day/month/year and 24-hour time, e.g. 01/02/2020 08:00:00, with Locale.US so
 * digits ignore the default locale.
 */
package br.com.renrozo.phonecorp.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String PATTERN = "dd/MM/yyyy HH:mm:ss";

    public static String dateToString(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }
}
