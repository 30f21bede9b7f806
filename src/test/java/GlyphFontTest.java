/*
 * Tests GlyphFont against the bundled glyph file and against a small bit-packed file written at
 * run time. The drawing test renders onto PointFontTest.Ink, and its expected picture comes from
 * PointFont.drawChar at matching positions. Glyphs are indexed by code minus minChar, then column,
 * then row.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;

public class GlyphFontTest {

  @Test
  public void loadsGlyphFile() {
    GlyphFont font = new GlyphFont(null, "/glyph.fnt", 1);
    assertEquals(32, font.minChar);
    assertEquals(90, font.maxChar);
    assertEquals(8, font.height);
    boolean[][] t = font.glyphs['T' - 32];
    assertEquals(5, t.length);
    // T's stem bottom is column 2, row 7, and its bar's right end is column 4, row 1. Row 0 stays
    // blank.
    assertTrue(t[2][7] && t[4][1]);
    assertFalse(t[0][2] || t[2][0]);
    assertEquals(0, font.glyphs['!' - 32].length);
  }

  @Test
  public void drawsStringOnBaselineThroughPointFont() {
    PointFontTest.Ink ink = new PointFontTest.Ink();
    // Baseline 8 with height 8 puts the glyph tops at row 0, matching the expected picture drawn
    // at y 0. The returned 11 equals stringWidth("TL").
    assertEquals(11, new GlyphFont(null, "/glyph.fnt", 1).drawString("TL", ink, 0, 8));
    PointFontTest.Ink expected = new PointFontTest.Ink();
    PointFont.drawChar(expected, 'T', 0, 0, 0);
    PointFont.drawChar(expected, 'L', 6, 0, 0);
    assertEquals(expected.picture(), ink.picture());
  }

  @Test
  public void measuresWithSpacingBetweenCharactersAndSpaceWidthForSpace() {
    GlyphFont font = new GlyphFont(null, "/glyph.fnt", 1);
    assertEquals(11, font.stringWidth("TL"));
    // The space adds 3 to the 11 of "TL".
    assertEquals(14, font.stringWidth("T L"));
  }

  /**
   * Field widths 4, 4 and 3; codes 200 and 201. Code 200 is 1 by 10 with offset -2 and only its
   * first bit set; code 201 is 3 by 2 with offset 3 and only bit 4 set.
   */
  static final String BITS = "00000100" + "00000100" + "00000011" + "11001000" + "11001001"
      + "0001" + "1010" + "1010" + "1000000000"
      + "0011" + "0010" + "0011" + "000010";

  @Test
  public void readsBitsMostSignificantFirstWithSignedOffsetsAndRowMajorPixels() throws Exception {
    GlyphFont font = load(1);
    assertEquals(200, font.minChar);
    assertEquals(201, font.maxChar);
    assertTrue(font.glyphs[0][0][0]);
    assertFalse(font.glyphs[0][0][9]);
    // Code 201 is 3 wide, so row-major bit 4 falls in row 1, column 1.
    assertTrue(font.glyphs[1][1][1]);
    assertFalse(font.glyphs[1][2][0]);
    Field offsets = GlyphFont.class.getDeclaredField("glyphOffsets");
    offsets.setAccessible(true);
    assertArrayEquals(new byte[] {-2, 3}, (byte[]) offsets.get(font));
    assertEquals(10, font.height);
  }

  @Test
  public void sizeAboveOneSetsHeight14OnceTallestReaches10() throws Exception {
    assertEquals(14, load(2).height);
  }

  private static GlyphFont load(int size) throws Exception {
    // Bit i goes to byte i / 8 under mask 0x80 >> i % 8, most significant first. For i = 13 that
    // is byte 1 with mask 0x04, and any unused bits of the last byte stay zero.
    byte[] data = new byte[(BITS.length() + 7) / 8];
    for (int i = 0; i < BITS.length(); i++) {
      if (BITS.charAt(i) == '1') {
        data[i / 8] |= 0x80 >> i % 8;
      }
    }
    // The file goes in the directory that holds the test classes, the same root that the path
    // /bits.fnt names.
    File file = new File(GlyphFontTest.class.getResource("/").toURI().resolve("bits.fnt"));
    FileOutputStream out = new FileOutputStream(file);
    out.write(data);
    out.close();
    return new GlyphFont(null, "/bits.fnt", size);
  }
}
