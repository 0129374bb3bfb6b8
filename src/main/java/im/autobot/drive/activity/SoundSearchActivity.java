/*
 * Listens for one spoken command through the iFlytek recognizer and turns the recognized text into
 * an action: a map search, a navigation screen, a phone call, music playback or the camera screen.
 * onCreate wires the views, loads the contacts and starts listening if a network is judged
 * available. startVoice toggles listening. The listener's onResult strips punctuation, routes on
 * the FromMap and FromCall intent extras first, and then routes on keywords. Contact matches are
 * written into searchData, which the list adapter shares. isLand and isInChina choose the target
 * screen and the recognition language.
 */
package im.autobot.drive.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.umeng.analytics.MobclickAgent;
import com.quademex.autobot.view.drivenew.Contact;
import com.quademex.autobot.view.drivenew.DriveActLans;
import com.quademex.camera.Camera;

import de.greenrobot.event.EventBus;

import im.autobot.drive.R;
import im.autobot.drive.adapter.ListViewContactAdapter;
import im.autobot.drive.service.MusicPlayerService;
import im.autobot.drive.util.CameraUtils;
import im.autobot.drive.util.ContentProviderUtils;
import im.autobot.drive.util.SharedPreferenceUtils;
import im.autobot.drive.util.Tools;
import im.autobot.drive.util.XunFeiUtil;
import im.autobot.drive.view.call.CallActivity;
import im.autobot.drive.view.camera.CameraIndexActivity;
import im.autobot.drive.view.gps.MapViewActivity;
import im.autobot.drive.view.music.MusicPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音识别
 */
public class SoundSearchActivity extends Activity implements View.OnClickListener {
	/** 语音动画 **/
	private ImageView mVoiceIV;
	private ListView mListView;
	/**
	 * Loaded once in onCreate and searched by name substring in onResult.
	 */
	private List<Contact> mContacts = null;
	/** 翻译内容展示 **/
	private TextView mSoundShowTV, mDesShowTV;
	/** 语音动画 **/
	private Animation mAnimation;
	/** 语音识别 **/
	private SpeechRecognizer mSpeechRecognizer;
	/** 上下文 **/
	private Context mContext;
	private ListViewContactAdapter mAdapter;
	/**
	 * The adapter is built on this same list, so it is cleared and refilled in place rather than
	 * replaced, and list positions index into it.
	 */
	List<Contact> searchData = new ArrayList<Contact>();
	/**
	 * Recomputed in onCreate and each time startVoice begins a session.
	 */
	private boolean isNetworkConnected = true;
	private boolean isInChina = true;
	/**
	 * Selects DriveActLans when true and MapViewActivity otherwise as the navigation target.
	 */
	private boolean isLand = false;

