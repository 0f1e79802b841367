package puzzle;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 拼圖遊戲 MIDlet: shows the puzzle canvas.
 */
public class PuzzleMIDlet extends MIDlet {
  private PuzzleCanvas canvas; // created on the first startApp only

  protected void startApp() {
    if (canvas == null)
      canvas = new PuzzleCanvas();
    Display.getDisplay(this).setCurrent(canvas);
  }

  protected void pauseApp() {
  }

  protected void destroyApp(boolean unconditional) {
  }
}
