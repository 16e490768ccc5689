/*
 * Asks for a new forum name. OK sends a create command with that name over connection and disposes
 * the dialog, while Cancel or closing the window only disposes it. ForumListWindow assigns
 * connection before showing the dialog, and OK needs it to be set.
 */
import COM.ralsanex.jchat.Connection;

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
import java.awt.TextField;

/////////////////////////  NewForumDialog   //////////////////////////////////
class NewForumDialog extends Dialog {
  /**
   * Static and overwritten by each constructor.
   */
  private static Applet   applet;
  Dimension       initialSize = new Dimension(198, 76);
  Point       initialLocation;

  // AWT components
  TextField     pNewForumName;
  Label       pStatic1;
  Button      pOK;
  Button      pCancel;
  // End AWT components
 
  Connection connection;

  NewForumDialog(Applet a1, Frame frame, String title, boolean state) {
    super(frame, title, state);
    applet = a1;
    // Fixed size: 198 by 76 dialog units from minimumSize, scaled to pixels by the font.
    this.setResizable(false);
    this.setFont( new Font("Helvetica", Font.PLAIN, 12));
    LogFontLayout layout = new LogFontLayout( this );
    this.setLayout( layout );

    pOK = new Button( "OK" );
    this.add("53 47 39 17", pOK );
    pCancel = new Button( "Cancel" );
    this.add("105 47 39 17", pCancel );
    pStatic1 = new Label( "Enter Name for New Forum:" );
    this.add("8 6 125 12", pStatic1 );
    pNewForumName = new TextField( "" );
    this.add("9 22 175 14", pNewForumName );
// End initialization section
    initialLocation = layout.du(15,28);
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
    if (event.id==Event.WINDOW_DESTROY) {
      dispose();
      return true;
    }
    return super.handleEvent( event );
  }
  
  
  public boolean action( Event event, Object arg ) {
    if ( event.target == pOK ) {
      // Only slots 0 and 1 are filled, so the user slots stay null; the name is sent as typed,
      // even when it is empty.
      String[] cmd = new String[4];
      cmd[0] = "create";
      cmd[1] = pNewForumName.getText();
      connection.send(cmd);
      // Disposed right after the send call, without waiting for any reply.
      dispose();

      return(true);

    } else if (event.target == pCancel) {
      dispose();
      return true;
    }
    // Any other action is reported as handled and leaves the dialog open.
    return( true );
  }


}

/////////////////////////  NewForumDialog   //////////////////////////////////
