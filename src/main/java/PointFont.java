/*
 * Draws characters as horizontal and vertical one-pixel strokes loaded from the /fnt.pak resource.
 * The first DrawChar call loads the character table, and every width and drawing method goes
 * through DrawChar. Any character missing from the table is drawn as '?'. Widths reported to
 * callers add 2 pixels of gap after each character, including the last one.
 */
import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

//this is point font
public class PointFont {

  static Hashtable fonts;
  static byte[] mCharWidths;
  static byte[] mCharData;
  static int[] mCharIndexs;
  static short question;

  private static void InitFonts() {
    try {
      // The header holds the total stroke-data length and the character count. len must cover 1 +
      // 2n bytes for every character with n strokes, or the array writes overflow.
      DataInputStream in = new DataInputStream("".getClass().getResourceAsStream("/fnt.pak"));
      int len = in.readInt();
      short nCount = in.readShort();
      mCharWidths = new byte[nCount];
      mCharData = new byte[len];

      mCharIndexs = new int[nCount];
      fonts = new Hashtable(nCount);
      int nOffset = 0;
      for (int m = 0; m < nCount; m++) {
        mCharIndexs[m] = nOffset;
        int width = in.readByte() & 0xFF;
        // Only the low nibble is used, so widths range from 1 to 16.
        mCharWidths[m] = (byte) ((width & 0x0F) + 1);
        // stroke count followed by two bytes per stroke
        int n = in.readByte() & 0xFF;
        mCharData[nOffset++] = (byte) n;
        for (int k = 0; k < n; k++) {
          mCharData[nOffset++] = in.readByte();
          mCharData[nOffset++] = in.readByte();
        }
      }
      // The character list follows all stroke records, and the nth character maps to record n.
      for (int m = 0; m < nCount; m++) {
        fonts.put(String.valueOf(in.readChar()), new Short((short) m));
      }
      question = ((Short) fonts.get("?")).shortValue();
      in.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static int stringWidth(String str) {
    char[] chars = str.toCharArray();
    return charsWidth(chars, 0, chars.length);
  }

  public static int substringWidth(String str, int offset, int len) {
    return charsWidth(str.toCharArray(), offset, len);
  }

  public static int getBaselinePosition() {
    return 8;
  }

  public static int getHeight() {
    return 12;
  }

  /**
   * Reads chars[offset] through chars[offset + length - 1].
   */
  public static int charsWidth(char[] chars, int offset, int length) {
    int len = 0;
    for (int i = 0; i < length; i++) {
      len += charWidth(chars[offset + i]);
    }
    return len;
  }

  public static int charWidth(char ch) {
    return DrawChar(null, ch, 0, 0) + 2;
  }

  public static final int DrawChar(Graphics g, char ch, int x, int y) {
    if (fonts == null) {
      InitFonts();
    }
    // Control characters have zero width and draw nothing.
    if (ch < ' ') {
      return 0;
    }
    Object obj = fonts.get(String.valueOf(ch));
    short code = question;
    if (obj != null) {
      code = ((Short) obj).shortValue();
    }
    if (g != null) {
      int thickness = 1;
      // each stroke: x in high nibble, y in low nibble, then length << 1 with the low bit set for vertical
      for (int i = 0; i < mCharData[mCharIndexs[code]]; i++) {
        // Example: bytes 0x23 and 0x09 give x 2, y 3, length 4 and a vertical stroke, so
        // fillRect(x+2, y+3, 1, 5).
        int strokeX = (mCharData[1 + mCharIndexs[code] + i * 2] & 0xFF) >> 4;
        int strokeY = mCharData[1 + mCharIndexs[code] + i * 2] & 0xF;
        int strokeLength = mCharData[1 + mCharIndexs[code] + i * 2 + 1] >> 1;
        if ((mCharData[1 + mCharIndexs[code] + i * 2 + 1] & 0x01) == 0) {
          // Strokes are 1 pixel thick, and a stroke of length n covers n + 1 pixels.
          g.fillRect(x + strokeX, y + strokeY, strokeLength + thickness, thickness);
        }
        else {
          g.fillRect(x + strokeX, y + strokeY, thickness, strokeLength + thickness);
        }
      }
    }
    return mCharWidths[code];
  }

  /**
   * length is turned into an end index. anchor is not read, so x and y are always the glyph's
   * top-left corner.
   */
  public static void drawChars(Graphics g, char[] chars, int offset, int length, int x, int y, int anchor) {
    length += offset;
    for (int i = offset; i < length; i++) {
      x += DrawChar(g, chars[i], x, y) + 2;
    }
  }

  public static void drawChar(Graphics g, char ch, int x, int y, int anchor) {
    DrawChar(g, ch, x, y);
  }

  public static void drawString(Graphics g, String str, int x, int y, int anchor) {
    char[] chars = str.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      x += DrawChar(g, chars[i], x, y) + 2;
    }
  }
}
