package COM.ralsanex.jchat;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * This is the class that reads input from the socket and expects
 * an entire command.
 */
public class Reader extends Thread{

	/**
	 * Build an object to read a command
	 * from another process.
	 */
	public Reader(DataInputStream inputStream, int numCommands, Dispatcher dispatcher){

		inputStream_ = inputStream;
		numCommands_ = numCommands;
		dispatcher_ = dispatcher;
	}

	/**
	 * Read input from the stream and pass it to the
	 * dispatcher implementation.
	 */
	public void run(){

		//
		// Read commands from the stream.
		//
		for(;inputStream_ != null;) {
			//
			// Read a command from the stream into an
			// array - line delimited
			//
			String command[] = new String[numCommands_];
			for(int i = 0; i < numCommands_ && inputStream_ != null; i++){
				//
				// Read one line for each part of the command.
				//
				command[i] = readData();
			}

			//
			// On the server, a command always acts for the user
			// of the connection it came in on. A command cut off
			// by the end of the stream is not passed on.
			//
			if (user_ != null) {
				command[2] = user_;
			}
			if (inputStream_ != null) {
				dispatcher_.processCommand(command);
			}
		}
	}

	/**
	 * Set the user of the connection this reads for.
	 */
	public void setUser(String user){

		user_ = user;
	}

	/**
	 * Read a single line of text.
	 */
	public String readData(){

		String command = "";

		//
		// Read a single line from the input stream.
		//
		try {
			command = inputStream_.readLine();
		} catch (IOException e) {
			System.out.println("Reader: " + e);
			command = null;
		}

		//
		// A failed read or the end of the stream ends the
		// reader, and closing the stream releases the socket.
		//
		if (command == null) {
			try {
				inputStream_.close();
			} catch (IOException e) {
			}
			inputStream_ = null;
		}
		return command;
	}

	//
	// Data members.
	//
	private int numCommands_;
	private DataInputStream inputStream_;
	private Dispatcher dispatcher_;
	private String user_;
}