	/** 讯飞回调监听器 **/
	private RecognizerListener mRecognizerListener = new RecognizerListener() {
		@Override
		public void onVolumeChanged(int volume, byte[] data) {}

		@Override
		public void onBeginOfSpeech() {
			mSoundShowTV.setText(R.string.speak);
		}

		@Override
		public void onEndOfSpeech() {
			mSoundShowTV.setText(R.string.prompt_processing);
		}

		@Override
		public void onResult(RecognizerResult result, boolean isLast) {
			// An empty result or a lone full stop returns early, skipping the cancel at the end of
			// this method.
			String text = XunFeiUtil.parseIatResult(result.getResultString());
			if (TextUtils.isEmpty(text) || "。".equals(text)) {
				return;
			}
			// Removes ASCII commas and full-width full stops and commas, so '回家。' becomes '回家' and
			// the exact-match checks below can succeed.
			String Content = text.replaceAll(",", "");
			Content = Content.replaceAll("。", "");
			Content = Content.replaceAll("，", "");
			System.out.println("=======result==" + Content);
			// FromMap is checked before FromCall, so when both extras are set the contact search
			// never runs.
			if (SoundSearchActivity.this.getIntent().getBooleanExtra("FromMap",
					false)) {
				// Drops the navigation verbs, so '导航去故宫' posts a search for '故宫' over EventBus and
				// closes this screen.
				Content = Content.replaceAll("导航", "").replaceAll("去", "")
						.replaceAll("到", "");
				EventBus.getDefault().post(new MapViewActivity.EventSearch(Content));
				SoundSearchActivity.this.finish();
			} else if (SoundSearchActivity.this.getIntent().getBooleanExtra(
					"FromCall", false)) {
				// 拨打电话
				Content = Content.replaceAll("给", "").replaceAll("打", "")
						.replaceAll("电话", "").replaceAll("呼叫", "");
				// Substring match on the name. An empty remainder matches every contact, because
				// contains("") is true.
				searchData.clear();
				for (int i = 0; i < mContacts.size(); i++) {
					if (mContacts.get(i).getName().contains("" + Content)) {
						searchData.add(mContacts.get(i));
					}
				}
				if (isInChina)
					mSoundShowTV.setText(getString(R.string.click_speek)
							+ "\n\"" + Content + "\"");
				// Several matches stay in the list for the user to tap. One match dials at once
				// and closes the screen. No match speaks a prompt and shows the usage hint.
				if (searchData.size() > 1)
					mDesShowTV.setVisibility(View.GONE);
				else if (searchData.size() == 1) {
					mDesShowTV.setVisibility(View.GONE);
					// 搜索拨打电话
					String number = searchData.get(0).getPhoneNum();
					Intent myScureIntent = new Intent();
					// ACTION_CALL places the call directly rather than opening the dialer, so it
					// needs the call permission.
					myScureIntent.setAction(Intent.ACTION_CALL);
					myScureIntent.addCategory(Intent.CATEGORY_DEFAULT);
					myScureIntent.setData(Uri.parse("tel:" + number));
					startActivity(myScureIntent);
					SoundSearchActivity.this.finish();
				} else {
					XunFeiUtil.speak(getString(R.string.no_search_result));
					if (isInChina)
						mSoundShowTV.setText(getString(R.string.click_speek)
								+ "\n\"" + Content + "\""
								+ getString(R.string.no_this_people));
					if (isInChina)
						mDesShowTV.setVisibility(View.VISIBLE);
				}
				mAdapter.notifyDataSetChanged();
			} else {
				mSoundShowTV.setText("\"" + Content + "\"");
				// Without a caller flag, keywords are tried in a fixed order: navigation, music,
				// calls, recorder, then any other text as a place search. Because '去' and '到' are
				// tested first, a phrase holding both '到' and '电话' is routed to navigation.
				if (Content.contains("导航") || Content.contains("去")
						|| Content.contains("到") || Content.contains("公司")
						|| Content.contains("回家") || Content.contains("工作")) {
					// Exact phrases take shortcuts. '导航' alone opens the map, and '回家' or
					// '公司'/'工作' pass 'home' or 'office' as the result.
					if (Content.equals("导航")) {
						startActivity(new Intent(SoundSearchActivity.this,
								MapViewActivity.class));
					} else if (Content.equals("回家")) {
						String addr = SharedPreferenceUtils.getAppSettingStr(
								mContext, "location_home_address", "");
						// An unset address only triggers a spoken reminder; the navigation screen
						// is still started.
						if (addr.equals(""))
							XunFeiUtil
									.speak(getString(R.string.set_home_first));
						if (isLand)
							startActivity(new Intent(SoundSearchActivity.this,
									DriveActLans.class).putExtra("result",
									"home").putExtra("to", 0));
						else
							startActivity(new Intent(SoundSearchActivity.this,
									MapViewActivity.class).putExtra("result",
									"home"));
					} else if (Content.equals("公司") || Content.equals("工作")) {
						String addr = SharedPreferenceUtils.getAppSettingStr(
								mContext, "location_company_address", "");
						if (addr.equals(""))
							XunFeiUtil
									.speak(getString(R.string.set_comp_first));
						if (isLand)
							startActivity(new Intent(SoundSearchActivity.this,
									DriveActLans.class).putExtra("result",
									"office").putExtra("to", 0));
						else
							startActivity(new Intent(SoundSearchActivity.this,
									MapViewActivity.class).putExtra("result",
									"office"));
					} else {
						// Other phrases become a destination once the verbs and '怎么' are dropped.
						// For example, '怎么去故宫' becomes '怎么故宫' and then '故宫'.
						Content = Content.replaceAll("导航", "").replaceAll("去",
								"").replaceAll("到", "");
						Content = Content.replaceAll("怎么", "");
						if (isLand)
							startActivity(new Intent(SoundSearchActivity.this,
									DriveActLans.class).putExtra("result",
									Content).putExtra("to", 0));
						else
							startActivity(new Intent(SoundSearchActivity.this,
									MapViewActivity.class).putExtra("result",
									Content));
					}
					SoundSearchActivity.this.finish();
				} else if (Content.contains("音乐") || Content.contains("听歌")) {
					// Starts the player service with AUTOPLAY before showing the player screen.
					startService(new Intent(mContext, MusicPlayerService.class)
							.putExtra("AUTOPLAY", true));
					startActivity(new Intent(mContext, MusicPlayActivity.class));
					SoundSearchActivity.this.finish();
				} else if (Content.contains("电话") || Content.contains("通讯录")
						|| Content.contains("打给") || Content.contains("呼叫")) {
					// The bare words open the call screen. Any other phrase is treated as a name
					// and matched the same way as in the FromCall branch.
					if (Content.equals("电话") || Content.equals("通讯录")) {
						mSoundShowTV.setText("\"" + Content + "\"");
						startActivity(new Intent(mContext, CallActivity.class)
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						SoundSearchActivity.this.finish();
					} else {
						Content = Content.replaceAll("给", "").replaceAll("打",
								"").replaceAll("电话", "").replaceAll("呼叫", "");
						searchData.clear();
						for (int i = 0; i < mContacts.size(); i++) {
							if (mContacts.get(i).getName().contains("" + Content)) {
								searchData.add(mContacts.get(i));
							}
						}
						if (isInChina)
							mSoundShowTV.setText(getString(R.string.click_speek)
									+ "\n\"" + Content + "\"");
						if (searchData.size() > 1)
							mDesShowTV.setVisibility(View.GONE);
						else if (searchData.size() == 1) {
							mDesShowTV.setVisibility(View.GONE);
							// 搜索拨打电话
							String number = searchData.get(0).getPhoneNum();
							Intent myScureIntent = new Intent();
							myScureIntent.setAction(Intent.ACTION_CALL);
							myScureIntent.addCategory(Intent.CATEGORY_DEFAULT);
							myScureIntent.setData(Uri.parse("tel:" + number));
							startActivity(myScureIntent);
							SoundSearchActivity.this.finish();
						} else {
							XunFeiUtil
									.speak(getString(R.string.no_search_result));
							if (isInChina)
								mSoundShowTV
										.setText(getString(R.string.click_speek)
												+ "\n\""
												+ Content
												+ "\""
												+ getString(R.string.no_this_people));
							if (isInChina)
								mDesShowTV.setVisibility(View.VISIBLE);
						}
						mAdapter.notifyDataSetChanged();
					}
				} else if (Content.contains("记录仪")
						|| Content.contains("行车记录仪")) {
					startActivity(new Intent(mContext, CameraIndexActivity.class));
					SoundSearchActivity.this.finish();
				} else {
					// Remaining non-empty text is sent as a place search. Text that was only
					// commas ends up empty here and just gets a prompt, and only when isInChina.
					if (!"".equals(Content)) {
						if (isLand)
							startActivity(new Intent(SoundSearchActivity.this,
									DriveActLans.class).putExtra("result",
									Content).putExtra("to", 0));
						else
							startActivity(new Intent(SoundSearchActivity.this,
									MapViewActivity.class).putExtra("result",
									Content));
						SoundSearchActivity.this.finish();
					} else if (isInChina) {
						mSoundShowTV.setText(getString(R.string.click_speek)
								+ "\n\"" + Content + "\"");
						XunFeiUtil
								.speak(getString(R.string.no_support_query));
					}
				}
			}
			// Every result that gets this far ends the recognizer session. The screen stays open
			// only where no branch called finish(), such as a name search with zero or several
			// matches.
			mVoiceIV.clearAnimation();
			mSpeechRecognizer.cancel();
		}

		@Override
		public void onError(SpeechError error) {
			// After any recognizer error the user must tap the voice icon to try again, because
			// nothing restarts listening here.
			mVoiceIV.clearAnimation();
			mSoundShowTV.setText(R.string.click_speek);
			XunFeiUtil.speak(getString(R.string.no_speak));
			mSpeechRecognizer.cancel();
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sound_recognize);
		// Orientation at creation sets the first navigation target; onConfigurationChanged keeps
		// it current afterwards.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			isLand = true;
		else
			isLand = false;
		mContext = this;
		// 语音动画
		mVoiceIV = (ImageView) findViewById(R.id.iv_voice);
		mSoundShowTV = (TextView) findViewById(R.id.tv_sound_show);
		mSoundShowTV.setText(R.string.tap_to_speak);
		mListView = (ListView) findViewById(R.id.listview);
		mDesShowTV = (TextView) findViewById(R.id.tv_des);
		// 语音动画
		mAnimation = AnimationUtils.loadAnimation(SoundSearchActivity.this,
				R.anim.scalespeaking);

		// Created with no init listener; startVoice sets the parameters before each session.
		mSpeechRecognizer = SpeechRecognizer.createRecognizer(this, null);

		mVoiceIV.setOnClickListener(this);

		// 加载联系人
		mContacts = ContentProviderUtils.loadContacts(SoundSearchActivity.this);
		// Shares searchData, so onResult only needs notifyDataSetChanged to show new matches.
		mAdapter = new ListViewContactAdapter(searchData, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表控件点击，自动打电话
				String number = searchData.get(position).getPhoneNum();
				Intent myScureIntent = new Intent();
				myScureIntent.setAction(Intent.ACTION_CALL);
				myScureIntent.addCategory(Intent.CATEGORY_DEFAULT);
				myScureIntent.setData(Uri.parse("tel:" + number));
				startActivity(myScureIntent);
			}

		});

