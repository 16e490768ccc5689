/*
 * Dialog telling the user the server could not be reached; OK or closing the window disposes it.
 * Its size comes from minimumSize, 159 by 52 dialog units scaled by the font, and it is moved to
 * the pixel point that 15 by 28 dialog units give.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Point;

/////////////////////////  ErrorDialog   //////////////////////////////////
  class ErrorDialog extends Dialog {

  private static Applet 	applet;
  Dimension 		initialSize = new Dimension(159, 52);
  Point 			initialLocation;

// AWT components
  Label 			pStatic1;
  Button 			pOK;
// End AWT components

  ErrorDialog(Applet a1, Frame frame, String title, boolean state) {
    super(frame, title, state);
    applet = a1;
    this.setResizable(false);
    this.setFont( new Font("Helvetica", Font.PLAIN, 12));
    LogFontLayout layout = new LogFontLayout( this );
    this.setLayout( layout );
    pOK = new Button( "OK" );
    this.add("62 28 35 17", pOK );
    pStatic1 = new Label( "Connect Error:  Could not connect to Server." );
    this.add("7 9 145 12", pStatic1 );
// End initialization section
    initialLocation = layout.du(15,28);
    // pack sizes the dialog from LogFontLayout.preferredLayoutSize, which is minimumSize plus the
    // insets.
    this.pack();
    this.move( initialLocation.x, initialLocation.y );


  }
  
  public Dimension minimumSize() {
    LayoutManager lm = getLayout();
    if (lm instanceof LogFontLayout) {
      int x = initialSize.width;
      int y = initialSize.height;
      LogFontLayout lfl = (LogFontLayout) lm;
      return new Dimension(lfl.duX(x),lfl.duY(y));
    }
    else
      return (new Dimension(initialSize));
  }
  
  public boolean handleEvent(Event event)  {
    if (event.id== Event.WINDOW_DESTROY) {
      dispose();
      return true;
    }
    return super.handleEvent( event );
  }
  
  
  public boolean action( Event event, Object arg ) {
    if ( event.target == pOK ) {
      dispose();
      return(true);
    }
    // Any other action is treated as handled and leaves the dialog open.
    return( true );
  }

}

/////////////////////////  ErrorDialog   //////////////////////////////////
