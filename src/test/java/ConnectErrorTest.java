/*
 * Presses Connect twice with no server listening. The first ErrorDialog is dismissed with OK and
 * the second with its close box. Each time, the dialog must be disposed and Connect enabled again.
 */
import java.awt.Event;
import java.awt.EventQueue;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// No server listens on port 6600 here.
public class ConnectErrorTest {

  @Test
  public void connectWithNoServerShowsTheError() throws Exception {
    Client client = ClientTest.start();
    for (int closeBox = 0; closeBox < 2; closeBox++) {
      // The modal dialog holds the event thread until it closes, so Connect is sent later.
      EventQueue.invokeLater(() -> client.action(new Event(client.pConnectButton,
          Event.ACTION_EVENT, "Connect..."), "Connect..."));
      ErrorDialog dialog = (ErrorDialog) ClientTest.showing(w -> w instanceof ErrorDialog);
      assertEquals("Connect Error:  Could not connect to Server.", dialog.pStatic1.getText());
      if (closeBox == 0)
        ClientTest.awt(() -> dialog.action(new Event(dialog.pOK, Event.ACTION_EVENT, "OK"), "OK"));
      else
        ClientTest.awt(() -> dialog.handleEvent(new Event(dialog, Event.WINDOW_DESTROY, null)));
      // isDisplayable becomes false only once the dialog has been disposed, not when it is merely
      // hidden.
      assertFalse(dialog.isDisplayable());
      assertTrue(client.pConnectButton.isEnabled());
    }
  }
}
