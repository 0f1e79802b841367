/*
 * Shows the sliding puzzle on a MIDP canvas and turns keys and menu commands into changes of the
 * RectanglePieces model and Piece's static cheat flag. Each key or command changes the model first
 * and then asks for a repaint, and paint reads the model back to choose between the whole picture
 * and the separate pieces.
 */
package puzzle;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import puzzle.pattern.Piece;
import puzzle.pattern.RectanglePieces;

/**
 * 拼圖畫面: draws the pieces and hands the arrow keys to them.
 */
public class PuzzleCanvas extends Canvas implements CommandListener {
  Command picture = new Command("Picture", Command.SCREEN, 1); // 顯示全圖
  Command numbers = new Command("Numbers", Command.SCREEN, 2); // 上帝模式
  Command shuffle = new Command("Shuffle", Command.SCREEN, 3); // 新遊戲
  RectanglePieces pieces = new RectanglePieces();
  /**
   * Set by the Picture command; while true, paint draws the whole picture even on an unsolved
   * board, but without the Solved! line.
   */
  boolean showPicture;

  public PuzzleCanvas() {
    pieces.shuffle();
    addCommand(picture);
    addCommand(numbers);
    addCommand(shuffle);
    setCommandListener(this);
  }

  protected void paint(Graphics g) {
    g.setColor(0xffffff);
    g.fillRect(0, 0, getWidth(), getHeight());
    // Centres the picture on the lion image's width; it is drawn 4 pixels from the top, and the
    // Solved! text goes 4 pixels below it.
    int x = (getWidth() - Piece.lion.getWidth()) / 2;
    int y = 4;
    // Read once, so the picture choice and the Solved! text agree within one frame.
    boolean solved = pieces.correct();
    if (solved || showPicture)
      pieces.drawFullPicture(g, x, y);
    else
      pieces.draw(this, g, x, y);
    if (solved) {
      g.setColor(0, 0, 0);
      g.drawString("Solved!", getWidth() / 2, y + Piece.lion.getHeight() + 4,
          Graphics.HCENTER | Graphics.TOP);
    }
  }

  protected void keyPressed(int keyCode) {
    // RectanglePieces compares with Canvas.UP/DOWN/LEFT/RIGHT, which are game actions.
    int action = getGameAction(keyCode);
    // The emulator gives 2/4/6/8 no game action; on a phone's keypad they are the arrows.
    if (keyCode == KEY_NUM2)
      action = UP;
    else if (keyCode == KEY_NUM4)
      action = LEFT;
    else if (keyCode == KEY_NUM6)
      action = RIGHT;
    else if (keyCode == KEY_NUM8)
      action = DOWN;
    // A key with no game action and no keypad mapping reaches RectanglePieces as 0.
    pieces.keyPressed(action);
    repaint();
  }

  public void commandAction(Command c, Displayable d) {
    if (c == picture)
      showPicture = !showPicture;
    else if (c == numbers)
      Piece.set_cheat(!Piece.get_cheat());
    else if (c == shuffle)
      pieces.shuffle();
    repaint();
  }
}
