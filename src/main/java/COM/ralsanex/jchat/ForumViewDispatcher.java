package COM.ralsanex.jchat;

import java.awt.List;
import java.awt.TextArea;
import java.util.Hashtable;

/**
 * This class keeps a table of GUI objects and routes messages 
 * to the appropriate one.
 */
public class ForumViewDispatcher extends Dispatcher {

	/**
	 * Add a forum name from which the GUI object "toNotify"
	 * will receive notifications.
	 */
	public synchronized void addObjectToNotify(String from, Object toNotify) {
		//
		// Save the corresponding object.
		//
		forumviews_.put(from, toNotify);
	}

	/**
	 * Process and dispatch a message received from a client or 
	 * a GUI object.
	 * 
	 * @param inputCommand is a command to process.
	 */
	public synchronized void processCommand(String inputCommand[]) {
		//
		// post command
		// command[1] = forum name
		// command[2] = user name
		// command[3] = post
		//
		if ( inputCommand[0].equals("post") ) {
			//
			// Append the new message to the forum's text area.
			//
			((TextArea)forumviews_.get(inputCommand[1])).appendText(inputCommand[2] + ": " + inputCommand[3] + "\n");
		}

		//
		// add command
		// command[1] = forum name
		//
		else if ( inputCommand[0].equals("add") ) {
			//
			// Add the new forum name to the forum list.
			//
			((List)forumviews_.get("_FORUM_LIST_")).addItem(inputCommand[1]);
		}
	}

	//
	// Data members.
	//
	private Hashtable forumviews_ = new Hashtable();
}
