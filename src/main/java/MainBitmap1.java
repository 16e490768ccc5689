import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

/////////////////////////  MainBitmap1   //////////////////////////////////
 class MainBitmap1 extends Canvas {
  
  private static Applet 	applet;
  // Java does not known how to correctly find the width and
  // height of a bitmap, so store off this information
  Image theImage;
  /**
   * -1 means the image size is not yet known.
   */
  int imgw=-1, imgh=-1;


  public MainBitmap1(Applet a1) {
    super();
    applet = a1;
    // With an applet the path is relative to the document base; otherwise it is read as a local
    // file path.
    if (applet != null)
        theImage = applet.getImage(applet.getDocumentBase(),"images/jchat.gif");
    else
        theImage = Toolkit.getDefaultToolkit().getImage("images/jchat.gif");
    
// End constructor initialization code
  }


  public void paint( Graphics g ) {
    int x=0, y=0;
    // Java does not known how to correctly find the width and
    // height of a bitmap, so store off this information
    if(imgw < 0) {
        // Returns -1 until the size is known and registers this canvas as an observer; imageUpdate
        // later fills in the size.
        imgw = theImage.getWidth(this);
        imgh = theImage.getHeight(this);
        if(imgw < 0 || imgh < 0)
            // Sizes are not yet known
            return;
    }
    // Draws whatever has loaded so far; later parts arrive through imageUpdate.
    g.drawImage(theImage, x, y, this);

  }

  /**
   * Delay in milliseconds for repaints while pixels are still arriving, so partial updates are
   * batched.
   */
  static long updateRate = 100L;
  /**
   * Called by the image loader; returning true asks for further updates, and false stops them.
   */
  public synchronized boolean imageUpdate(Image img, int infoflags,
    int xPos, int yPos, int w, int h) {
    boolean result = true;
    boolean repaintNeeded = false;
    long repaintDelay=0;

    // If the image size is ready, record the size.
    // However, do not stop the update; we want to repaint on all further
    // changes (because we keep redrawing the image as it is produced)
    if((infoflags & ImageObserver.WIDTH) != 0) {
        imgw = w;
        repaintNeeded = true;
    }
    if((infoflags & ImageObserver.HEIGHT) != 0) {
        imgh = h;
        repaintNeeded = true;
    }

    // A complete frame or the whole image is ready: repaint at once
    // and stop the updates.
    if((infoflags & (ImageObserver.FRAMEBITS | ImageObserver.ALLBITS)) != 0) {
        repaintNeeded = true;
        result = false;
    }
    else if((infoflags & ImageObserver.SOMEBITS) != 0) {
        // Some more pixels arrived: repaint after a short delay.
        repaintNeeded = true;
        repaintDelay = updateRate;
    }

    // Return FALSE to stop the updates when loading failed.
    if((infoflags & ImageObserver.ERROR) != 0)
        result = false;

    if(repaintNeeded) // It takes some effort to update, so do a
                      // few at a time!
        repaint(repaintDelay);

    return result;
}


}

/////////////////////////  MainBitmap1   //////////////////////////////////
