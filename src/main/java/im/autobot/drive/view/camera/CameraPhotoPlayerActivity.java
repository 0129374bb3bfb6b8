/*
 * Full-screen, swipeable photo viewer. One PhotoGallaryFragment per image is placed in mFragments,
 * and the pager shows them through ScreenSlidePagerAdapter. onCreate chooses the source from the
 * intent extras. A non-empty picList comes first. Otherwise the photo comes from a camera download
 * (the ADAS camera, or the other camera types), from a parking picture path, or from the phone's
 * local picture directory. Each setAdapter method fills mFragments, then sets a new adapter and
 * jumps to mCurrentPosition. The ADAS file to show is passed through the static sFileInfo rather
 * than the intent, so the matching startActivity overload must run before onCreate.
 */
package im.autobot.drive.view.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.quademex.adas.CameraADAS;
import com.quademex.adas.bean.ADASFileInfo;
import com.quademex.ait.camera.CameraAit;
import com.quademex.camera.Camera;

import im.autobot.drive.R;
import im.autobot.drive.common.AppConfig;
import im.autobot.drive.util.CameraUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CameraPhotoPlayerActivity extends FragmentActivity {

	final String TAG = getClass().getSimpleName();

	/**
	 * The adapter reads this list live for count and items. Each fill path sets a new adapter
	 * after adding, so the pager sees the new pages.
	 */
	List<Fragment> mFragments = new ArrayList<Fragment>();

	/**
	 * Set by the ADASFileInfo overload of startActivity and read by setAdapterCameraADAS. It is
	 * static, so it holds only the most recently started file.
	 */
	static ADASFileInfo sFileInfo;

	@Bind(R.id.pager) ViewPager mViewPager;
	/**
	 * Stays 0 except in setAdapterPhone, where it becomes the page index of the requested file.
	 */
	int mCurrentPosition;
	@Bind(R.id.progress_bar) ProgressBar mProgressBar;

	public static void startActivity(Context context, String fileName, boolean isFromCamera) {
		Intent intent = new Intent(context, CameraPhotoPlayerActivity.class);
		intent.putExtra("filePath", fileName);
		intent.putExtra("isFromCamera", isFromCamera);
		context.startActivity(intent);
	}

	/**
	 * Puts only filePath and isParkingPIC. onCreate then reads isFromCamera as false, so a true
	 * isParkingPIC leads to setAdapterParking.
	 */
	public static void startActivity(Context context, String fileName, boolean isFromCamera, boolean isParkingPIC) {
		Intent intent = new Intent(context, CameraPhotoPlayerActivity.class);
		intent.putExtra("filePath", fileName);
		intent.putExtra("isParkingPIC", isParkingPIC);
		context.startActivity(intent);
	}

	public static void startActivity(Context context, ADASFileInfo fileName, boolean isFromCamera) {
		Intent intent = new Intent(context, CameraPhotoPlayerActivity.class);
		intent.putExtra("isFromCamera", isFromCamera);
		sFileInfo = fileName;
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isFromCamera = getIntent().getBooleanExtra("isFromCamera", false);
		final String filePath = getIntent().getStringExtra("filePath");
		boolean isParkingPic = getIntent().getBooleanExtra("isParkingPIC", false);

		// A non-empty picList overrides every other extra; an empty or missing one falls through
		// to the flag checks.
		ArrayList<String> picList = getIntent().getStringArrayListExtra("picList");

		setContentView(R.layout.activity_cameraphotoplayer);

		ButterKnife.bind(this);

		if(null != picList && picList.size() > 0)
			setAdapterPicList(picList);
		else {
			if(isFromCamera) {
				// For camera photos, the ADAS selection takes precedence. Every other case
				// downloads filePath through setAdapterCamera.
				if(CameraUtils.isCameraADASSelected())
					setAdapterCameraADAS();
				else
					setAdapterCamera(filePath);
			} else if(isParkingPic) {
				setAdapterParking(filePath);
			} else {
				setAdapterPhone(filePath);
			}
		}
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

	/**
	 * Adds one page per path, in list order, and opens on the first page because mCurrentPosition
	 * is 0.
	 */
	void setAdapterPicList(ArrayList<String> picList) {
		for(int i = 0; i < picList.size(); i++) {
			PhotoGallaryFragment fragment = new PhotoGallaryFragment();
			fragment.setAsset(picList.get(i));
			mFragments.add(fragment);
		}

		ScreenSlidePagerAdapter mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(mCurrentPosition);
	}

	void setAdapterParking(String filePath) {
		PhotoGallaryFragment fragment = new PhotoGallaryFragment();
		fragment.setAsset(filePath);

		mFragments.add(fragment);

		ScreenSlidePagerAdapter mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(mCurrentPosition);
	}

	/**
	 * Lists the image files in DIR_CAMERA_PICTURE and groups them by the date string
	 * CameraRepository.getDataString derives from each name. Files whose name yields a null date
	 * are dropped. The groups are ordered by sortByKey and flattened into one page list.
	 */
	void setAdapterPhone(String filePath) {
		List<File> mPhoto;
		File file = new File(AppConfig.DIR_CAMERA_PICTURE);
		File[] files = file.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return (name.endsWith("JPG") || name.endsWith("png") || name.endsWith("PNG") || name.endsWith("jpg"));
			}
		});
		// listFiles returns null when the directory is missing or unreadable. The adapter is then
		// set with no pages.
		if(null != files) {
			mPhoto = Arrays.asList(files);

			// group the photos by the date taken from their file names
			HashSet<String> key = new HashSet<>();
			Map<String, List<File>> map = new HashMap<>();
			String date = "";
			for(int i = 0; i < mPhoto.size(); i++) {
				date = CameraRepository.getDataString(mPhoto.get(i).getName());
				if(null != date) {
					if(key.contains(date)) {
						map.get(date).add(mPhoto.get(i));
					} else {
						// The first file for a date creates that date's list; later files with the
						// same date are appended in listFiles order.
						key.add(date);
						List<File> mTemp = new ArrayList<File>();
						mTemp.add(mPhoto.get(i));
						map.put(date, mTemp);
					}
				}
			}

			// Page order follows the iteration order of the map that sortByKey returns.
			Map<String, List<File>> result = CameraRepository.sortByKey(map);

			mPhoto = new ArrayList<File>();
			for(Map.Entry<String, List<File>> entry : result.entrySet()) {
				mPhoto.addAll(entry.getValue());
			}

			for(int i = 0; i < mPhoto.size(); i++) {
				File photoFile = mPhoto.get(i);
				// The index is taken before the fragment is added, so it equals the page the match
				// gets. For example, with two pages already built, the matching file opens on page
				// 2.
				if(photoFile.getName().equals(filePath))
					mCurrentPosition = mFragments.size();
				if(photoFile.getName().endsWith("JPG") || photoFile.getName().endsWith("png") || photoFile.getName().endsWith("jpg")) {
					PhotoGallaryFragment fragment = new PhotoGallaryFragment();
					fragment.setAsset(AppConfig.DIR_CAMERA_PICTURE + photoFile.getName());
					mFragments.add(fragment);
				}
			}
		}
		ScreenSlidePagerAdapter mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(mCurrentPosition);
	}

	void setAdapterCameraADAS() {
		// Cleared for the whole download and set back to true only when the download succeeds;
		// after a failure it stays false.
		CameraADAS.sIsPerformHeart = false;
		mProgressBar.setVisibility(View.VISIBLE);
		new Thread() {
			@Override
			public void run() {
				mProgressBar.setVisibility(View.VISIBLE);
				// No observeOn is applied, so the callback runs on a CameraADAS.sExecuter thread;
				// that is why the UI work below is posted with runOnUiThread.
				CameraADAS.getInstance().reqFileDownload(sFileInfo, AppConfig.DIR_CACHE)
						.subscribeOn(Schedulers.from(CameraADAS.sExecuter))
						.subscribe(new Action1<Boolean>() {
							@Override
							public void call(final Boolean isSuccess) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if(isSuccess) {
											CameraADAS.sIsPerformHeart = true;
											mProgressBar.setVisibility(View.GONE);
											PhotoGallaryFragment fragment = new PhotoGallaryFragment();
											// The downloaded file is read from DIR_CACHE under
											// sFileInfo's file name.
											fragment.setAsset(AppConfig.DIR_CACHE + sFileInfo.getFileName());
											mFragments.add(fragment);
											ScreenSlidePagerAdapter mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
											mViewPager.setAdapter(mPagerAdapter);
											mViewPager.setCurrentItem(mCurrentPosition);
										} else {
											// On failure the progress bar stays visible and the
											// pager gets no adapter.
											Toast.makeText(CameraPhotoPlayerActivity.this, R.string.camera_camera_connect_failed, Toast.LENGTH_SHORT).show();
										}
									}
								});
							}
						});
			}
		}.start();
	}

	void setAdapterCamera(final String filePath) {
		mProgressBar.setVisibility(View.VISIBLE);
		if(CameraUtils.isCameraSelected()) {
			// Camera paths use backslashes. For example, "DCIM\IMG1.JPG" gives "IMG1.JPG", and a
			// path with no backslash gives lastIndexOf -1 plus 1, which is 0, keeping the whole
			// string.
			final String temp = filePath.substring(filePath.lastIndexOf("\\") + 1);
			Camera.downloadFile(filePath, AppConfig.DIR_CACHE)
					.subscribeOn(Schedulers.from(Camera.sDownloadExecuter))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean isDownloaded) {
							mProgressBar.setVisibility(View.GONE);
							PhotoGallaryFragment fragment = new PhotoGallaryFragment();
							fragment.setAsset(AppConfig.DIR_CACHE + temp);
							mFragments.add(fragment);
							ScreenSlidePagerAdapter mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
							mViewPager.setAdapter(mPagerAdapter);
							mViewPager.setCurrentItem(mCurrentPosition);
						}
					});
		} else {
			// Taken for any selection other than the first camera type. Only the part after the
			// last '/' is passed to CameraAit.downloadFile, whereas Camera.downloadFile gets the
			// full path.
			final String temp = filePath.substring(filePath.lastIndexOf("/") + 1);
			CameraAit.downloadFile(temp, AppConfig.DIR_CACHE)
					.subscribeOn(Schedulers.from(CameraAit.sExecuter))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean isDownloaded) {
							mProgressBar.setVisibility(View.GONE);
							PhotoGallaryFragment fragment = new PhotoGallaryFragment();
							fragment.setAsset(AppConfig.DIR_CACHE + temp);
							mFragments.add(fragment);
							ScreenSlidePagerAdapter mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
							mViewPager.setAdapter(mPagerAdapter);
							mViewPager.setCurrentItem(mCurrentPosition);
						}
					});
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning true marks every menu item as handled without doing anything.
		return true;
	}

	/**
	 * Serves pages straight from mFragments; FragmentPagerAdapter keeps the fragments it has
	 * created in the fragment manager.
	 */
	private class ScreenSlidePagerAdapter extends FragmentPagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
	}
}
