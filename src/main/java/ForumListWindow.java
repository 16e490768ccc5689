/*
 * Lists forums on one connection and starts the work for each forum. New Forum opens a
 * NewForumDialog that sends a create command. Join opens a ForumViewWindow, registers its text
 * area with the dispatcher under the selected forum name and sends attach. Join is enabled only
 * while a list item is selected. Closing the window or pressing Close Connection runs cleanup,
 * which detaches viewers still open, sends close, stops the dispatcher and closes the connection.
 * connection and dispatcher must be set before any button is used.
 */
import COM.ralsanex.jchat.Connection;
import COM.ralsanex.jchat.Dispatcher;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.List;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/////////////////////////  ForumListWindow   //////////////////////////////////
 class ForumListWindow extends Frame {
  /**
   * Static and overwritten by each constructor; cleanup casts it to Client to reach the connect
   * button.
   */
  private static Applet 	applet;
  Dimension 		initialSize = new Dimension(156, 214);
  Point 			initialLocation;

// AWT components
  Label 			pStatic1;
  List 			pListBox1;
  Button 			pNewForumButton;
  Button 			pCloseButton;
  Button 			pJoinButton;
// End AWT components


  Connection connection;
  Dispatcher dispatcher;
  /**
   * Every viewer opened by Join, so cleanup can detach and close each one before the connection
   * closes.
   */
  private Vector views_;
 
  ForumListWindow(Applet a1, String title) {
    super(title);
    applet = a1;
    views_ = new Vector();

    this.setBackground(Color.lightGray);
    this.setFont( new Font("Helvetica", Font.PLAIN, 12));
    LogFontLayout layout = new LogFontLayout( this );
    this.setLayout( layout );
    pListBox1 = new List( 0, false );
    this.add("7 21 137 118", pListBox1 );
    pStatic1 = new Label( "List of Forums" );
    this.add("6 4 55 12", pStatic1 );
    pNewForumButton = new Button( "New Forum..." );
    this.add("81 149 54 14", pNewForumButton );
    pCloseButton = new Button( "Close Connection" );
    this.add("42 177 67 14", pCloseButton );
    pJoinButton = new Button( "Join Forum..." );
    this.add("13 149 54 14", pJoinButton );
    // Starts disabled because nothing is selected yet; LIST_SELECT and LIST_DESELECT switch it on
    // and off.
    pJoinButton.disable();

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
    if (event.target == pListBox1 && event.id == Event.LIST_SELECT) {
      pJoinButton.enable();
      // Returning false lets the list event pass on to the parent container.
      return false;
    }
    if (event.id==Event.WINDOW_DESTROY) {
      cleanup();
      dispose();
      return true;
    }
    if (event.target == pListBox1 && event.id == Event.LIST_DESELECT) {
      pJoinButton.disable();
      return false;
    }
    return super.handleEvent( event );
  }
  
  
  public boolean action( Event event, Object arg ) {
    if ( event.target == pNewForumButton ) {
      NewForumDialog ec = new NewForumDialog(applet,this,
                                             "Create New Forum Dialog",true);
      // The dialog sends its create command over this window's connection.
      ec.connection = connection;
      ec.show();
    } else if (event.target == pCloseButton) {
      cleanup();
      dispose();
    } else if ( event.target == pJoinButton ) {
      ForumViewWindow view = new ForumViewWindow(applet, "Forum Viewer");
      views_.addElement(view);
      view.setTitle("Forum Viewer for " + pListBox1.getSelectedItem());
      view.forumName = pListBox1.getSelectedItem();
      view.connection = connection;
      // Registered before attach is sent, so text routed under this forum name has the viewer's
      // area as its target.
      dispatcher.addObjectToNotify(pListBox1.getSelectedItem(),
                                   view.getForumArea());
      // Slots hold command, forum name and user; slot 3 stays null for attach.
      String[] cmd = new String[4];
      cmd[0] = "attach";
      cmd[1] = pListBox1.getSelectedItem();
      cmd[2] = connection.getUser();
      connection.send(cmd);
      
      view.show();
    }
    return( true );
  }
  
  public synchronized void cleanup() {
    Enumeration e = views_.elements();
    while (e.hasMoreElements()) {
      ForumViewWindow view = (ForumViewWindow)e.nextElement();
      // A viewer closed before has already left its forum; one still open goes with the connection.
      if (view.isShowing()) {
        view.cleanup();
        view.dispose();
      }
    }
    String[] cmd = new String[4];
    System.out.println("Cleaning up");
    // Slot 1 stays null, since close names no forum.
    cmd[0] = "close";
    cmd[2] = connection.getUser();
    connection.send(cmd);
    // The dispatcher is stopped before the connection is closed.
    dispatcher.stop();
    connection.close();
    ((Client)applet).pConnectButton.enable();    
  }

}

/////////////////////////  ForumListWindow   //////////////////////////////////
