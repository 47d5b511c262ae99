/*
 * Runs ticks and game steps through the harness and checks the alien's own life: what it does idle
 * by mood, the limit on queued commands, charging the time the game was closed, death and restart,
 * growth, droppings and their saving, mood following the stats and saving every few steps.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LifeTest extends MidletHarness
{
  @Test
  public void anIdleAlienPausesAndWalksOrActsWhenContent()
  {
    alien.mood = 200;
    tick();
    assertEquals("#paus", alien.command);
    assertEquals("#gole", alien.actionQueue.substring(0, 5));
    alien.clearActions();
    alien.commandTicks = 0;
    alien.mood = 500;
    tick();
    assertEquals("#fun_", alien.command);
  }

  @Test
  public void tooManyQueuedCommandsMakeItSayUff()
  {
    alien.mood = 200;
    alien.actionQueue = "#wave35#paus8#wave35#paus8#wave35#paus8#wave35";
    tick();
    assertTrue(shows("UFF!"));
    assertEquals("", alien.actionQueue);
  }

  @Test
  public void theTimeTheGameWasClosedIsChargedOnTheFirstStep()
  {
    // Saves with lastFed an hour back and then loads it, so the step charges 600 steps: food and
    // fun 500 are used up and life loses 600 - 500 = 100.
    alien.lastFed = alien.clock - 6 * 600;
    canvas.saveOptions(true, false);
    alien.lastFed = alien.clock;
    canvas.loadOptions();
    step();
    assertEquals(0, alien.food);
    assertEquals(0, alien.fun);
    assertEquals(1000 - 100, alien.life);
  }

  @Test
  public void aNeglectedAlienDiesAndFiveRestarts()
  {
    alien.bestTime = 0;
    alien.birthTime = alien.clock - 2 * 60 * 60;
    // Eleven steps with food 0 take life from 1 to -10.
    alien.lastFed = alien.clock - 6 * 11;
    alien.food = 0;
    alien.life = 1;
    step();
    assertEquals(-10, alien.life);
    step();
    // The step after life fell below 0 ends the game.
    assertEquals(5, canvas.phase);
    assertEquals(2 * 60 * 60 - 60, alien.elapsed);
    assertEquals(119, alien.survivalTime);
    assertEquals(119, alien.bestTime);
    tick();
    assertTrue(alien.effects[1].active);
    press(KEY_4);
    assertTrue(shows(GameConstants.RESTART_HINT));
    press(KEY_5);
    assertEquals(1, canvas.phase);
    assertEquals(1000, alien.life);
    assertEquals(119, alien.bestTime);
  }

  @Test
  public void fiveWhileLoadingADeadAlienLeavesTheLoadingToRun()
  {
    alien.life = 0;
    canvas.saveOptions(true, false);
    AlienGameCanvas loading = new AlienGameCanvas(midlet);
    loading.keyPressed(KEY_5);
    assertEquals(-4, loading.phase);
  }

  @Test
  public void aFullDnaBarBringsTheNextSet()
  {
    alien.dna = 1000;
    step();
    assertEquals(1, alien.spriteSet);
    assertEquals(0, alien.dna);
    // The set's sheet is 160 pixels wide.
    assertEquals(160 / 8, alien.alienWidth);
    assertTrue(shows(GameConstants.GREW_MSG));
    alien.spriteSet = 4;
    alien.dna = 1000;
    step();
    assertEquals(4, alien.spriteSet);
  }

  @Test
  public void droppingsFallAtTheFeetAreSavedAndLowerTheMood() throws Exception
  {
    fixRandom(0);
    alien.mood = 600;
    step();
    assertEquals(1, alien.countDroppings());
    assertEquals(alien.alienX, alien.effects[2].posX);
    assertEquals(alien.alienY, alien.effects[2].getDrawY());
    assertTrue(shows(GameConstants.STINKS_MSG));
    // Target 666 - 100 for the dropping, so mood 600 falls by 5.
    assertEquals(595, alien.mood);
    canvas.saveOptions(true, false);
    int horizon = TimeUtil.horizon;
    // horizon is 0 while loading, so equal positions show they come from the save.
    TimeUtil.horizon = 0;
    Alien loaded = (Alien) field(new AlienGameCanvas(midlet), "alien");
    TimeUtil.horizon = horizon;
    assertTrue(loaded.effects[2].active);
    assertEquals(alien.effects[2].posX, loaded.effects[2].posX);
    assertEquals(alien.effects[2].posY, loaded.effects[2].posY);
  }

  @Test
  public void moodFollowsTheStats()
  {
    step();
    // Target 666, so mood 500 rises by 5.
    assertEquals(505, alien.mood);
    alien.food = 0;
    alien.fun = 0;
    step();
    // With food and fun 0 the target is 1000 / 3 = 333, so mood 505 falls by 5.
    assertEquals(500, alien.mood);
  }

  @Test
  public void theStateIsSavedEveryFewSteps()
  {
    canvas.saveTimer = 0;
    canvas.savesUntilRebuild = 1;
    alien.food = 123;
    step();
    assertEquals(0, canvas.savesUntilRebuild);
    assertEquals(canvas.savePeriod, canvas.saveTimer);
    alien.food = 999;
    canvas.loadOptions();
    assertEquals(123, alien.food);
  }
}
