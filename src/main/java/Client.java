/*
 * Shows a login panel with a name field and a connect button, and on connect opens a socket to
 * port 6600 on the host the applet was loaded from. If the socket fails, a modal ErrorDialog is
 * shown. If it opens, the button is disabled and a Connection is wired to a ForumViewDispatcher.
 * The forum list box is registered under "_FORUM_LIST_", the typed name goes to setClient, and the
 * ForumListWindow is shown; its cleanup later enables the button again.
 */
import COM.ralsanex.jchat.Connection;
import COM.ralsanex.jchat.ForumViewDispatcher;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.TextField;
import java.net.Socket;

/////////////////////////  Client   //////////////////////////////////

// IMPLEMENTATION OF Client extends Applet //
public class Client extends Applet {
  
  /**
   * Static; init stores this instance here and passes it to the bitmap and to each forum list
   * window.
   */
  private static Applet 	applet;
  Dimension 		        initialSize = new Dimension(228, 148);
  // AWT components
  TextField 		pUserName;
  Label 			pStatic1;
  Button 			pConnectButton;
  
  MainBitmap1             pBitmap1;
  // End AWT components
  
  static final int DEFAULT_SERVER_PORT_NUM = 6600;

  public void init() {
    applet = this;
// Start initialization section
    setBackground(Color.lightGray);
    setFont( new Font("Helvetica", Font.PLAIN, 12));
    setLayout( new LogFontLayout( this ) );
    pStatic1 = new Label( "Enter your name:" );
    this.add("9 70 83 12", pStatic1 );
    pUserName = new TextField( "" );
    this.add("9 84 202 14", pUserName );
    pConnectButton = new Button( "Connect..." );
    this.add("93 108 37 12", pConnectButton );

    pBitmap1 = new MainBitmap1(applet);
    // The "a" prefix makes the bitmap 360 by 110 pixels, so its size does not scale with the font.
    this.add("9 6 a360 a110",pBitmap1);


    // preferredLayoutSize returns minimumSize below, 228 by 148 dialog units converted to pixels,
    // plus the insets.
    resize( getLayout().preferredLayoutSize( this ) );
// End initialization section

 }
  
  // Layout stuff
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
    return super.handleEvent( event );
  }
  
  
  /**
   * Walks up the parent chain and returns the first Frame, or null when the chain ends without
   * one.
   */
  public Frame getFrame(Container c) {
    if ((c instanceof Frame)||(c == null))
      return((Frame)c);
    else
      return(getFrame(c.getParent()));
  }
  
  
  public boolean action( Event event, Object arg ) {
    Socket         s;
    
    if ( event.target == pConnectButton ) {
      // The list window is built before the socket is tried, but it is shown only if the socket
      // opens.
      ForumListWindow view = new ForumListWindow(applet, "Forums List");
      s = null;
      try {
        s = new Socket(applet.getCodeBase().getHost(),
                       DEFAULT_SERVER_PORT_NUM);
      } catch (Exception e) {
        ErrorDialog ed = new ErrorDialog(applet,null,"Error Dialog",true);
        ed.show();
        // Returns before the button is disabled, so the user can press Connect again.
        return true;
      }
      // Stays disabled while the connection is open; ForumListWindow.cleanup enables it again.
      pConnectButton.disable();
      ForumViewDispatcher fvd = new ForumViewDispatcher();
      Connection con = new Connection(s,fvd);
      // The list box is registered before setClient starts the reader, so forum-list updates have
      // a target.
      fvd.addObjectToNotify("_FORUM_LIST_",view.pListBox1);
      con.setClient(pUserName.getText() );
      fvd.addConnection(con);
      view.connection = con;
      view.dispatcher = fvd;
      view.show();
      return(true);
    }
    // Every other action is also reported as handled.
    return( true );
  }

}

/////////////////////////  Client   //////////////////////////////////
