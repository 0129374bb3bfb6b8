/*
 * Shows the phone mode of the dashboard. onCreateView loads the phone's contacts once into a list
 * and calls the number of a tapped entry at once. onClickListener is called by the host with a
 * button position and opens the matching screen. The adapter field is shared between the list and
 * its click handler.
 */
package com.quademex.autobot.view.drivenew;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import im.autobot.drive.R;
import im.autobot.drive.activity.SoundSearchActivity;
import im.autobot.drive.adapter.ListViewContactAdapter;
import im.autobot.drive.util.ContentProviderUtils;
import im.autobot.drive.view.call.ContactActivity;
import im.autobot.drive.view.call.OftenActivity;
import im.autobot.drive.view.call.RecentActivity;

/**
 * The dashboard's phone mode: the contacts, a tap calling one, and the host's five buttons
 * (LansConstant.CONTACTSTEXT): frequent, recent, voice dialling, the dial pad and all contacts.
 */
public class ContactsFragmentLans extends Fragment {

	/**
	 * Kept so the click handler can look up the tapped contact by position.
	 */
	private ListViewContactAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_drive_contacts_lans, container, false);
		ListView list = (ListView) view.findViewById(R.id.lv_contacts);
		list.setEmptyView(view.findViewById(R.id.tv_empty));
		// Contacts are loaded only when the view is created; later changes appear only after it is
		// recreated.
		mAdapter = new ListViewContactAdapter(ContentProviderUtils.loadContacts(getActivity()), getActivity());
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ACTION_CALL places the call with no confirmation step, which needs the
				// CALL_PHONE permission.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mAdapter.getItem(position).getPhoneNum())));
			}
		});
		return view;
	}

	public void onClickListener(int position) {
		// The position is reduced modulo the number of button labels, so a position from a
		// repeating list maps back onto a button: with five labels, position 12 gives 2, voice
		// dialling. A negative position gives a negative remainder and falls to the default.
		switch (position % LansConstant.CONTACTSTEXT.length) {
			case 0:
				startActivity(new Intent(getActivity(), OftenActivity.class));
				break;
			case 1:
				startActivity(new Intent(getActivity(), RecentActivity.class));
				break;
			case 2:
				// Marks the launch with the extra FromCall set to true.
				startActivity(new Intent(getActivity(), SoundSearchActivity.class).putExtra("FromCall", true));
				break;
			case 3:
				// ACTION_DIAL with an empty number opens the dial pad without calling.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")));
				break;
			default:
				startActivity(new Intent(getActivity(), ContactActivity.class));
				break;
		}
	}
}
