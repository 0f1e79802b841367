/*
 * Models one tile of a sliding picture puzzle. Static fields hold the shared picture, grid size
 * and tile size set by createImage, which must run first because the row and column math divides
 * by maxCols. Each instance holds a value, its cell in the solved picture, and pos, its current
 * screen cell; both count cells 1 to rows*cols in row-major order, and setting value re-derives
 * row and col, or the reverse. The highest value is the blank tile.
 */
package puzzle.pattern;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 直角形塊圖形篇.
 */
public class Piece {
  public static Image lion; // 拼圖圖
  public static int blank; // 空白
  public static int maxCols, maxRows; // 全拼圖的行、列
  private static int myWidth, myHeight; // 全拼圖寬、高
  private static int colLen, rowLen; // 分割塊寬、高
  private static boolean cheat = true; // 上帝模式

  public static void createImage(String fileName, int maxRows, int maxCols) {
    Piece.maxRows = maxRows;
    Piece.maxCols = maxCols;
    try {
      lion = Image.createImage(fileName);
    } catch (Exception e) {
      System.out.println("lion: " + e.toString());
    }
    myWidth = lion.getWidth();
    myHeight = lion.getHeight();
    // Integer division: a 96x96 picture cut 4x4 gives 24x24 tiles; leftover pixels fall outside
    // every tile.
    colLen = myWidth / maxCols;
    rowLen = myHeight / maxRows;
    // With a 4x4 grid the blank is 16, the bottom-right cell of the solved picture.
    blank = get_maxValue();// 讓空白值為最大
    System.out.println("maxRows: " + maxRows + ", maxCols: " + maxCols);
    System.out.println("Width: " + myWidth + ", Height: " + myHeight);
  }

  public static int get_maxValue() {
    return maxRows * maxCols;
  }

  public static int get_colLen() {
    return colLen;
  }

  public static int get_rowLen() {
    return rowLen;
  }
  
  public static int valueOf(int row, int col) {
	  return ((row-1)*maxCols)+col;
  }

  public static void set_cheat(boolean isCheat) {
    cheat = isCheat;
  }

  public static boolean get_cheat() {
    return cheat;
  }

  private int value; // 值
  private int row, col; // 欄、列
  private int pos; // 位置(row,col)

  public Piece(int value, int pos) {
    set_value(value);
    this.pos = pos;
  }

  public boolean equals(Piece p) {
    return value == p.value;
  }

  public int get_row() {
    return row;
  }

  public void set_row(int r) {
    row = r;
    calcValue();
  }

  private void calcValue() {// 計算圖塊
    value = (row - 1) * maxCols + col;
  }

  public int get_col() {
    return col;
  }

  public void set_col(int c) {
    col = c;
    calcValue();
  }

  public int get_value() {
    return value;
  }

  public void set_value(int v) {
    value = v;
    calcRowCol();
  }

  private void calcRowCol() {// 計算row、col
    // Inverse of valueOf: value 7 on 4 columns gives row 6/4+1 = 2, col 6%4+1 = 3.
    row = ((value - 1) / maxCols) + 1;
    col = ((value - 1) % maxCols) + 1;
  }

  public void print() {
    System.out.println("value: " + get_value() + "row: " + get_row() + " col: "
        + get_col() + ": Pos: " + pos + "Pos.row:" + get_posRow()
        + ", Pos.col:" + get_posCol());
  }

  public void draw(Graphics g, int x, int y) {
    // clipRect only narrows the current clip, so the caller resets it before each tile.
    g.clipRect(x, y, colLen, rowLen);
    // The whole picture is shifted so this tile's region lands at (x, y): row 2, col 3 of 24px
    // tiles draws it at (x-48, y-24).
    int tmp_x = x - ((col - 1) * colLen); // 遞進值
    int tmp_y = y - ((row - 1) * rowLen); // 遞進值
    if (value != blank) { // 不顯示blank塊
      g.drawImage(lion, tmp_x, tmp_y, Graphics.LEFT | Graphics.TOP);
      g.setColor(0, 0, 0);
      g.drawRect(x, y, colLen, rowLen); // 出血畫線
      if (cheat) { // 上帝模式可顯示數字
        g.setColor(130, 100, 150);
        g.drawString(Integer.toString(value), x + 2, y + 2, Graphics.LEFT
            | Graphics.TOP);
      }
    } else {// 空白塊影印
      g.setColor(0xd6, 0xd4, 0xff);
      g.fillRect(x, y, colLen, rowLen);
    }
  }

  public int get_posRow() {// 計算在畫面位置
    return ((pos - 1) / maxCols) + 1;
  }

  public int get_posCol() {// 計算在畫面位置
    return ((pos - 1) % maxCols) + 1;
  }

  public void set_pos(int pos) {
    this.pos = pos;
  }

  public int get_pos() {
    return pos;
  }
}
