/*
 * Checks end to end that the emulator, started headless on FontMIDlet, puts the canvas l on the
 * display and that its paint leaves black text on the white background. The canvas is found by
 * polling the display, painted by reflection into an off-screen image, and the image's black
 * pixels are then counted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class FontMIDletTest {

  @Test
  public void hostStartsMidletShowingCanvasThatPutsInkOnScreen() throws Exception {
    // Starts the emulator with an in-memory record store, running the named MIDlet class.
    Headless.main(new String[] {"--rms", "memory", "FontMIDlet"});
    Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
    // The host shows the canvas from its event thread.
    for (int i = 0; i < 50 && display.getCurrent() == null; i++) {
      Thread.sleep(100);
    }
    Displayable shown = display.getCurrent();
    assertEquals("l", shown.getClass().getName());
    Image screen = Image.createImage(shown.getWidth(), shown.getHeight());
    // The canvas comes from the host's MIDlet class loader, so paint is reached by reflection.
    Method paint = shown.getClass().getDeclaredMethod("paint", Graphics.class);
    paint.setAccessible(true);
    paint.invoke(shown, screen.getGraphics());
    int[] pixels = new int[screen.getWidth() * screen.getHeight()];
    screen.getRGB(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
    int ink = 0;
    for (int i = 0; i < pixels.length; i++) {
      // Masking drops the alpha byte, so only pure black pixels count as ink.
      if ((pixels[i] & 0xFFFFFF) == 0) {
        ink++;
      }
    }
    assertTrue(ink > 100);
  }
}
