/*
 * Timer callback that advances the game canvas one step and then requests a repaint.
 */
import java.util.TimerTask;

final class RepaintTask extends TimerTask
{
  private AlienGameCanvas canvas;

  public RepaintTask(AlienGameCanvas canvas)
  {
    this.canvas = canvas;
  }

  public final void run()
  {
    canvas.update();
    canvas.repaint();
  }
}
