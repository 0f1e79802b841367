/*
 * Boots the puzzle MIDlet once in the headless emulator and drives its canvas as a phone would,
 * checking results by counting colours in an off-screen render. A static null check guards start,
 * so other test classes call it and share one running MIDlet, and each test begins from a fresh
 * shuffle. press and choose queue an event, then wait in sync before reading the model, so
 * assertions see the event fully handled.
 */
package puzzle;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import game.SoundTest;
import puzzle.pattern.RectanglePiecesTest;

/**
 * Starts the MIDlet as the emulator does and drives its canvas with the phone's keys and commands.
 */
public class PuzzleTest {
  /**
   * RGB values without alpha; when the pieces are drawn separately, VIOLET covers exactly one 24
   * by 24 cell, the blank.
   */
  static final int VIOLET = 0xd6d4ff, NUMBER = 0x826496, BLACK = 0;
  static DisplayAccess display;
  static PuzzleCanvas canvas;
  static int[] startFrame, startLayout;

  @BeforeClass
  public static void start() throws Exception {
    if (display == null) {
      // The system class loader lets the test and the MIDlet share classes, so the cast to
      // PuzzleCanvas works and Piece's statics are the same for both.
      Headless.main(new String[] {"--appclassloader", "system", "puzzle.PuzzleMIDlet"});
      display = MIDletBridge.getMIDletAccess().getDisplayAccess();
      sync();
      canvas = (PuzzleCanvas) display.getCurrent();
      startFrame = frame();
      startLayout = RectanglePiecesTest.layout(canvas.pieces);
    }
  }

  @Before
  public void newGame() {
    canvas.pieces.shuffle();
  }

  /** Waits until the events queued so far have been handled. */
  static void sync() throws InterruptedException {
    // await has no timeout, so a stuck event thread hangs the test instead of failing it.
    final CountDownLatch done = new CountDownLatch(1);
    display.getDisplay().callSerially(new Runnable() {
      public void run() {
        done.countDown();
      }
    });
    done.await();
  }

  static int[] frame() {
    Image img = Image.createImage(canvas.getWidth(), canvas.getHeight());
    // Paints into a mutable image instead of reading the screen, so the pixels follow the current
    // model whatever repaints are pending.
    canvas.paint(img.getGraphics());
    int[] rgb = new int[img.getWidth() * img.getHeight()];
    img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
    return rgb;
  }

  /**
   * Masks off the alpha byte that getRGB returns, so plain RGB constants compare.
   */
  static int count(int[] frame, int colour) {
    int n = 0;
    for (int p : frame)
      if ((p & 0xffffff) == colour)
        n++;
    return n;
  }

  static int press(int keyCode) throws InterruptedException {
    display.keyPressed(keyCode);
    sync();
    // pieceCurrent is the blank, so each press reports where the gap went.
    return canvas.pieces.pieceCurrent.get_pos();
  }

  static void choose(Command c) throws InterruptedException {
    display.commandAction(c, canvas);
    sync();
  }

  @Test
  public void startShowsShuffledBoardWithVioletBlankAndNumbers() {
    // A different layout from the unshuffled one shows that the canvas's constructor shuffled.
    assertFalse(Arrays.equals(RectanglePiecesTest.REVERSED, startLayout));
    assertEquals(24 * 24, count(startFrame, VIOLET));
    assertTrue(count(startFrame, NUMBER) > 0);
  }

  @Test
  public void keysPullThePieceBesideTheBlankIntoTheGap() throws Exception {
    RectanglePiecesTest.home(canvas.pieces); // blank at 16, bottom right
    assertEquals(16, press(canvas.getKeyCode(Canvas.UP))); // no piece below
    assertEquals(16, press(canvas.getKeyCode(Canvas.LEFT))); // no piece right
    // DOWN pulls the piece above into the gap, so the blank climbs a row, 16 minus 4 giving 12;
    // RIGHT pulls the left piece, 12 to 11.
    assertEquals(12, press(canvas.getKeyCode(Canvas.DOWN)));
    assertEquals(11, press(canvas.getKeyCode(Canvas.RIGHT)));
    // Keypad digits act as arrows: 2 moves the blank from 11 to 15, 4 to 16, 8 to 12, 6 to 11; 1
    // is no direction and leaves it.
    assertEquals(15, press(Canvas.KEY_NUM2));
    assertEquals(16, press(Canvas.KEY_NUM4));
    assertEquals(12, press(Canvas.KEY_NUM8));
    assertEquals(11, press(Canvas.KEY_NUM6));
    assertEquals(11, press(Canvas.KEY_NUM1));
  }

  @Test
  public void solvedShowsWholePictureAndSaysSo() throws Exception {
    RectanglePiecesTest.home(canvas.pieces);
    // One move off home gives an unsolved board drawn as pieces with its violet blank; moving back
    // solves it.
    press(canvas.getKeyCode(Canvas.DOWN));
    assertEquals(24 * 24, count(frame(), VIOLET));
    press(canvas.getKeyCode(Canvas.UP));
    assertEquals(0, count(frame(), VIOLET));
    assertTrue(count(frame(), BLACK) > 0); // no piece borders, only the line of text
  }

  @Test
  public void pictureShowsWholePictureUntilChosenAgain() throws Exception {
    choose(canvas.picture);
    assertEquals(0, count(frame(), VIOLET));
    // Picture mode on an unsolved board draws no borders and no Solved! text, so no black at all.
    assertEquals(0, count(frame(), BLACK));
    choose(canvas.picture);
    assertEquals(24 * 24, count(frame(), VIOLET));
  }

  @Test
  public void numbersTurnsTheNumbersOffAndOn() throws Exception {
    assertTrue(count(frame(), NUMBER) > 0);
    choose(canvas.numbers);
    assertEquals(0, count(frame(), NUMBER));
    choose(canvas.numbers);
    assertTrue(count(frame(), NUMBER) > 0);
  }

  @Test
  public void shuffleStartsANewGame() throws Exception {
    RectanglePiecesTest.home(canvas.pieces);
    // Even from a solved board, shuffle must leave it unsolved.
    choose(canvas.shuffle);
    assertFalse(canvas.pieces.correct());
    assertEquals(24 * 24, count(frame(), VIOLET));
  }

  @Test
  public void musicPlaysUntilTheMIDletPauses() throws Exception {
    Player music = SoundTest.player(((PuzzleMIDlet) MIDletBridge.getCurrentMIDlet()).sound);
    assertEquals(Player.STARTED, music.getState());
    // pauseApp must stop the music, and startApp must restart it while keeping the same canvas.
    MIDletBridge.getMIDletAccess().pauseApp();
    assertNotEquals(Player.STARTED, music.getState());
    MIDletBridge.getMIDletAccess().startApp();
    assertEquals(Player.STARTED, music.getState());
    sync();
    assertSame(canvas, display.getCurrent()); // the same game goes on
  }
}
