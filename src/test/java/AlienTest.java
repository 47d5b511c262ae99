/*
 * Calls Alien directly, each passTime standing for one tick, and checks the command queue and its
 * cells, walking within the screen, text slots and their colours, rays going out, clamping of the
 * stats, the food charge with its carried seconds and feed with nothing touched.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AlienTest extends MidletHarness
{
  @Test
  public void queuedCommandsRunInTurnWithTheirTicks()
  {
    alien.setAction("#wave", 12);
    alien.setAction("#paus", 3);
    // Idle, the first passTime takes "#wave12" from the queue at once.
    alien.passTime(40);
    assertEquals("#wave", alien.command);
    assertEquals(12, alien.commandTicks);
    assertEquals("#paus3", alien.actionQueue);
    assertEquals(12 + 2, alien.getAnimFrame());
    for (int i = 0; i < 3; i++)
    {
      // Three ticks leave 9, and 9 / 5 is odd, so the second wave cell shows.
      alien.passTime(40);
    }
    assertEquals(12 + 3, alien.getAnimFrame());
    for (int i = 0; i < 9; i++)
    {
      // Nine more ticks reach 0 and the same tick starts "#paus3".
      alien.passTime(40);
    }
    assertEquals("#paus", alien.command);
    assertEquals(3, alien.commandTicks);
    assertTrue(alien.isBusy());
    alien.passTime(40);
    alien.passTime(40);
    alien.passTime(40);
    assertEquals("", alien.command);
    assertFalse(alien.isBusy());
    assertEquals(13, alien.getAnimFrame());
  }

  @Test
  public void walkingStepsThroughItsSheetAndStaysOnScreen()
  {
    alien.alienX = 2;
    alien.setAction("#gole", 10);
    alien.passTime(40);
    assertTrue(alien.getAnimFrame() < 6);
    ticks(10);
    assertEquals(0, alien.alienX);
    alien.alienX = TimeUtil.screenWidth - alien.alienWidth - 1;
    // A pose is set to show that walking still wins over it.
    alien.setPose(0, 50);
    alien.setAction("#gori", 10);
    alien.passTime(40);
    assertTrue(alien.getAnimFrame() >= 6 && alien.getAnimFrame() < 12);
    alien.updateBounds();
    assertEquals(alien.getAnimFrame() * alien.alienWidth, alien.drawOffsetX);
    ticks(10);
    assertEquals(TimeUtil.screenWidth - alien.alienWidth, alien.alienX);
  }

  @Test
  public void textsTakeAFreeOrTheOldestSlotBelowTheLinesShowing()
  {
    alien.showMessage("/clear", "", false);
    alien.showMessage("a", "rot", false);
    alien.passTime(40);
    alien.showMessage("b", "gruen", false);
    alien.showMessage("c", "", true);
    // "a" rose from 0 to -1, so "b" went 12 below it to 11.
    assertEquals(-1, alien.texts[0].offset);
    assertEquals(11, alien.texts[1].offset);
    assertEquals(0, alien.texts[1].red);
    assertEquals(255, alien.texts[0].red);
    assertEquals(0, alien.texts[0].green);
    assertEquals(255, alien.texts[2].blue);
    assertEquals(alien.alienX + alien.alienWidth / 2, alien.texts[2].x);
    assertEquals(alien.alienY - alien.alienHeight, TimeUtil.screenHeight / 2 + alien.texts[2].offset);
    alien.showMessage("d", "", false);
    alien.showMessage("e", "", false);
    alien.showMessage("f", "", false);
    // "d" and "e" fill the last free slots and "f" takes slot 0, whose offset -1 is the lowest.
    assertEquals("f", alien.texts[0].text);
    alien.showMessage("/clear", "", false);
    assertFalse(shows("b"));
  }

  @Test
  public void textsRiseAndGoAndRaysGoOut()
  {
    alien.showMessage("/clear", "", false);
    alien.showMessage("a", "", false);
    alien.addRay(2, 10, 10, 1, 2, 3);
    alien.passTime(3);
    assertTrue(alien.rays[0].active);
    alien.passTime(3);
    assertFalse(alien.rays[0].active);
    alien.passTime(3);
    assertTrue(shows("a"));
    alien.passTime(3);
    assertFalse(shows("a"));
  }

  @Test
  public void needsStayInRangeAndLifeIsNeverRaised()
  {
    alien.food = 1200;
    alien.fun = -5;
    alien.life = -30;
    alien.updateNeeds();
    assertEquals(1000, alien.food);
    assertEquals(0, alien.fun);
    assertEquals(-30, alien.life);
  }

  @Test
  public void lifeFallsOnlyWhileFoodOrFunIsGone()
  {
    alien.food = 3;
    // Ten whole steps of 6 seconds and 5 seconds over.
    alien.lastFed = alien.clock - 6 * 10 - 5;
    alien.updateVitals();
    assertEquals(0, alien.food);
    assertEquals(490, alien.fun);
    assertEquals(1000 - 7, alien.life);
    assertEquals(65, alien.interval);
    assertEquals(alien.clock - 5, alien.lastFed);
  }

  @Test
  public void nothingIsEatenBeforeAnObjectWasTouched()
  {
    alien.hoveredIndex = -1;
    assertEquals(0, alien.feed());
  }
}
