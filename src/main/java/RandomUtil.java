/*
 * Static random helpers sharing one Random; an argument of 0 or less becomes 1, so oneIn(0) is
 * always true.
 */
import java.util.Random;

final class RandomUtil
{
  static Random random = new Random();

  public static final boolean oneIn(int chance)
  {
    if(chance <= 0)
    {
      chance = 1;
    }

    if((Math.abs(random.nextInt() % chance)) == 0)
    {
      return true;
    }

    return false;
  }

  public static final int randomBelow(int max)
  {
    if(max <= 0)
    {
      max = 1;
    }

    return Math.abs(random.nextInt() % max);
  }
}
