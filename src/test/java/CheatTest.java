/*
 * Enters cheat codes the way a player does, holding # through key repeats, typing the digits and
 * letting one game step read them. Each test checks a code's change to the alien or canvas, that
 * the entry ends after five idle steps, and that the debug overlay changes a drawn pixel.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class CheatTest extends MidletHarness
{
  /**
   * Holds # until cheat mode starts, types the digits and lets a game step read them.
   */
  static void enter(String digits)
  {
    canvas.keyPressed(KEY_HASH);
    for (int i = 0; i < 5; i++)
    {
      canvas.keyRepeated(KEY_HASH);
    }
    canvas.keyReleased(KEY_HASH);
    for (int i = 0; i < digits.length(); i++)
    {
      press(digits.charAt(i));
    }
    step();
  }

  @Test
  public void holdingHashStartsTheEntryAndItEndsAfterFiveIdleSteps()
  {
    // A repeat with no press before it starts nothing.
    canvas.keyRepeated(KEY_HASH);
    assertFalse(canvas.cheatMode);
    enter("1");
    assertTrue(canvas.cheatMode);
    assertEquals("#1", canvas.cheatInput);
    for (int i = 0; i < 5; i++)
    {
      step();
    }
    assertFalse(canvas.cheatMode);
    assertEquals("#", canvas.cheatInput);
  }

  @Test
  public void eachCodeDoesItsChange()
  {
    alien.energy = 0;
    enter("76937");
    assertEquals(1000, alien.energy);
    assertTrue(shows("full Energy"));
    assertFalse(canvas.cheatMode);
    enter("6464");
    assertEquals(1, alien.life);
    enter("6294");
    assertEquals(1000, alien.life);
    assertEquals(1000, alien.mood);
    enter("476987");
    assertEquals(1000, alien.dna);
    enter("75337");
    assertEquals("#slep", alien.command);
    alien.bestTime = 500;
    enter("73738");
    assertEquals(0, alien.bestTime);
    alien.bestTime = 500;
    // Loading again shows the cleared best time was saved.
    canvas.loadOptions();
    assertEquals(0, alien.bestTime);
  }

  @Test
  public void aCodeTogglesTheDebugOverlay()
  {
    enter("78287");
    assertTrue(canvas.debugMode);
    alien.showMessage("/clear", "", false);
    Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
    int[] withDebug = new int[1];
    int[] without = new int[1];
    int x = alien.alienX + alien.alienWidth / 2;
    canvas.paint(image.getGraphics());
    // Reads one pixel at the alien's centre column, y 170, to compare with the overlay off.
    image.getRGB(withDebug, 0, 1, x, 170, 1, 1);
    enter("78287");
    assertFalse(canvas.debugMode);
    alien.showMessage("/clear", "", false);
    canvas.paint(image.getGraphics());
    image.getRGB(without, 0, 1, x, 170, 1, 1);
    assertNotEquals(without[0], withDebug[0]);
  }
}
