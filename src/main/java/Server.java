/*
 * Starts the chat server: reads the port from the first argument, or uses 6600 only when no
 * argument is given, then starts a ForumDispatcher and a lower-priority Receptionist on that port
 * that is given the dispatcher.
 */
import COM.ralsanex.jchat.ForumDispatcher;
import COM.ralsanex.jchat.Receptionist;

public class Server {
  static final int DEFAULT_PORT_NUM = 6600;
  static int portNumber;

  static public void main(String[] args) {
    try {
      // A non-numeric argument throws NumberFormatException, which is not caught here.
      portNumber = Integer.valueOf(args[0]).intValue();
    } catch (ArrayIndexOutOfBoundsException aie) {
      portNumber = DEFAULT_PORT_NUM;
    }

    // Start the Forum Dispatcher
    ForumDispatcher fd = new ForumDispatcher();
    fd.setPriority(Thread.NORM_PRIORITY);
    fd.start();
    // Start a receptionist for this dispatcher
    Receptionist rc = new Receptionist(portNumber,fd);
    rc.setPriority(Thread.MIN_PRIORITY);
    rc.start();

  }
}
