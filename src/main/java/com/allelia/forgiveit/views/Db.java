/*
 * Process-wide singleton that writes a list of Messages into SnappyDB under the messages key,
 * replacing what Splash stored there; a SnappyDB error is only printed and not passed on.
 */
package com.allelia.forgiveit.views;

import android.content.Context;

import com.allelia.forgiveit.login.Messages;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.List;

public class Db {
	private static final Db ourInstance = new Db();

	public static Db getInstance() {
		return ourInstance;
	}

	private Db() {
	}

	public void InsertMessages(Context context, List<Messages> messages) {

		try {
			DB snappydb = DBFactory.open(context);
			snappydb.put("messages", messages.toArray());
			snappydb.close();
		} catch (SnappydbException e) {
			e.printStackTrace();
		}
	}
}
