// A stand-in for the browser's applet host (an applet plug-in or appletviewer), which JDK 17 no
// longer has. It does the host's part for Client and no more: it gives the applet its stub and
// context, code base and document base being the folder that holds the classes and images/,
// puts it in a Frame, calls init() and start(), and ends the program when the window is closed.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

/////////////////////////  AppletHost   //////////////////////////////////
public class AppletHost extends Frame implements AppletStub, AppletContext {
  Applet applet;
  URL base;

  static public void main(String[] args) {
    new AppletHost(new Client());
  }

  AppletHost(Applet a1) {
    super("Client");
    applet = a1;
    base = applet.getClass().getProtectionDomain().getCodeSource().getLocation();
    applet.setStub(this);
    this.add("Center", applet);
    applet.init();
    // Client's init() resizes the applet, and appletResize packs this window around it.
    applet.start();
    this.show();
  }

  public boolean handleEvent(Event event)  {
    if (event.id==Event.WINDOW_DESTROY) {
      System.exit(0);
    }
    return super.handleEvent( event );
  }

  // AppletStub
  public boolean isActive() {return true;}
  public URL getDocumentBase() {return base;}
  public URL getCodeBase() {return base;}
  public String getParameter(String name) {return null;}
  public AppletContext getAppletContext() {return this;}
  public void appletResize(int width, int height) {this.pack();}

  // AppletContext: only getImage is used
  public Image getImage(URL url) {return Toolkit.getDefaultToolkit().getImage(url);}
  public AudioClip getAudioClip(URL url) {return null;}
  public Applet getApplet(String name) {return null;}
  public Enumeration<Applet> getApplets() {return null;}
  public void showDocument(URL url) {}
  public void showDocument(URL url, String target) {}
  public void showStatus(String status) {}
  public void setStream(String key, InputStream stream) {}
  public InputStream getStream(String key) {return null;}
  public Iterator<String> getStreamKeys() {return null;}
}

/////////////////////////  AppletHost   //////////////////////////////////
