/*
 * Keeps the puzzle's tiles and moves them by exchanging the blank tile's screen position with a
 * neighbour's. init loads the picture through Piece.createImage, creates one Piece per value and
 * sets pieceCurrent to the blank tile. calcCurrent finds the tiles in the four cells around the
 * blank, keyPressed and shuffle slide through them, and correct reports solved once every tile's
 * position equals its value.
 */
package puzzle.pattern;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 直角形塊圖形篇.
 */
public class RectanglePieces {
  Vector pieces;
  public Piece pieceCurrent, pieceTop, pieceDown, pieceLeft, pieceRight;

  public RectanglePieces() {
    init("/puzzle/pattern/small/96x96c.png", 4, 4, null);
  }

  public void init(String fileName, int maxRows, int maxCols, int[] r) {
    Piece.createImage(fileName, maxRows, maxCols);
    pieces = new Vector(Piece.get_maxValue());
    for (int i = 0; i < Piece.get_maxValue(); i++) {
      // Positions run in reverse: with 16 tiles value 1 starts in cell 16 and the blank, value 16,
      // in cell 1.
      Piece p = new Piece(i + 1, Piece.get_maxValue()-i);
      pieces.addElement(p);
    }
    pieceCurrent = indexOf(Piece.blank);
  }

  public RectanglePieces(String fileName, int row, int col, int[] r) {
	  init(fileName, row, col, r);
  }

  public void drawFullPicture(Graphics g, int x, int y) {
    g.drawImage(Piece.lion, x, y, Graphics.LEFT | Graphics.TOP);
  }

  public void draw(Canvas canvas, Graphics g, int x, int y) {
    for (int i = 0; i < pieces.size(); i++) {
      Piece p = (Piece) pieces.elementAt(i);
      // Piece.draw narrows the clip, so it is reset to the whole canvas for every tile.
      g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
      p.draw(g,x+(p.get_posCol()-1)*Piece.get_colLen(),
              y+(p.get_posRow()-1)*Piece.get_rowLen());
    }
  }
  
  /**
   * Only positions are exchanged; values and the vector order stay fixed, and the neighbours are
   * then recomputed for the blank's new cell.
   */
  public void swap(int v1, int v2) {
	  Piece p1 = indexOf(v1);
	  Piece p2 = indexOf(v2);
	  int tmp = p1.get_pos();
	  p1.set_pos(p2.get_pos());
	  p2.set_pos(tmp);
	  calcCurrent();
	}

  private Piece indexOf(int v) {
    for (int i = 0; i < pieces.size(); i++) {
      Piece p = (Piece) pieces.elementAt(i);
      if (p.get_value() == v)
        return p;
    }
    System.out.println("puzzel.pattern.Rectangle.indexOf() return null");
    return null;
  }
  
  private Piece indexOfPos(int pos) {
	    for (int i = 0; i < pieces.size(); i++) {
	      Piece p = (Piece) pieces.elementAt(i);
	      if (p.get_pos() == pos)
	        return p;
	    }
	    System.out.println("puzzel.pattern.Rectangle.indexOf() return null");
	    return null;
	  }

  public boolean correct() {
    for (int i = 0; i < pieces.size(); i++) {
        Piece p = (Piece) pieces.elementAt(i);
        System.out.println("pos: " + p.get_pos() + ", " + p.get_value());
        if (p.get_pos() != p.get_value())
          return false;
    }
    System.out.println("True");
    return true;
  }
  
  public void calcCurrent() {
	int row = pieceCurrent.get_posRow();
	int col = pieceCurrent.get_posCol();
	System.out.println("row: "+row+", col: "+col);
	int maxRow = Piece.maxRows;
	int maxCol = Piece.maxCols;
	// Neighbours are clamped at the edge: on row 1 pieceTop is the blank itself, so a move toward
	// that edge swaps it with itself and nothing changes.
	int row2 = row+1; if (row2>maxRow) row2 = maxRow;
	int col2 = col+1; if (col2>maxCol) col2 = maxCol;
	int row1 = row-1; if (row1<1) row1 = 1;
	int col1 = col-1; if (col1<1) col1 = 1;
	pieceTop = indexOfPos(Piece.valueOf(row1, col));
	pieceDown = indexOfPos(Piece.valueOf(row2, col));
	pieceLeft = indexOfPos(Piece.valueOf(row, col1));
	pieceRight = indexOfPos(Piece.valueOf(row, col2));
	}
  
  public void keyPressed(int keyCode) {
	calcCurrent();
	if (keyCode == Canvas.UP) {
	  up();
	} else if (keyCode == Canvas.DOWN) {
	  down();
	} else if (keyCode == Canvas.LEFT) {
	  left();
	} else if (keyCode == Canvas.RIGHT) {
	  right();
	}
  }
  
  private void up() {
	  // UP slides the tile below the gap upward, moving the blank down.
	  swap(pieceCurrent.get_value(), pieceDown.get_value());
	}
  
  private void down() {
	  swap(pieceCurrent.get_value(), pieceTop.get_value());
	}
  
  private void left() {
	  swap(pieceCurrent.get_value(), pieceRight.get_value());
	}
  
  private void right() {
	  swap(pieceCurrent.get_value(), pieceLeft.get_value());
	}

  public void shuffle() {
	for (int i=0; i<pieces.size(); i++) {
		Piece p = (Piece) pieces.elementAt(i);
		// Restores the starting layout, then makes 100 random slides, so every shuffled layout is
		// reachable by sliding from the starting one.
		p.set_pos(Piece.get_maxValue()-i);
	}
	calcCurrent();
	Random rnd = new Random();
		for (int i=0; i<100; i++)
			switch (Math.abs(rnd.nextInt()%4)) {
			case 0: up(); break;
			case 1: down(); break;
			case 2: left(); break;
			case 3: right(); break;
		}
  }
}
