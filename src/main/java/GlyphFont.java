/*
 * Measures text by delegating each character to PointFont, and reads a bit-packed glyph resource
 * into per-character bitmaps. The constructor reads everything through readBit and readBits, which
 * share a byte buffer and bit position, so fields must be read in stream order. drawString handles
 * spaces and inter-character spacing, and with a null Graphics it only measures; stringWidth uses
 * that mode.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class GlyphFont {
  l owner;
  public boolean[][][] glyphs;
  private byte[] glyphOffsets;
  private byte currentByte;
  public int spacing;
  public int bitPos;
  public int widthBits;
  public int heightBits;
  public int offsetBits;
  public int spaceWidth;
  public int lineGap;
  public int height;
  private InputStream input;
  public int minChar;
  public int maxChar;
  private int sign;
  private int value;
  private int mask;
  private int glyphIndex;
  private int bitIndex;
  private int penX;
  private int charIndex;
  private byte glyphWidth;
  private byte glyphHeight;
  private char[] chars;
  private Font font;

  /**
   * Reads the header (three field widths and the first and last character codes), then one record
   * per character: width, height, signed offset and a row-major bitmap.
   */
  GlyphFont(l owner, String filename, int size) {
    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    spacing = 1;
    spaceWidth = 3;
    lineGap = 1;
    this.owner = owner;
    input = getClass().getResourceAsStream(filename);
    widthBits = readBits(8);
    heightBits = readBits(8);
    offsetBits = readBits(8);
    // The mask makes the code unsigned: a raw 200 comes back from readBits as -56 and is restored
    // to 200.
    minChar = 0xff & readBits(8);
    maxChar = 0xff & readBits(8);
    glyphs = new boolean[(1 + maxChar) - minChar][][];
    glyphOffsets = new byte[(1 + maxChar) - minChar];
    for (glyphIndex = 0; glyphIndex <= maxChar - minChar; glyphIndex++) {
      glyphWidth = readBits(widthBits);
      glyphHeight = readBits(heightBits);
      height = Math.max(glyphHeight, height);
      // Example: with size 2 and a glyph 11 high, height becomes 14, and later max calls keep it
      // at 14.
      if (size > 1 && height >= 10) {
        height = 14;
      }
      // A set sign bit with magnitude 3 stores -3.
      sign = readBit() ? -1 : 1;
      glyphOffsets[glyphIndex] = (byte) (sign * readBits(offsetBits));
      glyphs[glyphIndex] = new boolean[glyphWidth][glyphHeight];
      // This loop reuses the bitIndex field, so it must call only readBit and never readBits.
      for (bitIndex = 0; bitIndex < glyphHeight * glyphWidth; bitIndex++) {
        glyphs[glyphIndex][bitIndex % glyphWidth][bitIndex / glyphWidth] = readBit();
      }
    }
    try {
      input.close();
    }
    catch (Exception e) {
    }
  }

  /**
   * Drawing goes through PointFont, and subtracting its baseline makes y the baseline.
   */
  final int drawGlyph(char c, Graphics g, int x, int y) {
    return PointFont.DrawChar(g, c, x, y - PointFont.getBaselinePosition());
  }

  /**
   * Spacing is added only between characters, so for "ab c" the width is w(a)+1+w(b)+1+3+w(c). On
   * an exception the width drawn so far is returned.
   */
  final int drawString(String str, Graphics g, int x, int y) {
    penX = x;
    try {
      for (chars = str.toCharArray(), charIndex = 0; charIndex < chars.length; charIndex++) {
        if (chars[charIndex] == ' ') {
          penX += spaceWidth;
        }
        else {
          if (g == null) {
            penX += PointFont.DrawChar(null, chars[charIndex], 0, 0);
          }
          else {
            penX += drawGlyph(chars[charIndex], g, penX, y);
          }
          if (charIndex != chars.length - 1) {
            penX += spacing;
          }
        }
      }
    }
    catch (Exception e) {
    }
    return penX - x;
  }

  // reads the next bit of the stream, most significant bit first
  private boolean readBit() {
    try {
      if (bitPos == 0) {
        currentByte = (byte) input.read();
      }
    }
    catch (Exception e) {
    }
    // Needs parentheses-free precedence: this is 1 << (7 - bitPos).
    mask = 1 << 7 - bitPos;
    bitPos++;
    if (bitPos == 8) {
      bitPos = 0;
    }
    return (currentByte & mask) == mask;
  }

  /**
   * Bits are assembled most significant first and the result is truncated to a signed byte.
   */
  private byte readBits(int numBits) {
    value = 0;
    for (bitIndex = numBits - 1; bitIndex >= 0; bitIndex--) {
      if (readBit()) {
        value |= 1 << bitIndex;
      }
    }
    return (byte) value;
  }

  final int stringWidth(String str) {
    return drawString(str, null, 0, 0);
  }
}
