package im.autobot.drive.view.camera;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page of the photo viewer: the picture in a local file.
 */
public class PhotoGallaryFragment extends Fragment {

	private String mPath;

	/** Set before the fragment is shown. */
	public void setAsset(String path) {
		mPath = path;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView view = new ImageView(getActivity());
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Full-size camera photos are decoded at half size to keep memory down.
		options.inSampleSize = 2;
		view.setImageBitmap(mPath == null ? null : BitmapFactory.decodeFile(mPath, options));
		return view;
	}
}
