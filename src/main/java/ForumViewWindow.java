/*
 * Shows one forum's messages and posts new ones over the shared connection. The read-only text
 * area is registered with the dispatcher under forumName by ForumListWindow. The Post button sends
 * a four-slot post command with forum name, user and text, then clears the field. Exit in the
 * Options menu or closing the window sends detach for the forum and disposes the window. forumName
 * and connection must be set before posting or closing.
 */
import COM.ralsanex.jchat.Connection;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.TextField;

/////////////////////////  ForumViewWindow   //////////////////////////////////
 class ForumViewWindow extends Frame {

  private static Applet 	applet;
  Dimension 		initialSize = new Dimension(313, 199);
  Point 			initialLocation;

// AWT components
  TextField 		pPostMessageBox;
  TextArea 		pForumArea;
  Label 			pStatic1;
  Label 			pStatic3;
  Button 			pPostButton;
// End AWT components
  
  String forumName = "";
  Connection    connection;

  ForumViewWindow(Applet a1, String title) {
    super(title);
    applet = a1;

    this.setBackground(Color.lightGray);
    this.setFont( new Font("Helvetica", Font.PLAIN, 12));
    LogFontLayout layout = new LogFontLayout( this );
    this.setLayout( layout );
    pForumArea = new TextArea( "" );
    this.add("7 23 295 76", pForumArea );
    // Read-only, so only text supplied from outside the window appears here.
    pForumArea.setEditable(false);
    pPostMessageBox = new TextField( "" );
    this.add("6 129 297 14", pPostMessageBox );
    pStatic1 = new Label( "Message:" );
    this.add("6 113 47 12", pStatic1 );
    pPostButton = new Button( "Post Message" );
    this.add("126 154 56 12", pPostButton );
    pStatic3 = new Label( "Forum Contents:" );
    this.add("6 7 62 12", pStatic3 );

// Start menu initialization section
    MenuBar mb = new MenuBar();
    Menu lm = new Menu("Options");
    lm.add(new MenuItem("Exit"));
    mb.add(lm);
    setMenuBar(mb);
// End menu initialization section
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
      cleanup();
      dispose();
      return true;
    }
    return super.handleEvent( event );
  }
  
  
  public boolean action( Event event, Object arg ) {
    // Handling of menus
    if (event.target instanceof MenuItem) {
      // For a menu action, arg is the item label; Exit is the only item, and any menu action is
      // reported as handled.
      if( ((String)arg).equals("Exit") ) {
        cleanup();
        dispose();  }
      return true;
    }
    if (event.target == pPostButton) {
      // Send a Post message through command
      String[] cmd = new String[4];
      cmd[0] = "post";
      cmd[1] = forumName;
      cmd[2] = connection.getUser();
      // The text is sent as typed, even when the field is empty.
      cmd[3] = pPostMessageBox.getText();
      connection.send(cmd);
      // Cleared only after the send call returns.
      pPostMessageBox.setText("");

    }
    return( true );
  }
  /**
   * Passed to the dispatcher as the target for this forum's messages.
   */
  public TextArea getForumArea() {return pForumArea;}
  
  /**
   * Only sends detach; closing the connection is left to ForumListWindow.cleanup, which calls this
   * for each viewer still showing.
   */
  public synchronized void cleanup() {
    String[] cmd = new String[4];
    System.out.println("Cleaning up");
    cmd[0] = "detach";
    cmd[1] = forumName;
    cmd[2] = connection.getUser();
    connection.send(cmd);
  }



}

/////////////////////////  ForumViewWindow   //////////////////////////////////