		// 判断是否有网络
		if (CameraUtils.isWIFIConnected() && Camera.sIPAddRaw.equals(Camera.sIPAdd)) {
			isNetworkConnected = false;
		} else {
			isNetworkConnected = Tools.isNetworkConnected(mContext);
		}
		isInChina = Tools.isInChina(this);

		if (!isInChina) {
			mDesShowTV.setVisibility(View.INVISIBLE);
		}

		// Listening starts automatically on open only when a network is available; otherwise a
		// toast is shown and the user must tap.
		if (!isNetworkConnected) {
			Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT)
					.show();
		} else {
			startVoice();
		}
		// Usage hints are written only for the map and call modes; the general mode keeps the hint
		// from the layout.
		if (getIntent().getBooleanExtra("FromMap", false))
			mDesShowTV.setText("请这样说：\n1.导航去“故宫”\n2.去“故宫”\n3.导航到“故宫”");
		else if (getIntent().getBooleanExtra("FromCall", false))
			mDesShowTV.setText("请这样说：\n1.打电话给“张三”\n2.呼叫“张三”\n3.电话“张三”");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each resume because it picks the recognition language and decides whether
		// hints and prompts are shown.
		isInChina = Tools.isInChina(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops any session still running, so the listener does not update views after the screen
		// is gone.
		super.onDestroy();
		// 取消识别
		mSpeechRecognizer.cancel();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Keeps isLand current whenever an orientation change reaches this method, so later
		// navigation opens the matching screen.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			isLand = true;
		else
			isLand = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_voice:
			startVoice();
			break;
		default:
			break;
		}
	}

	private void startVoice() {
		// Acts as a toggle: a tap while listening stops recording and the animation instead of
		// starting a new session.
		if (mSpeechRecognizer.isListening()) {
			mVoiceIV.clearAnimation();
			mSpeechRecognizer.stopListening();
		} else {
			// The network is checked again for every session, since it may have changed since
			// onCreate.
			if (CameraUtils.isWIFIConnected() && Camera.sIPAddRaw.equals(Camera.sIPAdd)) {
				isNetworkConnected = false;
			} else {
				isNetworkConnected = Tools.isNetworkConnected(mContext);
			}
			if (!isNetworkConnected) {
				Toast.makeText(mContext, R.string.network_error,
						Toast.LENGTH_SHORT).show();
			} else {
				// 开始语音播放动画
				mVoiceIV.setAnimation(mAnimation);
				// 设置参数
				mSpeechRecognizer.setParameter("domain", "iat");
				// The language follows isInChina, zh_cn inside China and en_us otherwise, while
				// the accent is always set to mandarin.
				if (isInChina)
					mSpeechRecognizer.setParameter("language",
							"zh_cn");
				else
					mSpeechRecognizer.setParameter("language",
							"en_us");
				mSpeechRecognizer.setParameter("accent", "mandarin");

				mSpeechRecognizer.startListening(mRecognizerListener);
			}
		}
	}
}
