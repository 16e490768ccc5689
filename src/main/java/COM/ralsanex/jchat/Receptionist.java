package COM.ralsanex.jchat;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * This class waits for connection request from other processes.
 */
public class Receptionist extends Thread {

	/**
	 * Build a Receptionist object that listens on the
	 * connectionPort and uses the dispatcher to handle
	 * incoming commands.
	 */
	public Receptionist(int connectionPort, Dispatcher dispatcher) {

		//
		// Save the Dispatcher object.
		//
		dispatcher_ = dispatcher;

		//
		// Create a socket to listen for other objects.
		//
		try {
			serverSocket_ = new ServerSocket(connectionPort);
		} catch (IOException e) {
			System.out.println("Receptionist: " + e);
		}
	}

	/**
	 * Accept connections from other processes and pass the
	 * open socket connection to the dispatcher.
	 */
	public void run() {

		//
		// Listen for new connections.
		//
		for (;;) {

			//
			// accept blocks until a client connects.
			//
			try {
				socket_ = serverSocket_.accept();
			} catch (IOException e) {
				System.out.println("Receptionist: " + e);
				continue;
			}

			//
			// Create a new connection and start listening.
			// The user name is read on a thread of its own,
			// so a client that does not send it holds up no other.
			//
			final Socket socket = socket_;
			new Thread() {
				public void run() {
					Connection connection = new Connection(socket, dispatcher_);
					connection.setServer();
 
					//
					// Add the connection to the list of online users.
					//
					dispatcher_.addConnection(connection);
				}
			}.start();
		}
	}

	//
	// Data Members
	//
	private Socket socket_;
	private ServerSocket serverSocket_;
	private Dispatcher dispatcher_;
}
