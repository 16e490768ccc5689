package COM.ralsanex.jchat;

import java.util.Hashtable;

/**
 * This is the base class for classes that are responsible for
 * managing connections and initiate sending message to the clients.
 */
public abstract class Dispatcher extends Thread {

	/**
	 * Add a connection to the list of connections that
	 * this is responsible for sending messages to. If 
	 * the online users may change, then override this 
	 * method to propagate the changes.
	 * 
	 * @param connection is the Connection object to add to
	 * the list of connections serviced by this.
	 */
	public synchronized void addConnection(Connection connection) {
		//
		// Add the connection to the list.
		//
		connections_.put(connection.getUser(), connection);
	}

	/**
	 * Add an association between a name and
	 * an object to notify when messages for that
	 * name arrive.
	 * 
	 * @param from is the name to associate the object with.
	 * @param toNotify is an Object that is notified when 
	 * messages for the corresponding name arrive.
	 */
	abstract public void addObjectToNotify(String from, Object toNotify);

	/**
	 * Process messages received from another process and
	 * initiate sending a message to the clients.
	 * 
	 * @param inputCommand is a command to process.
	 */
	abstract public void processCommand(String inputCommand[]);

	//
	// Data members.
	//
	protected Hashtable connections_ = new Hashtable();
}
