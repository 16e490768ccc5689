package COM.ralsanex.jchat;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class represents a forum. A forum is
 * a list of connections.
 */
public class Forum{

	//
	// Constructor.
	//
	public Forum(String name){

		forumName_ = name;
	}

	/**
	 * Add a connection to this forum.
	 */
	public void addConnection(Connection connection){

		connections_.addElement(connection);
	}

	/**
	 * Remove a connection from this forum.
	 */
	public void removeConnection(Connection connection){

		connections_.removeElement(connection);
	}

	/**
	 * Post a message to the forum.
	 */
	public void send(String command[]){

		Enumeration eKeys = connections_.elements();
		//
		// Send the command to the other end of each connection.
		//
		while (eKeys.hasMoreElements()) {
			Connection connection = (Connection)eKeys.nextElement();

			connection.send(command);
		}
	}

	//
	// Data members.
	//
	private Vector connections_ = new Vector();
	private String forumName_;
};
