/*
 * Tests the Server over real sockets, starting one per test on a port that was just free. connect
 * builds a client from a ForumViewDispatcher that fills a List with forum names and a TextArea
 * with posts. send writes a four-field command of verb, forum, user and text, and peer speaks the
 * line protocol by hand. waitFor polls a condition so tests can wait on the threads that update
 * the widgets. ClientTest reuses waitFor, has and send.
 */
import COM.ralsanex.jchat.Connection;
import COM.ralsanex.jchat.ForumDispatcher;
import COM.ralsanex.jchat.ForumViewDispatcher;
import COM.ralsanex.jchat.Reader;

import java.awt.List;
import java.awt.TextArea;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ServerTest {
  int port;

  @Before
  public void startServer() throws IOException {
    // Port 0 lets the system choose a free port; the socket is closed again so the Server can bind
    // that port.
    ServerSocket free = new ServerSocket(0);
    port = free.getLocalPort();
    free.close();
    Server.main(new String[] {String.valueOf(port)});
  }

  static void waitFor(BooleanSupplier done) {
    // Polls up to 200 times, 50 ms apart (about ten seconds), then checks once more so that a
    // condition never met fails the test.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      try { Thread.sleep(50); } catch (InterruptedException e) { }
    }
    assertTrue(done.getAsBoolean());
  }

  static boolean has(List forums, String forum) {
    return Arrays.asList(forums.getItems()).contains(forum);
  }

  // A client joined as Client.action joins it; area shows the posts of both first forums.
  Connection connect(String user, List forums, TextArea area) throws IOException {
    ForumViewDispatcher fvd = new ForumViewDispatcher();
    // Forum names go to the List under the _FORUM_LIST_ key, and posts from either of the first
    // two forums go to the one shared area.
    fvd.addObjectToNotify("_FORUM_LIST_", forums);
    fvd.addObjectToNotify("New Users", area);
    fvd.addObjectToNotify("Suggestions", area);
    Connection con = new Connection(new Socket("localhost", port), fvd);
    con.setClient(user);
    fvd.addConnection(con);
    // The server knows the user once the forum names arrive.
    waitFor(() -> forums.getItemCount() > 0);
    return con;
  }

  static void send(Connection con, String verb, String forum, String text) {
    // text may be null, as it is for create, attach and detach.
    con.send(new String[] {verb, forum, con.getUser(), text});
  }

  // A client speaking the protocol by hand, past the two "add" commands.
  Socket peer(String user) throws IOException {
    Socket peer = new Socket("localhost", port);
    // Reads time out after five seconds instead of hanging the test.
    peer.setSoTimeout(5000);
    new DataOutputStream(peer.getOutputStream()).writeBytes(user + "\n");
    // Two add commands of four lines each make eight lines to skip.
    for (int i = 0; i < 8; i++)
      new DataInputStream(peer.getInputStream()).readLine();
    return peer;
  }

  @Test
  public void aNewUserGetsEachForum() throws IOException {
    // One who does not send a name holds up no other.
    new Socket("localhost", port);
    List forums = new List();
    connect("ann", forums, new TextArea());
    // Exactly two forums exist at the start.
    waitFor(() -> forums.getItemCount() == 2);
    assertTrue(has(forums, "New Users") && has(forums, "Suggestions"));
  }

  @Test
  public void createAddsTheForumForEveryUser() throws IOException {
    List annForums = new List(), bobForums = new List(), cyForums = new List();
    TextArea bobArea = new TextArea();
    Connection ann = connect("ann", annForums, new TextArea());
    Connection bob = connect("bob", bobForums, bobArea);
    send(ann, "create", "Chat", null);
    waitFor(() -> has(annForums, "Chat") && has(bobForums, "Chat"));
    // A forum created again keeps its users.
    send(bob, "attach", "New Users", null);
    send(bob, "post", "New Users", "in");
    waitFor(() -> bobArea.getText().equals("bob: in\n"));
    // Re-creating New Users must not drop bob, so ann's post still reaches him.
    send(ann, "create", "New Users", null);
    send(ann, "post", "New Users", "hi");
    waitFor(() -> bobArea.getText().equals("bob: in\nann: hi\n"));
    connect("cy", cyForums, new TextArea());
    // cy connects later and sees three forums, so the repeated create added no second New Users.
    waitFor(() -> cyForums.getItemCount() == 3 && has(cyForums, "Chat"));
  }

  @Test
  public void attachAndDetachTurnTheForumOnAndOff() throws IOException {
    TextArea area = new TextArea();
    Connection bob = connect("bob", new List(), area);
    send(bob, "attach", "New Users", null);
    send(bob, "post", "New Users", "in");
    send(bob, "detach", "New Users", null);
    send(bob, "post", "New Users", "out");
    send(bob, "attach", "Suggestions", null);
    send(bob, "post", "Suggestions", "end");
    waitFor(() -> area.getText().endsWith("bob: end\n"));
    // "out" is missing because bob had detached from New Users when it was posted.
    assertEquals("bob: in\nbob: end\n", area.getText());
  }

  @Test
  public void postReachesOnlyTheForumsUsers() throws IOException {
    TextArea bobArea = new TextArea(), cyArea = new TextArea();
    Connection bob = connect("bob", new List(), bobArea);
    Connection cy = connect("cy", new List(), cyArea);
    send(bob, "attach", "New Users", null);
    send(bob, "post", "New Users", "in");
    waitFor(() -> bobArea.getText().equals("bob: in\n"));
    send(cy, "attach", "Suggestions", null);
    // cy is not attached to New Users, yet its post there reaches bob; cy's own area gets only the
    // Suggestions post.
    send(cy, "post", "New Users", "hi");
    send(cy, "post", "Suggestions", "end");
    waitFor(() -> bobArea.getText().equals("bob: in\ncy: hi\n"));
    waitFor(() -> cyArea.getText().length() > 0);
    assertEquals("cy: end\n", cyArea.getText());
  }

  @Test
  public void closeEndsTheUsersConnection() throws IOException {
    TextArea eveArea = new TextArea();
    Connection eve = connect("eve", new List(), eveArea);
    send(eve, "attach", "New Users", null);
    // A close naming eve ends the sender's own connection.
    Socket dan = peer("dan");
    // A close command with the literal text null in its forum and text lines.
    new DataOutputStream(dan.getOutputStream()).writeBytes("close\nnull\neve\nnull\n");
    // readLine returning null means the server closed dan's socket.
    assertNull(new DataInputStream(dan.getInputStream()).readLine());
    send(eve, "post", "New Users", "still here");
    waitFor(() -> eveArea.getText().equals("eve: still here\n"));
    // One who leaves without close is let go too.
    Socket fay = peer("fay");
    // Ends fay's output stream without any close command.
    fay.shutdownOutput();
    assertNull(new DataInputStream(fay.getInputStream()).readLine());
  }

  /**
   * The timeout fails the test if run() does not return on its own.
   */
  @Test(timeout = 5000)
  public void aReaderEndsWhenItsStreamFailsOrEnds() {
    InputStream failing = new InputStream() {
      public int read() throws IOException { throw new IOException("reset"); }
    };
    // A read that always throws must end run() rather than loop.
    new Reader(new DataInputStream(failing), 4, new ForumDispatcher()).run();
    // A command cut off by the end is not passed on.
    InputStream cut = new ByteArrayInputStream("attach\nNew Users\n".getBytes());
    // Two lines only, ending before the command is complete.
    new Reader(new DataInputStream(cut), 4, new ForumDispatcher()).run();
  }
}
