/*
 * Exercises the Client applet end to end. start hosts it in AppletHost. connect, join, post and
 * newForum drive its windows by calling their action or handleEvent methods with hand-built
 * Events, mostly inside awt() on the event thread. Each helper then finds the resulting window
 * with showing(), which polls every showing window until a predicate matches. One Server serves
 * the whole class, so windows from earlier tests stay open and the predicates match on user,
 * connection and forum name. settle and readers let a test close a session only once the reader is
 * idle, then confirm its thread has gone.
 */
import COM.ralsanex.jchat.Reader;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// The Client applets run in the stand-in applet host against a Server on port 6600.
public class ClientTest {

  @BeforeClass
  public static void startServer() {
    // Started once before any test, so every test in the class talks to the same server and sees
    // forums created by earlier ones.
    Server.main(new String[0]);
  }

  // Drives the windows on the event thread, as AWT does.
  static void awt(Runnable step) throws Exception {
    // invokeAndWait blocks the test thread until the step has run, so assertions right after a
    // call see its effects, and an exception thrown in the step is rethrown wrapped, failing the
    // test.
    EventQueue.invokeAndWait(step);
  }

  static Client start() throws Exception {
    Client client = new Client();
    // AppletHost's constructor calls init() and start() and shows the frame, so the applet is on
    // screen when start returns.
    awt(() -> new AppletHost(client));
    return client;
  }

