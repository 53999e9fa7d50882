/*
 * Time helpers: an elapsed-time check, date and duration formatting, and conversion of a count of
 * days, hours, minutes or seconds into milliseconds. getTime(long, TimeUnit, int) resolves FIT to
 * a concrete unit. It passes hour, minute and second cases to the colon-formatted getHours and
 * getTime(long), and formats days and milliseconds itself. getTimeUntilNewWeek builds its result
 * through getTimeInLong.
 */
package com.torsalia.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class UtilTime {
  /**
   * FIT only means something to getTime, which replaces it with a unit chosen from the duration;
   * getTimeInLong has no FIT branch and counts it as milliseconds.
   */
  public enum TimeUnit {
    FIT,
    DAYS,
    HOURS,
    MINUTES,
    SECONDS,
    MILLISECONDS;
  }

  private UtilTime() {}

  /*
   * Time check util
   */
  public static boolean elapsed(long from, long required) {
    // The comparison is strictly greater, so with required 0 a from equal to the current
    // millisecond still reports false.
    return System.currentTimeMillis() - from > required;
  }

  /*
   * Gets the date
   */
  public static Date getDate() {
    return new Date();
  }

  /*
   * Returns a formatted time (MM/dd/yyyy HH:mm:ss, or 12-hour with AM/PM and optional zone)
   */
  public static String getFormattedTime(long milliseconds, boolean shortened, boolean zoned) {
    SimpleDateFormat sdf =
        new SimpleDateFormat(
            shortened
                ? (zoned ? "MM/dd/yyyy hh:mm:ss a z" : "MM/dd/yyyy hh:mm:ss a")
                : "MM/dd/yyyy HH:mm:ss");
    // The long is boxed and formatted as epoch milliseconds in the JVM's default time zone and
    // locale; hh with a gives 12-hour times, HH gives 24-hour times.
    return sdf.format(milliseconds);
  }

  /*
   * Gets a formatted time
   */
  public static String getTime(long time, TimeUnit unit, int accuracy) {
    if (time < 0) return ("Permanent");

    if (unit == TimeUnit.FIT) {
      // The thresholds are one minute, one hour and one day in milliseconds: 90,000,000 ms is past
      // 86,400,000 and becomes DAYS, while 45,000 ms becomes SECONDS.
      if (time < 60000) unit = TimeUnit.SECONDS;
      else if (time < (60000 * 60)) unit = TimeUnit.MINUTES;
      else if (time < (60000 * 60 * 24)) unit = TimeUnit.HOURS;
      else unit = TimeUnit.DAYS;
    }

    double value = 0;
    String text = null;

    if (unit == TimeUnit.DAYS) {
      // Days are kept fractional, so 90,000,000 ms is 1.0416... before UtilMath.roundDecimal
      // applies the accuracy.
      value = time / 86400000d;
      value = UtilMath.roundDecimal(accuracy, value);
      text = value + " Day";
    } else if (unit == TimeUnit.HOURS) {
      return getHours(time);
    } else if (unit == TimeUnit.SECONDS) {
      return getTime(time);
    } else if (unit == TimeUnit.MINUTES) {
      return getTime(time);
    } else {
      // Concatenating a double keeps the decimal, so 500 ms reads "500.0 Milliseconds".
      value = time;
      text = value + " Millisecond";
    }

    // The unit is plural unless the value is exactly 0 or 1, so "1.0 Day" stays singular.
    if (value != 1 && value != 0) {
      text += "s";
    }

    // Replace 0;00 or 0.00 with 0:00
    if (unit == TimeUnit.SECONDS) {
      text = text.replace(".", ":");
      text = text.replace(";", ":");
    }

    return text;
  }

  public static String getHours(long time) {
    // Hours are unbounded, while minutes and seconds are reduced to their remainder within the
    // hour and the minute, so 3,723,000 ms gives 01:02:03.
    return String.format(
        "%02d:%02d:%02d",
        java.util.concurrent.TimeUnit.MILLISECONDS.toHours(time),
        java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(time)
            - java.util.concurrent.TimeUnit.HOURS.toMinutes(java.util.concurrent.TimeUnit.MILLISECONDS.toHours(time)),
        java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(time)
            - java.util.concurrent.TimeUnit.MINUTES.toSeconds(java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(time)));
  }

  public static String getTime(long time) {
    // Shows minutes within the hour and seconds within the minute, and whole hours are dropped, so
    // 3,725,000 ms gives 02:05.
    return String.format(
        "%02d:%02d",
        java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(time)
            - java.util.concurrent.TimeUnit.HOURS.toMinutes(java.util.concurrent.TimeUnit.MILLISECONDS.toHours(time)),
        java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(time)
            - java.util.concurrent.TimeUnit.MINUTES.toSeconds(java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(time)));
  }

  /*
   * Gets the time until the next Sunday in whole days (server side)
   */
  public static long getTimeUntilNewWeek() {
    Calendar date = Calendar.getInstance();
    long hold = 0;

    // Counts whole days from the current weekday in the default zone and ignores the time of day:
    // Monday yields 6 days, Sunday a full 7.
    switch (date.get(Calendar.DAY_OF_WEEK)) {
      case Calendar.MONDAY:
        hold = getTimeInLong(6, TimeUnit.DAYS);
        break;

      case Calendar.TUESDAY:
        hold = getTimeInLong(5, TimeUnit.DAYS);
        break;

      case Calendar.WEDNESDAY:
        hold = getTimeInLong(4, TimeUnit.DAYS);
        break;

      case Calendar.THURSDAY:
        hold = getTimeInLong(3, TimeUnit.DAYS);
        break;

      case Calendar.FRIDAY:
        hold = getTimeInLong(2, TimeUnit.DAYS);
        break;

      case Calendar.SATURDAY:
        hold = getTimeInLong(1, TimeUnit.DAYS);
        break;

      case Calendar.SUNDAY:
        hold = getTimeInLong(7, TimeUnit.DAYS);
        break;
    }

    return hold;
  }

  /*
   * Returns a time statement in milliseconds
   */
  public static long getTimeInLong(int time, TimeUnit unit) {
    long newTime = 0;

    // Adds one unit per iteration, so a zero or negative count returns 0; 3 HOURS gives
    // 10,800,000.
    for (int i = 0; i < time; i++) {
      if (unit == TimeUnit.DAYS) newTime += 86400000L;
      else if (unit == TimeUnit.HOURS) newTime += 3600000L;
      else if (unit == TimeUnit.MINUTES) newTime += 60000L;
      else if (unit == TimeUnit.SECONDS) newTime += 1000L;
      else newTime += 1L;
    }

    return newTime;
  }
}
