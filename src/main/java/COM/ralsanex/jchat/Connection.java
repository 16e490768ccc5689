package COM.ralsanex.jchat;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * This class is a handle to the streams used
 * to communicate with the other end of a socket.
 */
public class Connection {

	/**
	 * Build a connection over the given socket.
	 */
	public Connection(Socket socket, Dispatcher dispatcher) {

		socket_ = socket;

		try {
			//
			// Create the streams.
			//
			outputStream_ = new DataOutputStream(socket.getOutputStream());
			inputStream_ = new DataInputStream (socket.getInputStream());
			reader_ = new Reader(inputStream_, 4, dispatcher);
		} catch (IOException e) {
			System.out.println("connection: " + e);
		}
	}

	/**
	 * Set up the client side of the connection.
	 */
	public void setClient(String user) {

		//
		// Send the user name to the server.
		//
		user_ = user;
		send(user_);

		//
		// Start the reader thread.
		//
		startReader();
	}

	/**
	 * Set up the server side of the connection.
	 */
	public void setServer() {

		//
		// Retrieve the name of the user.
		// This blocks until the client sends the name.
		//
		user_ = reader_.readData();
		reader_.setUser(user_);

		//
		// Start the reader thread.
		//
		startReader();
	}

	/**
	 * Begin listening and processing form received
	 * from the other end of the connection.
	 */
	private void startReader(){

		//
		// Start the thread.
		//
		reader_.setPriority(2);
		reader_.start();
	}

	/**
	 * Return the user name associated with 
	 * this connection.
	 */
	public String getUser(){

		return user_;
	}

	/**
	 * Send an array of strings to the
	 * other end of the connection.
	 */
	public synchronized void send(String outs[]) {

		for (int i = 0; i < outs.length; i++) {
			send(outs[i]);
		}
	}

	/**
	 * Send a string to the
	 * other end of the connection.
	 */
	public synchronized void send(String out) {

		//
		// Write command to the output stream.
		//
		try {
			//
			// \n ends the line read by the
			// other end's readLine
			//
			outputStream_.writeBytes(out + "\n");
		} catch (IOException e) {
			System.out.println("Connection: " + e);
		}
	}

	/**
	 * Close the connection.
	 */
	public synchronized void close(){

		//
		// Close the socket.
		// It goes first: on the reader's own thread,
		// stop() does not return.
		//
		try {
			socket_.close();
		} catch (IOException e) {
			System.out.println("Connection: " + e);
		}

		//
		// Stop the thread from reading.
		//
		reader_.stop();
	}

	//
	// data members
	//
	private Reader reader_;
	private DataOutputStream outputStream_;
	private DataInputStream inputStream_;
	private Socket socket_;
	private String user_;
}
