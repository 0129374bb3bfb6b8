/*
 * Queues camera files and downloads them one at a time on a background thread, writing each to a
 * .tmp file and renaming it when it completes. Tasks arrive through startService intents, or from
 * bound clients through MyBinder and then addTask, removeTask and startDownload. The thread takes
 * items from the head of mDownloadList and keeps the current one in mFileInfo. A main-thread
 * Handler carries progress-bar updates and ACTION_FILE_DOWNLOADING broadcasts that name the
 * previous and the current file. A static set of names already in the movie and picture folders
 * stops addTask from queueing files that are present.
 */
package im.autobot.drive.view.camera;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.quademex.adas.bean.ADASFileInfo;
import com.quademex.ait.camera.CameraAit;
import com.quademex.camera.Camera;
import com.quademex.camera.bean.File;

import im.autobot.drive.common.AppConfig;
import im.autobot.drive.util.CameraUtils;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DownloadFileService extends Service {
	static final String TAG = DownloadFileService.class.getName();
	/**
	 * Sent each time the current file changes, with extras FileNameOld and FileNameNew holding the
	 * names, or empty strings when there is no file.
	 */
	public static final String ACTION_FILE_DOWNLOADING =
			"com.quademex.autobot.view.camera.action_file_downloading";
	public static final String ACTION_FILE_START_DOWNLOAD =
			"com.quademex.autobot.view.camera.action_file_start_donwload";
	/**
	 * Filled by callers and drained by the download thread, which removes index 0 until the list
	 * is empty.
	 */
	List<FileInfo> mDownloadList;
	DownloadThread mDownloadThread;
	/**
	 * Percent of the current file, from 0 to 100, updated only while the file's reported size is
	 * above zero.
	 */
	int mProgress;
	FileInfo mFileInfo;
	/** 是否中止下载 */
	boolean mCancel = false;
	String mFileName;
	/** 显示文件下载进度的ProgressBar */
	ProgressBar mProgressBar;
	/** 绑定对象 */
	MyBinder mBinder = new MyBinder();
	static Handler sHandler;
	boolean mIsDownloading = false;
	/**
	 * Bare names, not paths, of the entries in the movie and picture folders, rebuilt from scratch
	 * on every refreshDownloadedFiles call.
	 */
	static HashSet<String> sDownloadedFileName;

	@Override
	public void onCreate() {
		super.onCreate();
		mDownloadList = new ArrayList<>();
		// Created in onCreate, so it posts to the main thread, and the background thread relies on
		// it for UI work and broadcasts.
		sHandler = new Handler();
		refreshDownloadedFiles();
	}

	public boolean isDownloading() {
		return mIsDownloading;
	}

	public static void startService(Context context, String name, String path, String destDir){
		Intent intent = new Intent(context, DownloadFileService.class);
		intent.putExtra("FileName",name);
		intent.putExtra("FilePath",path);
		intent.putExtra("DownloadPath",destDir);
		context.startService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		if (intent!=null){
			String name = intent.getStringExtra("FileName");
			String path = intent.getStringExtra("FilePath");
			String destDir = intent.getStringExtra("DownloadPath");
			// All three extras must be present, otherwise the command queues nothing and starts no
			// download.
			if (name!=null && path!=null && destDir!=null){
				FileInfo fileInfo = new FileInfo();
				File file = new File();
				file.setName(name);
				file.setPath(path);
				fileInfo.file = file;
				fileInfo.downloadDir = destDir;
				addTask(fileInfo);
				startDownload();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public void startDownload() {
		refreshDownloadedFiles();
		// At most one loop runs: a new thread starts only when none exists or the last one has
		// ended, so tasks added during a run are picked up by the running loop.
		if (mDownloadThread == null || !mDownloadThread.isAlive()) {
			mDownloadThread = new DownloadThread();
			mDownloadThread.start();
		}
		sendBroadcast(new Intent(ACTION_FILE_START_DOWNLOAD));
	}

	public void clearDownloadList(){
		mDownloadList.clear();
	}
	public List<FileInfo> getDownloadList() {
		return mDownloadList;
	}
	public FileInfo getCurrentDownloadingFileInfo() {
		return mFileInfo;
	}

	public void addTask(FileInfo fileInfo) {
		refreshDownloadedFiles();
		// A task is skipped if the folders hold its name as it is or with .mp4 or .png appended,
		// for example A001 is skipped when A001.mp4 exists.
		if (!sDownloadedFileName.contains(fileInfo.file.getName())
				&& !sDownloadedFileName.contains(fileInfo.file.getName() + ".mp4")
				&& !sDownloadedFileName.contains(fileInfo.file.getName() + ".png")) {
			mDownloadList.add(fileInfo);
		}
	}

	/**
	 * Matches by name, ignoring case, and stops at the first match. If the file is the one being
	 * fetched, mCancel makes the thread stop reading, delete the .tmp file and reset the flag.
	 */
	public void removeTask(FileInfo fileInfo) {
		for (FileInfo item : mDownloadList) {
			if (item.file.getName().equalsIgnoreCase(fileInfo.file.getName())) {
				mDownloadList.remove(item);
				// These flags are set on the caller's object, which may not be the list item that
				// was removed.
				fileInfo.needDownload = false;
				break;
			}
		}
		if (mFileInfo != null && mFileInfo.file.getName().equalsIgnoreCase(fileInfo.file.getName())) {
			mCancel = true;
			fileInfo.downloading = false;
		}
	}

	/**
	 * The thread touches this bar only through sHandler, and only while the bar is shown.
	 */
	public void updateProgressBar(ProgressBar progressBar) {
		mProgressBar = progressBar;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return mBinder;
	}

	public static void refreshDownloadedFiles(){
		sDownloadedFileName = new HashSet<>();
		String[] files = new java.io.File(AppConfig.DIR_CAMERA_MOVIE).list();
		// list() returns null when a folder is missing or unreadable, and then the set simply
		// lacks that folder's names.
		if (files != null) {
			for (String file : files) {
				sDownloadedFileName.add(file);
			}
		}
		files = new java.io.File(AppConfig.DIR_CAMERA_PICTURE).list();
		if (files != null) {
			for (String file : files) {
				sDownloadedFileName.add(file);
			}
		}
	}

	/**
	 * mFileInfo is read when the post runs, not when it was queued, so FileNameNew is the file
	 * that is current at that moment.
	 */
	private void sendBroadcast(final FileInfo fileInfoOld){
		sHandler.post(new Runnable() {
			public void run() {
				Intent intent = new Intent(ACTION_FILE_DOWNLOADING);
				if(fileInfoOld == null) {
					intent.putExtra("FileNameOld", "");
				} else {
					intent.putExtra("FileNameOld", fileInfoOld.file.getName());
				}
				if(mFileInfo == null){
					intent.putExtra("FileNameNew", "");
				} else {
					intent.putExtra("FileNameNew", mFileInfo.file.getName());
				}
				sendBroadcast(intent);
			}
		});
	}

	class MyBinder extends Binder {
		public DownloadFileService getService() {
			return DownloadFileService.this;
		}
	}

	/**
	 * Each pass announces the old and new file, refreshes the downloaded names and downloads
	 * synchronously. After the loop, mFileInfo becomes null and a last broadcast with an empty
	 * FileNameNew marks the end.
	 */
	class DownloadThread extends Thread {
		@Override
		public void run() {
			super.run();
			System.out.println(mDownloadList.size() + " to download...");
			while (mDownloadList.size() > 0) {
				FileInfo oldFileInfo = mFileInfo;
				mFileInfo = mDownloadList.remove(0);
				sendBroadcast(oldFileInfo);
				refreshDownloadedFiles();
				download();
			}
			FileInfo oldFileInfo = mFileInfo;
			mFileInfo = null;
			sendBroadcast(oldFileInfo);
		}

		private void download() {
			mIsDownloading = true;
			String url = "";
			// For this camera type, everything up to the last colon is stripped and backslashes
			// become slashes, for example SD:\DCIM\A.MOV becomes /DCIM/A.MOV. The next type uses
			// the path as it is, and otherwise cameraFile must be an ADASFileInfo.
			if (CameraUtils.isCameraSelected()) {
				String filePath = mFileInfo.file.getPath();
				filePath = filePath.replaceFirst("^.*:", "");
				filePath = filePath.replaceAll("\\\\", "/");
				url = "http://" + Camera.sIPAdd + filePath;
			} else if (CameraUtils.isCameraAitSelected()) {
				url = "http://" + CameraAit.sIPAdd + mFileInfo.file.getPath();
			} else {
				url = ((ADASFileInfo) mFileInfo.cameraFile).getDownloadPath();
			}
			InputStream instream = null;
			FileOutputStream outstream = null;
			BufferedOutputStream buffer = null;
			// A 5 MB read buffer is allocated on each call.
			byte[] buf = new byte[1024 * 1024 * 5];
			int len = -1;
			long totalRead = 0;
			// An empty URL ends this file without opening a connection or touching disk.
			if ("".equals(url)) {
				System.out.println("--------download complete");
				return;
			}

			java.io.File fTmp = null, fTarget = null;
			try {
				String fileName = mFileInfo.file.getName();
				// The name is joined onto downloadDir, so anything that is not a bare file name is
				// refused before connecting, and the IOException branch then runs while fTmp is
				// still null.
				if (!isPlainFileName(fileName)) {
					throw new IOException("Invalid file name: " + fileName);
				}
				// This turns off HTTP keep-alive for the whole process, not just this connection.
				System.setProperty("http.keepAlive", "false");
				URL cameraAddress = new URL(url);
				URLConnection cameraConnection = cameraAddress.openConnection();
				instream = cameraConnection.getInputStream();
				String tmpPath = mFileInfo.downloadDir + "/" + mFileInfo.file.getName() + ".tmp";
				String targetFilePath = mFileInfo.downloadDir + "/" + mFileInfo.file.getName();
				fTmp = new java.io.File(tmpPath);
				fTarget = new java.io.File(targetFilePath);
				// mkdirs makes the .tmp path itself a directory along with downloadDir, and the
				// exists/delete step then removes that empty directory so the stream can create
				// the file.
				fTmp.mkdirs();
				if (fTmp.exists()) {
					fTmp.delete();
				}
				outstream = new FileOutputStream(fTmp);
				buffer = new BufferedOutputStream(outstream);

				int progressDisplayCounter = 0;
				int previousProgress = 0;
				while ((len = instream.read(buf)) != -1) {
					// Cancellation is checked after each read, and the bytes from that read are
					// not written.
					if (mCancel) {
						break;
					}
					totalRead += len;
					// A size of zero leaves mProgress at its last value, while 2,500,000 of
					// 10,000,000 bytes gives 25.
					if (mFileInfo.file.getSize() > 0) {
						mProgress = (int) (totalRead * 100 / mFileInfo.file.getSize());
						Log.i(TAG, "当前下载进度:" + mProgress);
					}
					buffer.write(buf, 0, len);
					// 进度变化时隔次刷新ProgressBar
					if (mProgress != previousProgress) {
						progressDisplayCounter++;
						if (progressDisplayCounter > 1) {
							sHandler.post(new Runnable() {
								public void run() {
									if (mProgressBar != null && mProgressBar.isShown()) {
										mProgressBar.setProgress(mProgress);
									}
								}
							});
							progressDisplayCounter = 0;
						}
					}
					previousProgress = mProgress;
				}
				mIsDownloading = false;
				instream.close();
				buffer.flush();
				buffer.close();
				outstream.close();

				// A cancelled file leaves no trace and the flag is cleared for the next file. A
				// finished one is renamed into place, and an upper-case JPG or MOV suffix rebuilds
				// the matching thumbnail folder.
				if (mCancel) {
					fTmp.delete();
					mCancel = false;
				} else {
					fTmp.renameTo(fTarget);
					if (fTarget.getName().endsWith("JPG")) {
						Camera.refreshThumbnailsLocal(AppConfig.DIR_CAMERA_PICTURE,
								AppConfig.DIR_THUMBNAILS_DOWNLOADED_PIC);
					} else if (fTarget.getName().endsWith("MOV")) {
						Camera.refreshThumbnailsLocal(AppConfig.DIR_CAMERA_MOVIE,
								AppConfig.DIR_THUMBNAILS_DOWNLOADED_MOVIE);
					}
				}
				// Runs after both cancelled and finished downloads, filling the bar and then
				// hiding it.
				sHandler.post(new Runnable() {
					public void run() {
						if (mProgressBar != null && mProgressBar.isShown()) {
							mProgressBar.setProgress(100);
							mProgressBar.setVisibility(View.GONE);
						}
					}
				});
			} catch (MalformedURLException e) {
				// Both the partial .tmp file and any target file of that name are deleted, and the
				// loop goes on to the next queued file.
				e.printStackTrace();
				if (fTmp != null && fTmp.exists()) {
					fTmp.delete();
				}
				if (fTarget != null && fTarget.exists()) {
					fTarget.delete();
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (fTmp != null && fTmp.exists()) {
					fTmp.delete();
				}
				if (fTarget != null && fTarget.exists()) {
					fTarget.delete();
				}
			}
			System.out.println("--------download complete");
		}

		private boolean isPlainFileName(String name) {
			// Rejects null, empty, a single dot and a double dot before the structural checks
			// below.
			if (name == null || name.isEmpty() || ".".equals(name) || "..".equals(name)) {
				return false;
			}
			// Also rejects any slash and any name that File would not return unchanged as the last
			// path element.
			return name.indexOf('/') < 0 && name.equals(new java.io.File(name).getName());
		}
	}
}
