import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// The start: the host calls startApp, which shows the canvas l.
public class FontMIDlet extends MIDlet {
  protected void startApp() {
    Display.getDisplay(this).setCurrent(new l());
  }

  protected void pauseApp() {
  }

  protected void destroyApp(boolean unconditional) {
  }
}
