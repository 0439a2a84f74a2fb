package d.jankov.co.services.utils;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date helpers: formatting the current date and time, parsing strings to dates,
 * the first day of the current year and the number of days until the next working day.
 */
public class DateUtils {

    /**
     * format must not be null; an empty string selects the dd.MM.yyyy HH:mm:ss default.
     */
    public static String getTodayDateTime(String format)
    {
        if(format.equals(""))
            format = "dd.MM.yyyy HH:mm:ss";
        Calendar c = Calendar.getInstance();
        return new SimpleDateFormat(format).format(c.getTime());
    }

    public static String getTodayDateAndTime(String format)
    {
        if(format.equals(""))
            format = "dd.MM.yyyy HH:mm:ss";

        Calendar c = Calendar.getInstance();
        return new SimpleDateFormat(format).format(c.getTime());
    }

    /**
     * Returns null when the string does not match the format; an empty format means yyyyMMdd.
     */
    public static Date pareseStringToDate(String date, String format)
    {
        if(format.equals(""))
            format = "yyyyMMdd";

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date sql_date = null;
        try {
            java.util.Date parsed_date = sdf.parse(date);
            // Converts to java.sql.Date, keeping the parsed milliseconds.
            sql_date = new Date(parsed_date.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sql_date;
    }

    /**
     * Built as text in the same dd.MM.yyyy layout as the default format.
     */
    public static String getFirstDayOfTheYear()
    {
        Calendar cal = Calendar.getInstance();
        return "01.01."+cal.get(Calendar.YEAR);
    }

    // Days until the next working day: 3 on Friday, 2 on Saturday, otherwise 1
    public static int checkWeekend(){
        Calendar cal = Calendar.getInstance();

        // Sunday falls through to 1, like the other weekdays.
        return cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY ? 3
                : (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? 2 : 1);

    }

}
