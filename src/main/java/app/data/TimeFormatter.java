package app.data;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeFormatter {

    /**
     * Formats a timestamp in milliseconds as a 12-hour clock time.
     */
    public static String formatTime(long timeMillis) {
        // hh has no AM/PM marker and uses the default time zone. 13:05:09.250 prints as
        // "01:05:09.250".
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss.SSS");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);

        return sdf.format(c.getTime());
    }
}
