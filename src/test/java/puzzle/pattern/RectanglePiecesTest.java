package puzzle.pattern;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import puzzle.PuzzleTest;

/**
 * The rules the moves rest on, on the emulator's images.
 */
public class RectanglePiecesTest {
  /** Cell of each piece in the layout a new puzzle starts from. */
  public static final int[] REVERSED = {16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1};

  @BeforeClass
  public static void start() throws Exception {
    PuzzleTest.start();
  }

  @After
  public void back4x4() {
    new RectanglePieces(); // Piece's grid is shared: give the running canvas its 4x4 back
  }

  public static int[] layout(RectanglePieces p) {
    int[] cells = new int[p.pieces.size()];
    for (int i = 0; i < cells.length; i++)
      cells[i] = ((Piece) p.pieces.elementAt(i)).get_pos();
    return cells;
  }

  /** Puts every piece on its home cell. */
  public static void home(RectanglePieces p) {
    for (int i = 0; i < p.pieces.size(); i++)
      ((Piece) p.pieces.elementAt(i)).set_pos(i + 1);
  }

  @Test
  public void movesTowardTheEdgeChangeNothing() {
    RectanglePieces p = new RectanglePieces(); // blank at cell 1, top left
    p.keyPressed(Canvas.DOWN);
    p.keyPressed(Canvas.RIGHT);
    assertArrayEquals(REVERSED, layout(p));
  }

  @Test
  public void notCorrectWithOnePieceAwayFromHome() {
    RectanglePieces p = new RectanglePieces();
    home(p);
    assertTrue(p.correct());
    p.keyPressed(Canvas.DOWN);
    assertFalse(p.correct());
  }

  @Test
  public void shuffleLeavesSixteenPiecesOnSixteenCells() {
    RectanglePieces p = new RectanglePieces();
    p.shuffle();
    boolean[] taken = new boolean[17];
    for (int cell : layout(p)) {
      assertFalse(taken[cell]);
      taken[cell] = true;
    }
    assertEquals(Piece.blank, p.pieceCurrent.get_value());
  }

  @Test
  public void anyPictureAndGrid() {
    RectanglePieces p = new RectanglePieces("/90x90.png", 3, 3, null);
    assertEquals(30, Piece.get_colLen());
    assertEquals(30, Piece.get_rowLen());
    assertArrayEquals(new int[] {9, 8, 7, 6, 5, 4, 3, 2, 1}, layout(p));
    p.keyPressed(Canvas.UP);
    assertEquals(4, p.pieceCurrent.get_pos());
  }
}
