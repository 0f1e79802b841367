package puzzle;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import game.Sound;

/**
 * 拼圖遊戲 MIDlet: shows the puzzle canvas.
 */
public class PuzzleMIDlet extends MIDlet {
  private PuzzleCanvas canvas; // created on the first startApp only
  Sound sound = new Sound(this, "/puzzle/music.mid", Sound.MIDI); // 背景音樂

  protected void startApp() {
    if (canvas == null)
      canvas = new PuzzleCanvas();
    Display.getDisplay(this).setCurrent(canvas);
    sound.play(); // also resumes after pauseApp
  }

  protected void pauseApp() {
    sound.stop();
  }

  protected void destroyApp(boolean unconditional) {
    sound.stop();
  }
}
