/*
 * Home screen that shows one list of feature rows in both a ListView and a Gallery through a
 * single adapter, and opens the camera, navigation, music or call screen when a row is clicked.
 * initData builds the row maps once, choosing a five-row layout in China or a three-row layout
 * elsewhere, and records sNum and sRange so later index arithmetic finds the same row in either
 * layout. onResume rewrites the camera and music status text in those maps. In the China layout a
 * location-based weather request fills the first row.
 */
package im.autobot.drive.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.quademex.autobot.view.drivenew.DriveActLans;
import com.quademex.camera.Camera;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import im.autobot.drive.R;
import im.autobot.drive.adapter.ListViewMainAdapter;
import im.autobot.drive.common.AppContext;
import im.autobot.drive.common.OnCurrentLocationFixed;
import im.autobot.drive.service.MusicPlayerService;
import im.autobot.drive.util.CameraUtils;
import im.autobot.drive.util.MapUtils;
import im.autobot.drive.util.SharedPreferenceUtils;
import im.autobot.drive.util.Tools;
import im.autobot.drive.util.WeatherUtils;
import im.autobot.drive.view.call.CallActivity;
import im.autobot.drive.view.camera.CameraIndexActivity;
import im.autobot.drive.view.gps.MapViewActivity;
import im.autobot.drive.view.music.MusicPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 主界面
 */
