/**
 * Holds one message's text, visibility, position and RGB colour.
 */
final class TextStyle
{
  String text = "leer";
  boolean shown = false;
  int x = 0;
  int offset = -1000;
  int red = 255;
  int green = 255;
  int blue = 255;
}
