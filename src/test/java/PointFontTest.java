/*
 * Tests PointFont by drawing onto Ink, a Graphics subclass that marks each cell fillRect covers in
 * a 12 by 8 character grid, and comparing the grid text with expected pictures. It also checks
 * widths, the fallback glyph for characters the font lacks, and that control characters draw
 * nothing.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class PointFontTest {

  /** A 12 by 8 screen that records what fillRect covers. */
  static class Ink extends Graphics {
    /**
     * Indexed row, then column. A fill outside the grid throws ArrayIndexOutOfBoundsException
     * rather than clipping.
     */
    final char[][] rows = new char[8][12];

    Ink() {
      for (int y = 0; y < rows.length; y++) {
        Arrays.fill(rows[y], '.');
      }
    }

    public void fillRect(int x, int y, int width, int height) {
      for (int i = x; i < x + width; i++) {
        for (int j = y; j < y + height; j++) {
          rows[j][i] = '#';
        }
      }
    }

    String picture() {
      StringBuilder text = new StringBuilder();
      for (int y = 0; y < rows.length; y++) {
        text.append(rows[y]).append('\n');
      }
      return text.toString();
    }
  }

  // T is a stroke down and two across, L one down and one across; the pen moves by 5 + 2.
  static final String TL = "............\n"
      + "#####..#....\n"
      + "..#....#....\n"
      + "..#....#....\n"
      + "..#....#....\n"
      + "..#....#....\n"
      + "..#....#....\n"
      + "..#....#####\n";

  @Test
  public void drawsTextAsStrokesCoveringLengthPlusOnePixels() {
    Ink ink = new Ink();
    PointFont.drawString(ink, "TL", 0, 0, 0);
    assertEquals(TL, ink.picture());
    ink = new Ink();
    // Offset 1 and length 2 select "TL" from "ITL", so the picture must match the one from
    // drawString.
    PointFont.drawChars(ink, "ITL".toCharArray(), 1, 2, 0, 0, 0);
    assertEquals(TL, ink.picture());
  }

  @Test
  public void measuresGlyphWidthPlusTwo() {
    // T and L each measure 5 + 2, giving 14.
    assertEquals(14, PointFont.stringWidth("TL"));
    assertEquals(5, PointFont.charWidth('I'));
    assertEquals(14, PointFont.substringWidth("ITL", 1, 2));
  }

  @Test
  public void lackedCharacterTakesQuestionGlyphAndControlCharacterNothing() {
    Ink unknown = new Ink();
    Ink question = new Ink();
    Ink control = new Ink();
    PointFont.drawChar(unknown, 'x', 0, 0, 0);
    PointFont.drawChar(question, '?', 0, 0, 0);
    assertEquals(question.picture(), unknown.picture());
    assertEquals(".###........", new String(question.rows[1]));
    // DrawChar returns 0 for a newline, and with null graphics as well, so no drawing call is made
    // for it.
    assertEquals(0, PointFont.DrawChar(control, '\n', 0, 0));
    assertEquals(new Ink().picture(), control.picture());
    assertEquals(0, PointFont.DrawChar(null, '\n', 0, 0));
  }
}
