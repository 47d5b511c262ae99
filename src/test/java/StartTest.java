import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends MidletHarness
{
  @Test
  public void loadsIntoTheGameWithTheAlienSizedFromItsSheet()
  {
    assertTrue(loadedPhase >= 1);
    assertEquals(canvas, midlet.display.getCurrent());
    assertEquals(128 / 8, alien.alienWidth);
    assertEquals(16, alien.alienHeight);
    assertEquals(TimeUtil.maxOffset + 20, alien.alienY);
    assertEquals(canvas.getHeight() / 2, TimeUtil.maxOffset);
  }
}
