/*
 * Binds one FileInfo to a grid cell and handles taps on its picture. onSetValues shows the day
 * header when a date is set, hides the frame of a padding cell, and picks the picture source. It
 * then leaves the check box and download progress to VideoListViewHolder.bindCommon, together with
 * the shared sService. A tap reads CameraVideoListActivity's static mode flags to decide whether
 * to toggle the check box or open the viewer on a phone file, an ADAS file or a camera path.
 */
package im.autobot.drive.view.camera;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quademex.adas.bean.ADASFileInfo;

import java.io.File;

import im.autobot.drive.R;
import im.autobot.drive.common.AppConfig;
import im.autobot.drive.util.CameraUtils;
import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

/**
 * A photo cell of the two-column album. A date starts a day's group (the cell beside it has ""
 * and keeps the row even); a cell named "" only pads an odd group. A tap opens the photo viewer,
 * or checks the photo in edit mode.
 */
@LayoutId(R.layout.item_photo_grid)
public class PhotoItemHolder extends ItemViewHolder<FileInfo> {

	/**
	 * One service shared by every cell, handed to bindCommon on each bind.
	 */
	public static DownloadFileService sService;

	public interface FileInfoListener extends VideoListViewHolder.FileInfoListener {
	}

	@ViewId(R.id.tv_date)
	TextView mDateTV;
	@ViewId(R.id.iv_photo)
	ImageView mPhotoIV;
	@ViewId(R.id.cb_check)
	CheckBox mCheckCB;
	@ViewId(R.id.tv_download)
	TextView mDownloadTV;
	@ViewId(R.id.progress_bar)
	ProgressBar mProgressBar;

	public PhotoItemHolder(View view) {
		super(view);
	}

	public static void refreshDownloadedFiles() {
		DownloadFileService.refreshDownloadedFiles();
	}

	@Override
	public void onSetValues(FileInfo item, PositionInfo positionInfo) {
		mDateTV.setVisibility(item.date == null ? View.GONE : View.VISIBLE);
		mDateTV.setText(item.date);
		String name = item.file.getName();
		boolean placeholder = "".equals(name);
		// INVISIBLE rather than GONE, so a padding cell still takes up its space and the row stays
		// even.
		getView().findViewById(R.id.fl_photo).setVisibility(placeholder ? View.INVISIBLE : View.VISIBLE);
		if (placeholder) {
			return;
		}
		// The thumbnail folder depends on whether the list shows the phone's files. The file name
		// is appended straight to the folder path.
		File thumb = new File((CameraVideoListActivity.sIsPhone ? AppConfig.DIR_THUMBNAILS_DOWNLOADED_PIC
				: AppConfig.DIR_THUMBNAILS_UNDOWNLOADED_PIC) + name);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A thumbnail decodes at full size. Without one, the photo in DIR_CAMERA_PICTURE decodes
		// at 1/8 per side, so 4000x3000 becomes 500x375. If neither file exists, a stock image is
		// shown.
		options.inSampleSize = thumb.isFile() ? 1 : 8;
		String path = thumb.isFile() ? thumb.getPath() : AppConfig.DIR_CAMERA_PICTURE + name;
		if (new File(path).isFile()) {
			mPhotoIV.setImageBitmap(BitmapFactory.decodeFile(path, options));
		} else {
			mPhotoIV.setImageResource(R.drawable.ic_video_picture);
		}
		VideoListViewHolder.bindCommon(this, item, mCheckCB, mDownloadTV, mProgressBar, sService);
	}

	@Override
	public void onSetListeners() {
		mPhotoIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FileInfo item = getItem();
				if (CameraVideoListActivity.sEditeable) {
					mCheckCB.setChecked(!mCheckCB.isChecked());
				} else if (CameraVideoListActivity.sIsPhone) {
					CameraPhotoPlayerActivity.startActivity(getContext(), item.file.getName(), false);
				} else if (CameraUtils.isCameraADASSelected()) {
					CameraPhotoPlayerActivity.startActivity(getContext(), (ADASFileInfo) item.cameraFile, true);
				} else {
					CameraPhotoPlayerActivity.startActivity(getContext(), item.file.getPath(), true);
				}
			}
		});
	}
}
