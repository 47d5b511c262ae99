/**
 * A beam from the top of the screen to (x, y) in the given colour, filled by Alien.addRay and put
 * out by Alien.passTime.
 */
final class Ray
{
  boolean active = false;
  int x;
  int y;
  int red;
  int green;
  int blue;
  /**
   * Ticks left; Alien.passTime counts it down and puts the ray out at zero.
   */
  int timer;
}
