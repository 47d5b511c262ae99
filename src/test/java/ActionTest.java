/*
 * Drives the action menu entries by key presses on the running canvas and checks what each does to
 * the alien: walking, stroking, punishing, refusing, medicine, tidying and sleep. Each test opens
 * the menu through select, presses 5 and reads the stats, cooldown, command, sprites and texts
 * afterwards. The harness fixes every random draw to 1, so the alien goes along unless a test
 * fixes the draws to 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ActionTest extends MidletHarness
{
  @Test
  public void walkLeftMovesTheAlienSoon()
  {
    int x = alien.alienX;
    select(1, 10);
    press(KEY_5);
    assertTrue(shows("ok"));
    ticks(8 + 50);
    // Eight ticks pass before the walk starts, then it moves one pixel a tick for 50.
    assertEquals(x - 50, alien.alienX);
    assertEquals(495, alien.food);
  }

  @Test
  public void strokingRewardsOnlyOnceTheCooldownIsOver()
  {
    select(1, 12);
    press(KEY_5);
    assertEquals(520, alien.fun);
    assertEquals(14, alien.dna);
    assertEquals(2, alien.attackPower);
    assertEquals(50, canvas.cooldown);
    assertEquals("#fun_", alien.command);
    assertTrue(alien.showsEmote());
    assertEquals(12, alien.getAnimFrame());
    assertEquals(255, alien.rays[0].green);
    press(KEY_5);
    assertEquals(520, alien.fun);
    // With pauseTimer 0 and cooldown 1 the next tick ends the cooldown, so the third press rewards
    // again.
    canvas.pauseTimer = 0;
    canvas.cooldown = 1;
    tick();
    press(KEY_5);
    assertEquals(540, alien.fun);
  }

  @Test
  public void punishingHurtsTheAlien()
  {
    select(1, 13);
    press(KEY_5);
    assertEquals(-2, alien.attackPower);
    assertEquals(60, canvas.cooldown);
    assertEquals(12 + 6, alien.getAnimFrame());
    assertTrue(alien.effects[0].active);
    assertEquals(3, alien.effects[0].cell);
    assertEquals(255, alien.rays[0].red);
  }

  @Test
  public void nowAndThenTheAlienHasNoDesire()
  {
    fixRandom(0);
    select(1, 12);
    press(KEY_5);
    assertEquals(500, alien.fun);
    assertEquals(0, canvas.cooldown);
    assertTrue(shows(GameConstants.NO_DESIRE_MSG));
  }

  @Test
  public void medicineHealsForEnergy()
  {
    alien.life = 500;
    select(1, 14);
    press(KEY_5);
    assertEquals(500 + 100 + 1, alien.life);
    // 500 energy less the medicine's price of 50.
    assertEquals(450, alien.energy);
    alien.energy = 50;
    press(KEY_5);
    assertEquals(601, alien.life);
    assertTrue(shows(GameConstants.LOW_ENERGY_MSG));
  }

  @Test
  public void tidyingRemovesTheDroppings()
  {
    alien.effects[2].placeAt(10, TimeUtil.horizon + 4);
    alien.effects[5].placeAt(90, TimeUtil.horizon + 4);
    select(1, 15);
    press(KEY_5);
    assertEquals(0, alien.countDroppings());
    // 500 less the tidying price of 40; the second press finds no droppings and costs nothing.
    assertEquals(460, alien.energy);
    press(KEY_5);
    assertEquals(460, alien.energy);
    assertTrue(shows(GameConstants.ALL_CLEAN_MSG));
  }

  @Test
  public void sleepAndChosenAgainWake()
  {
    select(1, 17);
    press(KEY_5);
    assertEquals("#slep", alien.command);
    assertTrue(shows(GameConstants.GOOD_NIGHT_MSG));
    assertTrue(alien.showsEmote());
    ticks(50);
    assertTrue(alien.isBusy());
    // Asleep, the alien always refuses.
    assertFalse(alien.goesAlong(10));
    press(KEY_5);
    // Choosing sleep again while asleep wakes it to the neutral command.
    assertEquals("#neut", alien.command);
  }
}
