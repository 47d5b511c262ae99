/*
 * Java ME entry point: the constructor builds the game canvas and a help form holding the intro
 * and help texts. startApp shows the canvas and starts a timer that runs RepaintTask every 50 ms,
 * about 20 updates per second, with the first run immediate. pauseApp cancels that timer. Any
 * BACK, STOP or EXIT command returns the display to the canvas.
 */
import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class handyMonster_DE_Serie60 extends MIDlet implements CommandListener
{
  public Display display;
  public AlienGameCanvas gameCanvas;
  private Timer timer;
  private RepaintTask repaintTask;
  static final Command helpCommand = new Command(GameConstants.BACK_LABEL, Command.BACK, 1);
  Form helpForm = null;

  public handyMonster_DE_Serie60()
  {
    display = Display.getDisplay(this);
    gameCanvas = new AlienGameCanvas(this);

    // create help form
    helpForm = new Form("help");
    helpForm.append(GameConstants.INTRO_TEXT);
    helpForm.append(GameConstants.HELP_TEXT);
    helpForm.addCommand(helpCommand);
    helpForm.setCommandListener(this);
  }

  public final void commandAction(Command command, Displayable displayable)
  {
    switch (command.getCommandType())
    {
      case Command.BACK:
        display.setCurrent(gameCanvas);
        break;
      case Command.STOP:
        display.setCurrent(gameCanvas);
        break;
      case Command.EXIT:
        display.setCurrent(gameCanvas);
    }
  }

  public final void startApp()
  {
    display.setCurrent(gameCanvas);
    startTimer();
  }

  /**
   * Stops the timer; startApp schedules a new one on resume.
   */
  public final void pauseApp()
  {
    // A cancelled java.util.Timer cannot be scheduled again, which is why startTimer creates a new
    // Timer each time.
    timer.cancel();
  }

  public final void destroyApp(boolean flag) { }

  public final void quit()
  {
    // Tells the platform the MIDlet has finished; destroyApp is empty, so nothing is cleaned up
    // here.
    notifyDestroyed();
  }

  public final void startTimer()
  {
    timer = new Timer();
    repaintTask = new RepaintTask(gameCanvas);
    timer.schedule(repaintTask, 0, 50);
  }
}
