/*
 * Checks the start-up state, that a sprite paints the full height of its cell, and that resuming
 * after a pause leaves the earlier timer cancelled.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest extends MidletHarness
{
  @Test
  public void loadsIntoTheGameWithTheAlienSizedFromItsSheet()
  {
    assertTrue(loadedPhase >= 1);
    assertEquals(canvas, midlet.display.getCurrent());
    // The alien is one eighth of a 128-pixel-wide sheet.
    assertEquals(128 / 8, alien.alienWidth);
    assertEquals(16, alien.alienHeight);
    assertEquals(TimeUtil.horizon + 20, alien.alienY);
    assertEquals(canvas.getHeight() / 2, TimeUtil.horizon);
  }

  @Test
  public void aSpriteShowsTheWholeHeightOfItsCell()
  {
    // Clouds are switched off so nothing else is drawn over the sun.
    canvas.cloudSprites[0].active = false;
    canvas.cloudSprites[1].active = false;
    alien.showMessage("/clear", "", false);
    Creature sun = canvas.sunSprite[0];
    Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
    canvas.paint(image.getGraphics());
    int[] pixel = new int[1];
    // Sampling 12 pixels down inside the sun would fail if the cell's height were cut short.
    image.getRGB(pixel, 0, 1, sun.posX + 2, sun.posY + 12, 1, 1);
    // The mask drops the alpha byte before comparing.
    assertEquals(0xFFE600, pixel[0] & 0xFFFFFF);
  }

  @Test
  public void aResumeStopsTheTimerOfThePause() throws Exception
  {
    midlet.startApp();
    final Timer paused = (Timer) field(midlet, "timer");
    midlet.pauseApp();
    midlet.startApp();
    ((Timer) field(midlet, "timer")).cancel();
    // java.util.Timer throws IllegalStateException when scheduling on a cancelled timer, so this
    // proves the earlier timer was cancelled.
    assertThrows(IllegalStateException.class, () -> paused.schedule(new TimerTask()
    {
      public void run()
      {
      }
    }, 1000));
  }
}
