package im.autobot.drive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quademex.autobot.view.drivenew.Contact;

import java.util.List;

import im.autobot.drive.R;

/**
 * Contacts, each with its number; the first of each index letter shows the letter above it. The
 * list is kept by reference, so a caller may refill it and call notifyDataSetChanged.
 */
public class ListViewContactAdapter extends BaseAdapter {

	private final List<Contact> mContacts;
	private final LayoutInflater mInflater;

	public ListViewContactAdapter(List<Contact> contacts, Context context) {
		mContacts = contacts;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mContacts.size();
	}

	@Override
	public Contact getItem(int position) {
		return mContacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The first position whose index letter is the given character, or -1. */
	public int getPositionForSection(int section) {
		for (int i = 0; i < mContacts.size(); i++) {
			String letter = mContacts.get(i).getLetter();
			if (letter != null && letter.charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : mInflater.inflate(R.layout.item_contact, parent, false);
		Contact contact = mContacts.get(position);
		TextView letter = (TextView) view.findViewById(R.id.tv_letter);
		boolean first = contact.getLetter() != null
				&& position == getPositionForSection(contact.getLetter().charAt(0));
		letter.setVisibility(first ? View.VISIBLE : View.GONE);
		letter.setText(contact.getLetter());
		((TextView) view.findViewById(R.id.tv_name)).setText(contact.getName());
		((TextView) view.findViewById(R.id.tv_phone)).setText(contact.getPhoneNum());
		return view;
	}
}
