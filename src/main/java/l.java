import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The canvas that owns the GlyphFont and draws a line of text with each font.
final class l extends Canvas {
  GlyphFont font;

  l() {
    font = new GlyphFont(this, "/glyph.fnt", 1);
  }

  protected void paint(Graphics g) {
    g.setColor(0xFFFFFF);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setColor(0);
    font.drawString("GLYPH FONT 0123", g, 4, 20);
    PointFont.drawString(g, "POINT FONT 4567 x", 4, 30, 0);
  }
}
