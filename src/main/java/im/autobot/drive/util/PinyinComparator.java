package im.autobot.drive.util;

import com.quademex.autobot.view.drivenew.Contact;

import java.util.Comparator;

/**
 * Orders contacts by their index letter, A to Z, with "#" after them.
 */
public class PinyinComparator implements Comparator<Contact> {

	@Override
	public int compare(Contact a, Contact b) {
		boolean aOther = "#".equals(a.getLetter());
		boolean bOther = "#".equals(b.getLetter());
		if (aOther != bOther) {
			return aOther ? 1 : -1;
		}
		return a.getLetter().compareTo(b.getLetter());
	}
}
