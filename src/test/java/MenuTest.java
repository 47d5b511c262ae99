/*
 * Walks the three submenus with keys 4 and 6, which wrap within each menu's entries, and runs the
 * option entries: info, help, highscore, restart and save-and-exit. Each option test selects its
 * entry through select, presses 5 and checks the texts, screens or saved state it leaves.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest extends MidletHarness
{
  @Test
  public void menusCycleWithWrapAroundEnterAndGoBack()
  {
    press(KEY_4);
    assertEquals(2, canvas.menuIndex);
    press(KEY_6);
    assertEquals(0, canvas.menuIndex);
    press(KEY_5);
    assertEquals(1, canvas.menuState);
    press(KEY_4);
    assertEquals(8, alien.selectedAction);
    press(KEY_6);
    assertEquals(0, alien.selectedAction);
    // Back to the main menu, on to the next menu and into it.
    press(KEY_8, KEY_6, KEY_2);
    assertEquals(2, canvas.menuState);
    press(KEY_4);
    assertEquals(17, alien.selectedAction);
    press(KEY_6);
    assertEquals(10, alien.selectedAction);
    press(KEY_8, KEY_6, KEY_5);
    assertEquals(3, canvas.menuState);
    press(KEY_4);
    assertEquals(26, alien.selectedAction);
    press(KEY_6);
    assertEquals(22, alien.selectedAction);
    press(KEY_8);
    assertEquals(0, canvas.menuState);
  }

  @Test
  public void infoShowsTheStatsAsPercentages()
  {
    alien.food = 420;
    select(2, 23);
    press(KEY_5);
    assertTrue(shows(GameConstants.FOOD_LABEL + ": 42%"));
    assertTrue(shows(GameConstants.FUN_LABEL + ": 50%"));
    assertTrue(shows(GameConstants.HEALTH_LABEL + ": 100%"));
    assertTrue(shows("DNA: 0%"));
  }

  @Test
  public void helpOpensTheFormAndBackReturnsToTheGame() throws Exception
  {
    select(2, 24);
    press(KEY_5);
    assertEquals(midlet.helpForm, current(midlet.helpForm));
    midlet.commandAction(handyMonster_DE_Serie60.helpCommand, midlet.helpForm);
    assertEquals(canvas, current(canvas));
  }

  @Test
  public void highscoreShowsTheBestTimeInHours()
  {
    alien.bestTime = 150;
    select(2, 25);
    press(KEY_5);
    assertTrue(shows(GameConstants.HIGHSCORE_LABEL + ":"));
    // 150 minutes read as 2 whole hours.
    assertTrue(shows("2 " + GameConstants.HOUR_UNIT));
  }

  @Test
  public void restartGivesANewbornAlienAndKeepsTheHighscore()
  {
    alien.food = 10;
    alien.spriteSet = 3;
    alien.bestTime = 300;
    select(2, 26);
    press(KEY_5);
    assertEquals(500, alien.food);
    assertEquals(0, alien.spriteSet);
    assertEquals(300, alien.bestTime);
    assertEquals(0, canvas.menuState);
    assertTrue(shows(GameConstants.RESTARTED_MSG));
  }

  @Test
  public void saveAndExitSavesTheAlienAndEndsTheMidlet() throws Exception
  {
    alien.food = 321;
    select(2, 22);
    press(KEY_5);
    assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    alien.food = 0;
    canvas.loadOptions();
    assertEquals(321, alien.food);
    // The MIDlet has ended, so the harness starts a new one for the next test.
    midlet = null;
  }
}