@SuppressWarnings("deprecation")
public class MainActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Row models shared by both views; each map holds the keys name, state, img, des1 and des2,
	 * and edits only appear after notifyDataSetChanged.
	 */
	List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
	ListViewMainAdapter mAdapter;
	AppContext mContext;

	private boolean isInChina;// app 是否运行在中国

	@Bind(R.id.listview)
	ListView mListView;
	@Bind(R.id.tv_title)
	TextView mTitleMA;
	@Bind(R.id.iv_float)
	ImageView mFloatIV;
	@Bind(R.id.gridview)
	Gallery mGallery;

	private PowerManager.WakeLock mWakeLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// 如果在中国并且没有显示引导页，则启动引导页
		if (!Tools.IsAppGuide(this) && Tools.isInChina(this)) {
			// startActivity returns at once, so the setup below still runs and this screen stays
			// beneath the guide page.
			startActivity(new Intent(this, AppGuideActivity.class));// 启动引导页面
		}

		// Must follow setContentView, since the binder looks up each field's id in the inflated
		// layout.
		ButterKnife.bind(this);

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			island = false;
		} else {
			// 竖屏
			island = false;
		}

		mTitleMA.setText(R.string.cheche_drive);
		mContext = (AppContext) getApplication();

		// initData reads this field to choose the row layout, so it has to be set first.
		isInChina = Tools.isInChina(mContext);

		// 生成数据
		initData();

		// 添加适配器
		mAdapter = new ListViewMainAdapter(this, mData);
		// One adapter over one mData list serves both views, so a status change shows in each of
		// them.
		mListView.setAdapter(mAdapter);
		mGallery.setAdapter(mAdapter);

		// 设置选择到中间点
		mGallery.setSelection(1073741825 - sRange);
		// sRange is subtracted from the same start index in both views, so the start moves back by
		// one in the three-row layout.
		mListView.setSelection(1073741825 - sRange);

		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int i,
									   long l) {
				mAdapter.setSelected(i);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		mGallery.setOnItemClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					centerSelectionInListView();
				}
			}

			// Estimates the middle visible row, e.g. first visible 10 with 5 visible gives 10 +
			// 5/2 = 12; centering uses it once scrolling stops.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// 表示屏幕中间的条目
				mSelectItem = firstVisibleItem + visibleItemCount / 2;
			}
		});

		mFloatIV.setOnClickListener(this);

		if (Tools.isInChina(this)
				&& !SharedPreferenceUtils.getAppSetting(
				MainActivity.this, "PromptOfUser", false)) {
			// Shown while the PromptOfUser setting is false; this class never sets it to true.
			Tools.showPromptDialog(this);
		}
	}

	/**
	 * Rebuilds the views without restarting the activity: the layout is inflated and bound again
	 * and a new adapter wraps the existing mData. initData is not called because it appends rows
	 * and would duplicate them, which is also why the floating button is hidden here directly.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			island = false;
		} else {
			// 竖屏
			island = false;
		}

		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		mTitleMA.setText(R.string.cheche_drive);
		mContext = (AppContext) getApplication();

		isInChina = Tools.isInChina(mContext);

		// 添加适配器
		mAdapter = new ListViewMainAdapter(this, mData);
		mListView.setAdapter(mAdapter);
		mGallery.setAdapter(mAdapter);

		// 设置选择到中间点
		mGallery.setSelection(1073741825 - sRange);
		mListView.setSelection(1073741825 - sRange);

		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int i,
									   long l) {
				mAdapter.setSelected(i);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		mGallery.setOnItemClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					centerSelectionInListView();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// 表示屏幕中间的条目
				mSelectItem = firstVisibleItem + visibleItemCount / 2;
			}
		});

		if (!Tools.isInChina(mContext)) {
			mFloatIV.setVisibility(View.GONE);
		}
		mFloatIV.setOnClickListener(this);
	}

	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		// Compares the server's versionCode with the installed package's and shows the dialog only
		// when the server value is larger, e.g. installed 12 against server 13. Network errors are
		// dropped; parse and package lookup failures are only printed.
		OkHttpUtils.get()//
				.url("http://updates.example/server/auto/version.php")//
				.build()//
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							String updateMessage = object
									.optString("updateMessage");
							final String url = object.optString("url");
							// optInt gives 0 when the key is missing or not a number, and the
							// dialog then never appears.
							int versionCode = object.optInt("versionCode");
							if (mContext.getPackageManager().getPackageInfo(
									mContext.getPackageName(), 0).versionCode < versionCode) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										MainActivity.this);
								builder.setTitle(getString(R.string.app_update));
								builder.setMessage(null);
								builder.setPositiveButton(
										getString(R.string.sure),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												startActivity(new Intent(
														Intent.ACTION_VIEW,
														Uri.parse(url)));
											}
										});
								builder.setNegativeButton(
										getString(R.string.cancel_), null);
								builder.setCancelable(true);
								builder.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Position to centre and highlight; written by onScroll and onItemClick, read later by the
	 * posted centering task.
	 */
	int mSelectItem = 2;

	/**
	 * Appends rows, so it must run only once on an empty mData; the indices below assume that.
	 */
	private void initData() {
		// 添加数据
		String[] names = new String[] { getString(R.string.camera_camera),
				getString(R.string.camera_camera), getString(R.string.navigation),
				getString(R.string.music), getString(R.string.call) };
		Integer[] imgIds = new Integer[] { R.drawable.btn_weather,
				R.drawable.btn_video, R.drawable.btn_gps, R.drawable.btn_music,
				R.drawable.btn_phone, };

		// 国外
		String[] names2 = new String[] { getString(R.string.camera_camera), getString(R.string.music), getString(R.string.call) };
		Integer[] imgIds2 = new Integer[] { R.drawable.btn_video,
				R.drawable.btn_music, R.drawable.btn_phone, };

		// China layout: five rows with weather at index 0, so sRange 0 makes row index equal the
		// case number in onItemClick.
		if (isInChina) {
			sNum = imgIds.length;
			sRange = 0;
			for (int i = 0; i < imgIds.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", names[i]);
				map.put("state", null);
				map.put("img", imgIds[i]);
				map.put("des1", null);
				map.put("des2", null);
				mData.add(map);
			}

			// 读取已保存的天气
			SharedPreferences sp = SharedPreferenceUtils
					.getAppSharedPreference(AppContext.getInstance());
			long last = sp.getLong("weather_time", 0L);
			// A zero weather_time means no weather was saved; the placeholders keep row 0 from
			// showing empty text until loadWeather answers.
			if (last != 0) {
				mData.get(0).put("des1", sp.getString("weather_temp", "0°"));
				mData.get(0).put("des2",
						sp.getString("weather_temp_range", "0°~0°"));
				String city = sp.getString("weather_qualityLevel", "");
				if (!"".equals(city)) {
					mData.get(0).put("state", city);
				} else {
					mData.get(0)
							.put("state", sp.getString("weather_citynamecn", "city"));
				}
				mData.get(0).put("name",
						sp.getString("weather_condition", "weather"));
			} else {
				// 避免天气无法显示
				mData.get(0).put("des1", "0°");
				mData.get(0).put("des2", "0°~0°");
				mData.get(0).put("state", "city");
				mData.get(0).put("name", "weather");
			}
		} else {

			// 国外将悬浮按钮隐藏掉
			mFloatIV.setVisibility(View.GONE);
			// Abroad layout: three rows and no weather row, so sRange 1 shifts every index down:
			// camera is row 0, music row 1, call row 2.
			sNum = imgIds2.length;
			sRange = 1;
			for (int i = 0; i < imgIds2.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", names2[i]);
				map.put("state", null);
				map.put("img", imgIds2[i]);
				map.put("des1", null);
				map.put("des2", null);
				mData.add(map);
			}
		}

		// 1 - sRange is the camera row in either layout, and the music row is 3 - 0 = 3 in China
		// or 2 - 1 = 1 abroad.
		mData.get(1 - sRange).put("state", getString(R.string.disconnected));
		if (Tools.isInChina(mContext))
			mData.get(3 - sRange).put("state", getString(R.string.unplaying));
		else
			mData.get(2 - sRange).put("state", getString(R.string.unplaying));

		// 天气
		loadWeather();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The camera row shows connected whenever CameraUtils.isWIFIConnected is true, and
		// disconnected otherwise, on every resume.
		if (CameraUtils.isWIFIConnected()) {
			mData.get(1 - sRange).put("state", getString(R.string.connected));
			if (!isBuildShow
					&& Camera.sIPAddRaw.equals(Camera.sIPAdd)
					&& !SharedPreferenceUtils.getAppSetting(mContext,
					"AP_3G", false)) {
				// isBuildShow only goes from false to true, so this branch is taken at most once
				// per activity instance.
				isBuildShow = true;
			}
		} else {
			// Without Wi-Fi the AP_3G setting is reset to false, so the check above can pass again
			// on a later connection.
			SharedPreferenceUtils.saveAppSetting(mContext, "AP_3G",
					false);
			mData.get(1 - sRange).put("state", getString(R.string.disconnected));
		}

		// 播放状态图标
		if (MusicPlayerService.mPlayer != null
				&& MusicPlayerService.mPlayer.isPlaying()) {
			// Reads the service's static player directly; a null player counts as not playing.
			if (Tools.isInChina(mContext))
				mData.get(3 - sRange).put("state", getString(R.string.playing));
			else
				mData.get(2 - sRange).put("state", getString(R.string.playing));
		} else {
			if (Tools.isInChina(mContext))
				mData.get(3 - sRange).put("state", getString(R.string.unplaying));
			else
				mData.get(2 - sRange).put("state", getString(R.string.unplaying));
		}

		// 如果不在中国，则将悬浮按钮隐藏掉
		if (!Tools.isInChina(mContext)) {
			mFloatIV.setVisibility(View.GONE);
		}

		// The maps are edited in place, so the views change only after this call.
		mAdapter.notifyDataSetChanged();

		// 友盟 部分1
		MobclickAgent.onResume(this);
	}

	/**
	 * Runs only in the China layout, where row 0 is the weather row. A fix with latitude 0 counts
	 * as no fix and the last saved lat/lng are used instead; if none were saved, no request is
	 * made and the row keeps its text.
	 */
	private void loadWeather() {
		if (isInChina) {
			MapUtils.getCurrentLocationGD(mContext,
					new OnCurrentLocationFixed() {

						@Override
						public void OnCurrentLocationFixed(Location location) {
							if (location != null
									&& location.getLatitude() != 0) {
								String lat = location.getLatitude() + "";
								String lng = location.getLongitude() + "";
								initWeather(lat, lng);
							} else {
								// 获取最后保存的位置
								SharedPreferences sp = SharedPreferenceUtils
										.getAppSharedPreference(mContext);
								String lat = sp.getString("lat", "");
								String lng = sp.getString("lng", "");
								if (!"".equals(lat)) {
									initWeather(lat, lng);
								}
							}
						}

						private void initWeather(String lat, String lng) {
							// Fetched on the IO scheduler and delivered on the main thread, so
							// mData and the adapter are touched only on the UI thread.
							WeatherUtils
									.getWeatherObservable(mContext, lat,
											lng)//
									.subscribeOn(Schedulers.io())//
									.observeOn(AndroidSchedulers.mainThread())//
									.subscribe(new Action1<Map<String, String>>() {

										@Override
										public void call(
												Map<String, String> t) {
											mData.get(0)
													.put("des1",
															t.get("temp"));
											mData.get(0)
													.put("des2",
															t.get("temp_range"));
											String d = t.get("qualityLevel");
											// Air-quality level is preferred for the state line;
											// the city name is used when it is null or empty.
											if (d == null || "".equals(d)) {
												mData.get(0)
														.put("state",
																t.get("citynamecn"));
											} else {
												mData.get(0).put("state", d);
											}

											mData.get(0).put("name",
													t.get("condition"));

											mAdapter.notifyDataSetChanged();

											// 保存天气
											WeatherUtils.saveWeather(t);
										}
									});
						}
					});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟 部分2
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private boolean island = false;// 是否为横屏模式

	private boolean isBuildShow;

	/**
	 * Row count and index shift of the current layout, set by initData and used by onItemClick and
	 * the status updates.
	 */
	private int sNum = 5;
	private int sRange = 0;

	// ListView中将选中项滚动到中间
	private void centerSelectionInListView() {
		// Posted to the list's message queue, so it runs later on the UI thread after the current
		// callback. The offset centres the row: an 800-high list with 200-high rows puts it 300
		// from the top over 500 ms. With no children getChildAt(0) is null, and the exception is
		// swallowed.
		mListView.post(new Runnable() {
			public void run() {
				try {
					mAdapter.setSelected(mSelectItem);
					int listViewHeight = mListView.getHeight();
					int childHeight = mListView.getChildAt(0).getHeight();
					mListView.smoothScrollToPositionFromTop(mSelectItem,
							listViewHeight / 2 - childHeight / 2, 500);
				} catch (Exception e) {
					// 列表尚无子项时忽略
				}
			}
		});
	}

	/**
	 * 点击悬浮按钮事件
	 */
	@Override
	public void onClick(View v) {
		// 语音搜索,直接跳转到搜索页,从首页进入
		startActivity(new Intent(this, SoundSearchActivity.class)
				.putExtra("FromMain", true));
	}

	/**
	 * The position is folded into the layout by position % sNum + sRange: in China position 7
	 * gives 7 % 5 + 0 = 2 (navigation), abroad 7 % 3 + 1 = 2 (music). A result of 0, the weather
	 * row, matches no case and opens nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		mSelectItem = position;
		centerSelectionInListView();
		if (Tools.isInChina(mContext)) {// 如果是中国版
			// Chosen by Tools.isInChina at click time, not by the isInChina field that built the
			// rows, so both must agree for cases to match rows.
			switch (position % sNum + sRange) {
				case 1:
					// 车摄像头开启
					if (island) {
						// The "to" extra pairs each target with DriveActLans: 1 camera, 0
						// navigation, 2 music, 3 call.
						startActivity(new Intent(this, DriveActLans.class).putExtra("to", 1));
						break;
					}
					startActivity(new Intent(this, CameraIndexActivity.class));

					break;
				case 2:
					// GPS导航开启
					if (island) {
						startActivity(new Intent(this, DriveActLans.class).putExtra("to", 0));
						break;
					}
					startActivity(new Intent(this, MapViewActivity.class));
					break;
				case 3:
					// 音乐打开
					if (island) {
						startActivity(new Intent(this, DriveActLans.class).putExtra("to", 2));
						break;
					}
					startActivity(new Intent(this, MusicPlayActivity.class));
					break;
				case 4:
					// 打开免提电话
					if (island) {
						startActivity(new Intent(this, DriveActLans.class).putExtra("to", 3));
						break;
					}
					startActivity(new Intent(this, CallActivity.class));
					break;
			}
		} else {
			switch (position % sNum + sRange) {
				case 1:
					// 车摄像头开启
					if (island) {
						startActivity(new Intent(this, DriveActLans.class).putExtra("to", 1));
						break;
					}
					startActivity(new Intent(this, CameraIndexActivity.class));

					break;
				case 2:
					// 音乐打开
					if (island) {
						startActivity(new Intent(this, DriveActLans.class).putExtra("to", 2));
						break;
					}
					startActivity(new Intent(this, MusicPlayActivity.class));
					break;
				case 3:
					// 打开免提电话
					if (island) {
						startActivity(new Intent(this, DriveActLans.class).putExtra("to", 3));
						break;
					}
					startActivity(new Intent(this, CallActivity.class));
					break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(1, 1, 1, getString(R.string.about)
				+ getString(R.string.app_name));
		return true;
	}

	/**
	 * Returns true for every item, so none reaches the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 1:
				startActivity(new Intent(this, AboutAppActivity.class));
				break;
		}
		return true;
	}
}
