/*
 * Binds one album video row for the easyadapter list and reacts to taps on it. onSetValues fills
 * in the thumbnail, name and size, then hands the check box, download button and progress bar to
 * bindCommon. bindCommon reads the list activity's static sEditeable and sIsPhone flags and
 * DownloadFileService's static list of downloaded names. onSetListeners turns a row tap into
 * either a check toggle or playback, picking the video source from the same flags and from which
 * camera kind is selected. Download clicks go to the FileInfoListener given to the adapter; the
 * holder does not download anything itself.
 */
package im.autobot.drive.view.camera;

import android.graphics.BitmapFactory;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quademex.adas.bean.ADASFileInfo;
import com.quademex.ait.camera.CameraAit;
import com.quademex.camera.Camera;

import java.io.File;

import im.autobot.drive.R;
import im.autobot.drive.common.AppConfig;
import im.autobot.drive.util.CameraUtils;
import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

/**
 * A video of the album: thumbnail, name, size, its download state and button (camera videos),
 * and a check box in edit mode. A tap plays the video, or checks it in edit mode.
 */
@LayoutId(R.layout.item_video_list)
public class VideoListViewHolder extends ItemViewHolder<FileInfo> {

	/**
	 * Shared by every row and set from outside; bindCommon asks it to drive a progress bar only
	 * when it is not null, so rows bound before it is set show the bar without live progress.
	 */
	public static DownloadFileService sService;

	/**
	 * bindCommon looks this up through the adapter's listener when the download button is tapped,
	 * so the adapter is expected to be given an implementation.
	 */
	public interface FileInfoListener {
		void onDownloadClick(FileInfo fileInfo);
	}

	@ViewId(R.id.iv_thumb)
	ImageView mThumbIV;
	@ViewId(R.id.tv_name)
	TextView mNameTV;
	@ViewId(R.id.tv_size)
	TextView mSizeTV;
	@ViewId(R.id.cb_check)
	CheckBox mCheckCB;
	@ViewId(R.id.tv_download)
	TextView mDownloadTV;
	@ViewId(R.id.progress_bar)
	ProgressBar mProgressBar;

	public VideoListViewHolder(View view) {
		super(view);
	}

	/** Re-reads which files are already on the phone. */
	public static void refreshDownloadedFiles() {
		DownloadFileService.refreshDownloadedFiles();
	}

	@Override
	public void onSetValues(FileInfo item, PositionInfo positionInfo) {
		String name = item.file.getName();
		// Phone files take their thumbnail from the downloaded-thumbnail folder and camera files
		// from the other one; the file name is appended straight onto the directory constant.
		File thumb = new File((CameraVideoListActivity.sIsPhone ? AppConfig.DIR_THUMBNAILS_DOWNLOADED_MOVIE
				: AppConfig.DIR_THUMBNAILS_UNDOWNLOADED_MOVIE) + name);
		// With no cached thumbnail the generic video drawable is shown; a cached one is decoded on
		// every bind.
		if (thumb.isFile()) {
			mThumbIV.setImageBitmap(BitmapFactory.decodeFile(thumb.getPath()));
		} else {
			mThumbIV.setImageResource(R.drawable.shortvideo);
		}
		mNameTV.setText(name);
		// Formatter turns the byte count into localized text, for example 4096 bytes as about 4.10
		// kB on Android versions that count in thousands.
		mSizeTV.setText(Formatter.formatFileSize(getContext(), item.file.getSize()));
		bindCommon(this, item, mCheckCB, mDownloadTV, mProgressBar, sService);
	}

	@Override
	public void onSetListeners() {
		getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FileInfo item = getItem();
				// Edit mode takes priority over playback: the tap only flips the box, and the
				// change listener set in bindCommon copies the new state into item.isChecked.
				if (CameraVideoListActivity.sEditeable) {
					mCheckCB.setChecked(!mCheckCB.isChecked());
				} else if (CameraVideoListActivity.sIsPhone) {
					VideoActivity.startActivity(getContext(), false, AppConfig.DIR_CAMERA_MOVIE + item.file.getName());
				} else if (CameraUtils.isCameraSelected()) {
					VideoActivity.startActivity(getContext(), false, Camera.getFileURL(item.file.getPath()));
				} else if (CameraUtils.isCameraAitSelected()) {
					VideoActivity.startActivity(getContext(), false, CameraAit.getFileURL(item.file.getPath()));
				} else {
					VideoActivity.startActivity(getContext(), false, ((ADASFileInfo) item.cameraFile).getDownloadPath());
				}
			}
		});
	}

	/**
	 * The check box (edit mode only) and, for camera files, the download state: downloaded,
	 * queued, in progress (the service drives the progress bar) or to download (the button).
	 */
	static void bindCommon(final ItemViewHolder<FileInfo> holder, final FileInfo item, CheckBox check,
			TextView download, ProgressBar progress, DownloadFileService service) {
		// The old listener is detached first because rows are recycled: setting the checked state
		// while the previous item's listener is still attached would write that state into the
		// previous item.
		check.setOnCheckedChangeListener(null);
		check.setVisibility(CameraVideoListActivity.sEditeable ? View.VISIBLE : View.GONE);
		check.setChecked(item.isChecked);
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				item.isChecked = isChecked;
			}
		});
		boolean camera = !CameraVideoListActivity.sIsPhone;
		// A file counts as downloaded when its name is in the service's static name list; a null
		// list means nothing has been downloaded yet.
		boolean downloaded = DownloadFileService.sDownloadedFileName != null
				&& DownloadFileService.sDownloadedFileName.contains(item.file.getName());
		download.setVisibility(camera ? View.VISIBLE : View.GONE);
		// The label is chosen in priority order: downloaded, then downloading, then queued
		// (needDownload), else download. A file that is both downloading and queued therefore
		// shows downloading.
		download.setText(downloaded ? R.string.downloaded : item.downloading ? R.string.downloading
				: item.needDownload ? R.string.download_waiting : R.string.download);
		// Only a finished download disables the button; queued or running files still pass their
		// clicks to the listener.
		download.setEnabled(!downloaded);
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.getListener(FileInfoListener.class).onDownloadClick(item);
			}
		});
		// The bar shows only for camera files that are downloading, and in that case the service
		// is handed this row's bar to update.
		progress.setVisibility(camera && item.downloading ? View.VISIBLE : View.GONE);
		if (camera && item.downloading && service != null) {
			service.updateProgressBar(progress);
		}
	}
}
