/*
 * Holds screen and sky values in static fields that Creature.update reads, and splits a count of
 * seconds into days, hours and minutes. formatDuration uses the same split to build text with the
 * GameConstants unit labels.
 */
import java.util.Calendar;

final class TimeUtil
{
  static int screenWidth;
  static int screenHeight;
  static int horizon;
  static int skyBlue;
  static int skyRed;
  static int skyGreen;
  static int elapsedSeconds;
  static int hours;
  static int minutes;
  static int days;
  static int centerX;

  static Calendar calendar = Calendar.getInstance();

  public static final void setElapsed(long elapsed)
  {
    elapsedSeconds = (int)elapsed;
    // Example: 90061 seconds gives days 1, hours (90061-86400)/3600 = 1 and minutes
    // (90061-3600-86400)/60 = 1.
    days = elapsedSeconds / (24 * 60 * 60);
    hours = (elapsedSeconds - (days * 24 * 60 * 60)) / (60 * 60);
    minutes = (elapsedSeconds - (hours * 60 * 60) - (days * 24 * 60 * 60)) / 60;
  }

  public static final int currentHour()
  {
    return calendar.get(Calendar.HOUR_OF_DAY);
  }

  public static final long nowSeconds()
  {
    return System.currentTimeMillis() / 1000;
  }

  /**
   * Caps only the upper end at screenWidth, so negative values pass through unchanged.
   */
  public static final int clampToWidth(int value)
  {
    if (value > screenWidth)
    {
      value = screenWidth;
    }

    return value;
  }

  public static final String formatDuration(
    long elapsed,
    boolean showDays,
    boolean showHours,
    boolean showMinutes,
    boolean showSeconds)
  {
    // Example: 90061 with every flag true gives " 1 T 1 St 1 M 1 S ", because each part adds its
    // number, a space, the unit and a trailing space.
    String result = "";
    int left = (int)elapsed;
    int days = left / (24 * 60 * 60);
    int hours = (left - (days * 24 * 60 * 60)) / (60 * 60);
    int minutes = (left - (hours * 60 * 60) - (days * 24 * 60 * 60)) / 60;
    int seconds = (left - (hours * 60 * 60) - (days * 24 * 60 * 60) - (minutes * 60));

    if (showDays)
    {
      result = result + " " + days +" " + GameConstants.DAY_UNIT+ " ";
    }

    if (showHours)
    {
      result = result + "" + hours;
      result = result + " " + GameConstants.HOUR_UNIT+ " ";
    }

    if (showMinutes)
    {
      result = result + "" + minutes;
      result = result + " " + GameConstants.MINUTE_UNIT+ " ";
    }

    if (showSeconds)
    {
      result = result + "" + seconds;
      result = result + " " + GameConstants.SECOND_UNIT+ " ";
    }

    return result;
  }
}
