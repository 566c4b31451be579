package app.galmenix.com.hhsdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class HHDateUtils {
    /**
     * A date such as 2024-1-9 in milliseconds, 0 when it can't be read.
     */
    public static long timeStr2Long(String date) {
        try {
            return new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * A duration as m:ss.
     */
    public static String formatTimeFromLong(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%d:%02d", seconds / 60, seconds % 60);
    }
}
