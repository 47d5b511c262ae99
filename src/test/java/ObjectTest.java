/*
 * Exercises the alien's objects through the harness, where a menu selection plus KEY_5 places or
 * eats an object, ticks advances time and shows checks the resulting message or sound. Energy
 * starts at 500 here, so each placement is checked as 500 minus the object's price. The last test
 * drives a Creature directly, with random fixed, to check its wrap at the top edge.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ObjectTest extends MidletHarness
{
  @Test
  public void anObjectIsBeamedDownForItsPriceAndFallsToRestOnTheGround()
  {
    select(0, 0);
    press(KEY_5);
    Monster apple = alien.items[0];
    assertTrue(apple.active);
    assertEquals(500 - apple.price, alien.energy);
    assertTrue(alien.rays[0].active);
    // Two hundred ticks let the object fall until it stops, 28 pixels below the horizon.
    ticks(200);
    assertFalse(apple.isMoving());
    assertEquals(TimeUtil.horizon + 28, apple.getDrawY());
    // The same object is already active, so a second placement is refused.
    press(KEY_5);
    assertTrue(shows(GameConstants.NOT_AVAILABLE_MSG));
  }

  @Test
  public void tooLittleEnergyPlacesNothing()
  {
    // One short of the price, so the placement fails and energy stays unchanged.
    alien.energy = alien.items[1].price - 1;
    select(0, 1);
    press(KEY_5);
    assertFalse(alien.items[1].active);
    assertEquals(alien.items[1].price - 1, alien.energy);
    assertTrue(shows(GameConstants.LOW_ENERGY_MSG));
  }

  @Test
  public void theSurpriseBringsAnObjectNoMenuReaches()
  {
    // Entry 6 activates item 18 instead of item 6, yet charges item 6's price.
    select(0, 6);
    press(KEY_5);
    assertFalse(alien.items[6].active);
    assertTrue(alien.items[18].active);
    assertEquals(500 - alien.items[6].price, alien.energy);
  }

  @Test
  public void theAlienEatsTheObjectUnderItAndWinsEnergyBack()
  {
    // placeItem skips the energy charge; the object lands directly under the alien.
    alien.placeItem(0, alien.alienX);
    ticks(200);
    int energy = alien.energy;
    alien.life = 500;
    select(1, 16);
    press(KEY_5);
    assertFalse(alien.items[0].active);
    assertEquals(500 + alien.items[0].nutrition, alien.food);
    assertEquals(500 + alien.items[0].health, alien.life);
    assertTrue(alien.energy > energy);
    assertTrue(shows(GameConstants.CHOMP_SOUND));
    // The object was eaten, so nothing remains to eat.
    press(KEY_5);
    assertTrue(shows(GameConstants.NO_OBJECT_MSG));
  }

  @Test
  public void anObjectBesideTheAlienIsNotEaten()
  {
    // Placed at the alien's right edge, just outside its width.
    alien.placeItem(0, alien.alienX + alien.alienWidth);
    ticks(200);
    select(1, 16);
    press(KEY_5);
    assertTrue(alien.items[0].active);
    assertTrue(shows(GameConstants.NO_OBJECT_MSG));
  }

  @Test
  public void aCreatureWrappingAtTheTopComesBackWithinTheScreenWidth()
  {
    // Random is fixed so the wrapped position is predictable: posY of screenHeight + 20 - 1, with
    // x inside the screen.
    fixRandom(TimeUtil.screenHeight - 1);
    Creature creature = new Creature("", 9, 22, 0);
    creature.setGrid(440, 20);
    creature.mode = 1;
    creature.topEdgeAction = GameConstants.ACTION_WRAP;
    creature.placeAt(10, -30);
    creature.setMotion(0, -1, 10, 10, true);
    creature.update();
    creature.update();
    assertEquals(TimeUtil.screenHeight + 20 - 1, creature.posY);
    assertTrue(creature.posX < TimeUtil.screenWidth);
  }
}
