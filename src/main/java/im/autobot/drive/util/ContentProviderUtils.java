/*
 * Queries the contacts provider's phone rows for name and number, builds one Contact per row, and
 * closes the cursor after the loop.
 */
package im.autobot.drive.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.quademex.autobot.view.drivenew.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts.
 */
public class ContentProviderUtils {

	/** One entry per phone number, with the contact's name. */
	public static List<Contact> loadContacts(Context context) {
		List<Contact> contacts = new ArrayList<Contact>();
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, null);
		// A null cursor yields an empty list, so callers never receive null.
		if (cursor == null) {
			return contacts;
		}
		// A contact with two numbers has two rows and so yields two entries with the same name.
		while (cursor.moveToNext()) {
			Contact contact = new Contact();
			contact.setName(cursor.getString(0));
			contact.setPhoneNum(cursor.getString(1));
			contacts.add(contact);
		}
		cursor.close();
		return contacts;
	}
}