  static Window showing(Predicate<Window> which) {
    // A one-element array is used because the lambda cannot assign a local; if several windows
    // match in one pass, the last one listed wins.
    Window[] found = new Window[1];
    ServerTest.waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w.isShowing() && which.test(w))
          found[0] = w;
      return found[0] != null;
    });
    return found[0];
  }

  static ForumListWindow connect(Client client, String user) throws Exception {
    awt(() -> {
      client.pUserName.setText(user);
      client.action(new Event(client.pConnectButton, Event.ACTION_EVENT, "Connect..."), "Connect...");
    });
    // Matching on the user skips Forums List windows left open by earlier tests.
    return (ForumListWindow) showing(w -> w instanceof ForumListWindow
        && ((ForumListWindow) w).connection.getUser().equals(user));
  }

  static ForumViewWindow join(ForumListWindow list, String forum) throws Exception {
    // Waits for the forum name first, since indexOf would give -1 for a name not yet listed.
    ServerTest.waitFor(() -> ServerTest.has(list.pListBox1, forum));
    awt(() -> {
      list.pListBox1.select(Arrays.asList(list.pListBox1.getItems()).indexOf(forum));
      list.action(new Event(list.pJoinButton, Event.ACTION_EVENT, "Join Forum..."), "Join Forum...");
    });
    return (ForumViewWindow) showing(w -> w instanceof ForumViewWindow
        && ((ForumViewWindow) w).connection == list.connection
        && ((ForumViewWindow) w).forumName.equals(forum));
  }

  static void post(ForumViewWindow view, String text) throws Exception {
    awt(() -> {
      view.pPostMessageBox.setText(text);
      view.action(new Event(view.pPostButton, Event.ACTION_EVENT, "Post Message"), "Post Message");
    });
  }

  // The modal dialog holds the event thread until it closes, so it is opened later.
  static NewForumDialog newForum(ForumListWindow list, String name) throws Exception {
    EventQueue.invokeLater(() -> list.action(new Event(list.pNewForumButton, Event.ACTION_EVENT,
        "New Forum..."), "New Forum..."));
    NewForumDialog dialog = (NewForumDialog) showing(w -> w instanceof NewForumDialog);
    // This step still runs while the dialog is up, because a modal dialog keeps dispatching events
    // while it blocks.
    awt(() -> dialog.pNewForumName.setText(name));
    return dialog;
  }

  // Creates a forum and waits until the reader has handled it and everything sent before it, so
  // that Close does not stop the reader in the middle of AWT work, where Thread.stop() can leave
  // AWT's locks held.
  static void settle(ForumListWindow list, String forum) {
    ServerTest.send(list.connection, "create", forum, null);
    ServerTest.waitFor(() -> ServerTest.has(list.pListBox1, forum));
    // An empty synchronized block does nothing but wait until the dispatcher's monitor is free, so
    // any work the reader does while holding it has finished.
    synchronized (list.dispatcher) { }
  }

  static long readers() {
    // Counts live threads that are Reader instances; tests compare this with a count taken before
    // they start, since readers from other sessions may still be running.
    return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof Reader).count();
  }

  @Test
  public void theAppletShowsItsScreen() throws Exception {
    Client client = start();
    LogFontLayout layout = (LogFontLayout) client.getLayout();
    assertTrue(client.isShowing());
    // The position is in dialog units of the applet's font, while the size is fixed at 360 by 110
    // pixels.
    assertEquals(new Rectangle(layout.duX(9), layout.duY(6), 360, 110), client.pBitmap1.getBounds());
    assertEquals("Enter your name:", client.pStatic1.getText());
    assertEquals(new Point(layout.duX(9), layout.duY(84)), client.pUserName.getLocation());
    assertEquals("Connect...", client.pConnectButton.getLabel());
    assertEquals(new Point(layout.duX(93), layout.duY(108)), client.pConnectButton.getLocation());
  }

  @Test
  public void thePictureLoadsFromTheDocumentBase() throws Exception {
    Client client = start();
    // imgw and imgh reach the picture's size only once the image has loaded, so this polls rather
    // than asserting.
    ServerTest.waitFor(() -> client.pBitmap1.imgw == 360 && client.pBitmap1.imgh == 110);
  }

  @Test
  public void connectFillsTheForumsList() throws Exception {
    Client client = start();
    ForumListWindow list = connect(client, "ann");
    assertEquals("Forums List", list.getTitle());
    assertFalse(client.pConnectButton.isEnabled());
    ServerTest.waitFor(() -> ServerTest.has(list.pListBox1, "New Users")
        && ServerTest.has(list.pListBox1, "Suggestions"));
  }

  @Test
  public void joinOpensAnAttachedViewer() throws Exception {
    ForumListWindow list = connect(start(), "bea");
    ServerTest.waitFor(() -> list.pListBox1.getItemCount() > 0);
    // select() raises no event of its own, so LIST_SELECT and LIST_DESELECT are delivered by hand
    // to toggle Join.
    awt(() -> list.pListBox1.select(0));
    awt(() -> list.handleEvent(new Event(list.pListBox1, Event.LIST_SELECT, 0)));
    assertTrue(list.pJoinButton.isEnabled());
    awt(() -> list.handleEvent(new Event(list.pListBox1, Event.LIST_DESELECT, 0)));
    assertFalse(list.pJoinButton.isEnabled());
    ForumViewWindow view = join(list, "New Users");
    assertEquals("Forum Viewer for New Users", view.getTitle());
    // Sent over the list's connection, which join required the viewer to share, so the post
    // reaches the viewer as "user: text".
    ServerTest.send(list.connection, "post", "New Users", "hi");
    ServerTest.waitFor(() -> view.pForumArea.getText().equals("bea: hi\n"));
  }

  @Test
  public void postShowsInEachViewerOfTheForum() throws Exception {
    ForumViewWindow bob = join(connect(start(), "bob"), "Suggestions");
    post(bob, "in");
    ServerTest.waitFor(() -> bob.pForumArea.getText().equals("bob: in\n"));
    ForumViewWindow cal = join(connect(start(), "cal"), "Suggestions");
    post(cal, "hello");
    assertEquals("", cal.pPostMessageBox.getText());
    // An empty post is still sent and shows as the name with nothing after the colon.
    post(cal, "");
    ServerTest.waitFor(() -> cal.pForumArea.getText().equals("cal: hello\ncal: \n"));
    // Bob's area holds his own post and both of cal's.
    ServerTest.waitFor(() -> bob.pForumArea.getText().equals("bob: in\ncal: hello\ncal: \n"));
  }

  @Test
  public void newForumAppearsInEveryList() throws Exception {
    ForumListWindow eve = connect(start(), "eve"), fay = connect(start(), "fay");
    NewForumDialog cancelled = newForum(eve, "Nope");
    awt(() -> cancelled.action(new Event(cancelled.pCancel, Event.ACTION_EVENT, "Cancel"), "Cancel"));
    NewForumDialog closed = newForum(eve, "Nope");
    awt(() -> closed.handleEvent(new Event(closed, Event.WINDOW_DESTROY, null)));
    NewForumDialog created = newForum(eve, "Chat");
    awt(() -> created.action(new Event(created.pOK, Event.ACTION_EVENT, "OK"), "OK"));
    assertFalse(cancelled.isShowing() || closed.isShowing() || created.isShowing());
    ServerTest.waitFor(() -> ServerTest.has(eve.pListBox1, "Chat") && ServerTest.has(fay.pListBox1, "Chat"));
    // Nope was typed but never confirmed, so it must not reach fay's list even though Chat did.
    assertFalse(ServerTest.has(fay.pListBox1, "Nope"));
  }

  @Test
  public void aLeftForumsPostsStopArriving() throws Exception {
    ForumListWindow list = connect(start(), "cy");
    ForumViewWindow news = join(list, "New Users"), ideas = join(list, "Suggestions");
    awt(() -> news.action(new Event(news.getMenuBar().getMenu(0).getItem(0), Event.ACTION_EVENT, "Exit"), "Exit"));
    awt(() -> ideas.handleEvent(new Event(ideas, Event.WINDOW_DESTROY, null)));
    assertFalse(news.isShowing() || ideas.isShowing());
    ServerTest.send(list.connection, "post", "New Users", "gone");
    ServerTest.send(list.connection, "post", "Suggestions", "gone");
    // Waits until the reader has handled both posts, which were sent before the create, so an
    // empty result means they were dropped rather than still in flight.
    settle(list, "Left");
    assertEquals("", news.pForumArea.getText() + ideas.pForumArea.getText());
  }

  @Test
  public void closeConnectionEndsTheSession() throws Exception {
    // Taken before start so the count includes readers left over from other tests.
    long before = readers();
    Client client = start();
    ForumListWindow list = connect(client, "dan");
    ForumViewWindow view = join(list, "New Users");
    settle(list, "Dan's");
    awt(() -> list.action(new Event(list.pCloseButton, Event.ACTION_EVENT, "Close Connection"), "Close Connection"));
    assertFalse(list.isShowing() || view.isShowing());
    assertTrue(client.pConnectButton.isEnabled());
    ServerTest.waitFor(() -> readers() == before);
    // Connect works again; closing the window ends that session too.
    ForumListWindow again = connect(client, "dan");
    ServerTest.waitFor(() -> again.pListBox1.getItemCount() > 0);
    settle(again, "Dan's again");
    // The list window's close box must end the session just as Close Connection does.
    awt(() -> again.handleEvent(new Event(again, Event.WINDOW_DESTROY, null)));
    assertTrue(client.pConnectButton.isEnabled());
    ServerTest.waitFor(() -> readers() == before);
  }
}
