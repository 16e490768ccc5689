package COM.ralsanex.jchat;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class maintains a list of the names of the available 
 * forums and broadcasts additions to all clients.
 * It also send messages to clients subscribed to the correct forum.
 */
public class ForumDispatcher extends Dispatcher {

	//
	// Constructor.
	//
	public ForumDispatcher() {
		forums_.put("New Users", new Forum("New Users"));
		forums_.put("Suggestions", new Forum("Suggestions"));
	}

	/**
	 * Add a connection to list of connections that should be
	 * sent to the forum names when the forum names list is changed.
	 * 
	 * @param connection is the connection to add to the list.
	 */
	public synchronized void addConnection(Connection connection) {
		//
		// Add the connection to the list.
		//
		super.addConnection(connection);
		sendForumNames(connection);
	}

	/**
	 * Add a forum name from which the connection "toNotify"
	 * will receive notifications.
	 */
	public synchronized void addObjectToNotify(String from, Object toNotify) {
		//
		// Add to the list of forums.
		//
		if (!forums_.containsKey(from)) {
			forums_.put(from, new Forum(from));
		}
		((Forum)forums_.get(from)).addConnection((Connection)toNotify);
	}

	/**
	 * Send the list of available forums to a client.
	 */
	public synchronized void sendForumNames(Connection connection) {

		String addCmd[] = new String[4];
		addCmd[0] = "add";

		Enumeration eKeys = forums_.keys();

		while ( eKeys.hasMoreElements() ) {
			addCmd[1] = (String)eKeys.nextElement();
			connection.send(addCmd);
		}
	}

	/**
	 * Process and dispatch a message received from a client or 
	 * a GUI object.
	 * 
	 * @param inputCommand is a command to process.
	 */
	public synchronized void processCommand(String inputCommand[]) {
		//
		// attach command
		// command[1] = forum name
		// command[2] = connection name to attach to the forum
		//
		if ( inputCommand[0].equals("attach") ) {
			((Forum)forums_.get(inputCommand[1])).addConnection((Connection)connections_.get(inputCommand[2]));
		}
		//
		// post command
		// command[1] = forum name
		// command[2] = user name
		// command[3] = post
		//
		else if ( inputCommand[0].equals("post") ) {
			try {
				((Forum)forums_.get(inputCommand[1])).send(inputCommand);
			} catch (ArrayIndexOutOfBoundsException e) {
				System.out.println("ForumDispatcher: " + e);
			}
		}
		//
		// close command
		// command[1] = forum name
		// command[2] = user id
		//
		else if ( inputCommand[0].equals("close") ) {
			//
			// Close the connection.
			//
			((Connection)connections_.get(inputCommand[2])).close();
		}
		//
		// detach command
		// command[1] = forum name
		// command[2] = connection to detach from the forum
		//
		else if ( inputCommand[0].equals("detach") ) {
			Connection connection = (Connection)connections_.get(inputCommand[2]);

			((Forum)forums_.get(inputCommand[1])).removeConnection(connection);
		}
		//
		// create command
		// command[1] = forum name
		//
		else if ( inputCommand[0].equals("create") ) {
			String addCmd[] = new String[4];
			addCmd[0] = "add";
			addCmd[1] = inputCommand[1];

			//
			// Add the new forum to the list. A forum
			// of that name is kept with its users.
			//
			if (!forums_.containsKey(inputCommand[1])) {
				forums_.put(inputCommand[1], new Forum(inputCommand[1]));
			}

			//
			// Notify all clients of the new forum.
			//
			Enumeration eKeys = connections_.elements();

			while ( eKeys.hasMoreElements() ) {
				((Connection)eKeys.nextElement()).send(addCmd);
			}
		}
	}

	//
	// Data members.
	//
	//
	// Table of forum names.
	//
	private Hashtable forums_ = new Hashtable();
}
