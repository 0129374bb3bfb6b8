/*
 * Lists the phone's contacts with an index letter, sorted by pinyin. The user can filter them by
 * typing, jump to a letter with the side bar, and call a contact by tapping it. init loads the
 * contacts, rebuilds each one with its letter, and sorts them. It then chooses what the list
 * shows: only names containing the "result" extra when started with "FromSound", or else every
 * contact. mAdapter is the shared state: the search box replaces it, while the side bar and item
 * taps read from whichever adapter is current. A change of configuration rebuilds the whole
 * screen.
 */
package im.autobot.drive.view.call;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.quademex.autobot.view.drivenew.Contact;

import im.autobot.drive.R;
import im.autobot.drive.adapter.ListViewContactAdapter;
import im.autobot.drive.ui.LogEditTextNoUnderline;
import im.autobot.drive.ui.SideBar;
import im.autobot.drive.util.CharacterParser;
import im.autobot.drive.util.ContentProviderUtils;
import im.autobot.drive.util.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactActivity extends Activity implements AdapterView.OnItemClickListener {

    private LogEditTextNoUnderline mText;
    private ListView mLv;
    /**
     * Replaced on every change to the search text, so row positions always refer to the list
     * currently shown.
     */
    private ListViewContactAdapter mAdapter;

    private TextView mBg;
    private TextView mHint;
    private TextView mTitleTV;
    /**
     * Keeps the full sorted list. The search filter always scans this list, not the adapter.
     */
    private List<Contact> mContacts = null;
    private SideBar mSideBar;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // The letter side bar is shown only in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mSideBar.setVisibility(View.GONE);
        } else {
            mSideBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Can run more than once, because onConfigurationChanged calls it again. Each run reloads
     * contacts, finds fresh views and attaches new listeners.
     */
    private void init() {
        setContentView(R.layout.activity_contact);
        mText = (LogEditTextNoUnderline) findViewById(R.id.contact_search);
        mText.clearFocus();
        mLv = (ListView) findViewById(R.id.listView_contact);
        mTitleTV = (TextView) findViewById(R.id.tv_title);
        mTitleTV.setText(R.string.all_call);
        mBg = (TextView) findViewById(R.id.contact_bg);
        mHint = (TextView) findViewById(R.id.contact_show);
        mContacts = ContentProviderUtils.loadContacts(this);

        mSideBar = (SideBar) findViewById(R.id.car_choose_sideBar);

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        // Each contact is rebuilt with its name, number and an index letter. The letter is the first
        // pinyin character in upper case, or "#" when it is not A to Z. For example, "张三" gives
        // "Z" and "123" gives "#". An empty name would make substring(0, 1) throw.
        List<Contact> list = new ArrayList<Contact>();
        for (int i = 0; i < mContacts.size(); i++) {
            Contact sortModel = new Contact();
            sortModel.setName(mContacts.get(i).getName());
            sortModel.setPhoneNum(mContacts.get(i).getPhoneNum());
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(mContacts.get(i).getName().toString());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetter(sortString.toUpperCase());
            } else {
                sortModel.setLetter("#");
            }
            list.add(sortModel);
        }
        // Swaps the loaded entries for the rebuilt ones in the same list object, so every later
        // read sees contacts that have a letter set.
        mContacts.clear();
        mContacts.addAll(list);

        // Filtered lists are built by scanning mContacts in order, so they keep this sort.
        Collections.sort(mContacts, pinyinComparator);

        if (getIntent().getBooleanExtra("FromSound", false)) {
            List<Contact> concats = new ArrayList<Contact>();
            String result = getIntent().getStringExtra("result");
            // The title shows the search text in quotes, for example "张". Names are matched by
            // substring against result + "", so a null extra becomes the text "null".
            mTitleTV.setText("\"" + result + "\"");
            for (int i = 0; i < mContacts.size(); i++) {
                if (mContacts.get(i).getName().contains(result + "")) {
                    concats.add(mContacts.get(i));
                    System.out.println("======");
                }
            }
            mAdapter = new ListViewContactAdapter(concats, this);
        } else {
            mAdapter = new ListViewContactAdapter(mContacts, this);
        }

        mText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A case-sensitive substring filter over the full list. Empty text matches every
                // name and restores all contacts, including after a "FromSound" start.
                List<Contact> concats = new ArrayList<Contact>();
                for (int i = 0; i < mContacts.size(); i++) {
                    if (mContacts.get(i).getName().contains(s.toString())) {
                        concats.add(mContacts.get(i));
                    }
                }
                mAdapter = new ListViewContactAdapter(concats, ContactActivity.this.getBaseContext());
                mLv.setAdapter(mAdapter);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The letter overlay is hidden as soon as typing begins.
                mBg.setVisibility(View.INVISIBLE);
                mHint.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                mBg.setVisibility(View.INVISIBLE);
                mHint.setVisibility(View.INVISIBLE);
            }
        });

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The large letter overlay shows the touched letter only while mSideBar.isTouch is
                // above zero; otherwise it is hidden.
                if (mSideBar.isTouch > 0) {
                    mBg.setVisibility(View.VISIBLE);
                    mHint.setVisibility(View.VISIBLE);
                    mHint.setText(s);
                } else {
                    mBg.setVisibility(View.INVISIBLE);
                    mHint.setVisibility(View.INVISIBLE);
                }
                // 该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mLv.setSelection(position);
                }

            }
        });

        // The overlay starts hidden until the side bar is touched.
        mBg.setVisibility(View.INVISIBLE);
        mHint.setVisibility(View.INVISIBLE);
        mLv.setAdapter(mAdapter);

        mLv.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the screen from scratch, so the typed search text and the scroll position are
        // lost, and the contacts are loaded again.
        setContentView(R.layout.activity_contact);
        init();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mSideBar.setVisibility(View.GONE);
        } else {
            mSideBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The number is read from the tapped row of the list shown. ACTION_CALL dials straight
        // away, which needs the call-phone permission.
        String phoneNum = mAdapter.getItem(position).getPhoneNum();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The stored number is appended after "tel:" exactly as it was read.
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }
}
