/*
 * Gives all tests one running MIDlet with its canvas and alien in static fields, reset before each
 * test to a fresh game in phase 1 with random draws fixed to 1. Helpers press keys, run ticks and
 * game steps, fix random draws, open a submenu entry and read private fields, the current screen
 * and the texts shown. The state is static, so a test sees whatever earlier ones left that
 * startGame does not reset.
 */
import java.lang.reflect.Field;
import java.util.Random;
import java.util.Timer;

import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator (headless, record stores in memory) and waits until it
 * has loaded into the game. Then the MIDlet's timer is stopped, and the tests run its ticks
 * themselves, so that each tick is one RepaintTask run and the paint it asks for.
 */
abstract class MidletHarness
{
  /**
   * Key codes are the characters' codes: '2' is 50, '#' is 35.
   */
  static final int KEY_2 = 50;
  static final int KEY_4 = 52;
  static final int KEY_5 = 53;
  static final int KEY_6 = 54;
  static final int KEY_8 = 56;
  static final int KEY_HASH = 35;
  static handyMonster_DE_Serie60 midlet;
  static AlienGameCanvas canvas;
  static Alien alien;
  static int loadedPhase;

  @Before
  public void startGame() throws Exception
  {
    // Starts the MIDlet only when there is none, on the first test or after save-and-exit set it
    // to null.
    if (midlet == null)
    {
      Headless.main(new String[] {"--appclassloader", "system", "handyMonster_DE_Serie60"});
      midlet = (handyMonster_DE_Serie60) MIDletBridge.getCurrentMIDlet();
      canvas = midlet.gameCanvas;
      // Waits up to 400 times 50 ms for the game to load.
      for (int i = 0; i < 400 && canvas.phase < 1; i++)
      {
        Thread.sleep(50);
      }
      // With the timer cancelled nothing ticks behind the tests.
      Field timer = handyMonster_DE_Serie60.class.getDeclaredField("timer");
      timer.setAccessible(true);
      ((Timer) timer.get(midlet)).cancel();
      loadedPhase = canvas.phase;
      alien = (Alien) field(canvas, "alien");
    }
    // Fixed before startGame, so its draws are fixed too.
    fixRandom(1);
    canvas.startGame();
    canvas.phase = 1;
    canvas.cooldown = 0;
    canvas.debugMode = false;
    canvas.resetCheatInput();
    alien.placeAt(TimeUtil.screenWidth / 2, TimeUtil.horizon + 20);
    canvas.pauseTimer = 18 - canvas.speed;
    midlet.display.setCurrent(canvas);
  }

  /**
   * Every draw of RandomUtil gives value: 1 makes oneIn false and the alien's own act win when it
   * is content; 0 makes oneIn true.
   */
  static void fixRandom(final int value)
  {
    // Only nextInt() is overridden.
    RandomUtil.random = new Random()
    {
      public int nextInt()
      {
        return value;
      }
    };
  }

  /**
   * Opens a submenu (0 Objekt, 1 Aktion, 2 Optionen) and selects entry action in it.
   */
  static void select(int menu, int action)
  {
    // From the main menu: the menu index, 5 to open it, then the entry is set directly.
    canvas.menuState = 0;
    canvas.menuIndex = menu;
    press(KEY_5);
    alien.selectedAction = action;
  }

  static Object field(Object owner, String name) throws Exception
  {
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }

  /**
   * The screen shown, once it is expected or half a second has gone: the display switches
   * screens on its own thread.
   */
  static Object current(Object expected) throws InterruptedException
  {
    for (int i = 0; i < 20 && midlet.display.getCurrent() != expected; i++)
    {
      Thread.sleep(25);
    }
    return midlet.display.getCurrent();
  }

  static void tick()
  {
    new RepaintTask(canvas).run();
    canvas.serviceRepaints();
  }

  static void ticks(int n)
  {
    for (int i = 0; i < n; i++)
    {
      tick();
    }
  }

  /**
   * One tick that is a game step.
   */
  static void step()
  {
    canvas.pauseTimer = 0;
    tick();
  }

  static void press(int... keys)
  {
    for (int i = 0; i < keys.length; i++)
    {
      canvas.keyPressed(keys[i]);
      // Each key is released at once, so none counts as held.
      canvas.keyReleased(keys[i]);
    }
  }

  /**
   * Whether one of the texts now showing reads text.
   */
  static boolean shows(String text)
  {
    for (int i = 0; i < alien.texts.length; i++)
    {
      if (alien.texts[i].shown && alien.texts[i].text.equals(text))
      {
        return true;
      }
    }
    return false;
  }
}
