/*
 * Lists the picture and video files of the folder passed in the DIR extra and returns the chosen
 * file's path to the caller. onCreate filters and sorts the listing into mFiles, which MyAdapter
 * reads row by row. Video rows build a thumbnail off the main thread through RxJava, and picture
 * rows load a same-named file from the downloaded-thumbnail folder. Tapping a row sets RESULT_OK
 * with a path extra and closes the screen.
 */
package im.autobot.drive.view.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import im.autobot.drive.R;
import im.autobot.drive.common.AppConfig;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FileDisPlayActivity extends Activity implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private File[] mFiles;
	private TextView mBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_filedisplay);
		mListView = (ListView) findViewById(R.id.listview);
		String dir=getIntent().getStringExtra("DIR");
		File file=new File(dir);
		mFiles=file.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				File f=new File(filename);
				String name=f.getName();
				// The suffix check is case-sensitive, so A.JPG, B.mp4 and C.avi pass but D.jpg
				// does not.
				if (name.endsWith("JPG") || name.endsWith("mp4")|| name.endsWith("avi")) {
					return true;
				}
				return false;
			}
		});
		Arrays.sort(mFiles);
		// This second sort decides the final order, descending by path, so dir/B.mp4 comes before
		// dir/A.JPG.
		Arrays.sort(mFiles, Collections.reverseOrder());
		MyAdapter adapter=new MyAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mBack = (TextView) findViewById(R.id.tv_calcle);
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mFiles.length;
		}

		@Override
		public Object getItem(int position) {
			return mFiles[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, because convertView is not reused.
			View view = LayoutInflater.from(FileDisPlayActivity.this)
					.inflate(R.layout.item_filedisplay, null);
			ImageView iv = (ImageView) view.findViewById(R.id.iv);
			TextView tv = (TextView) view.findViewById(R.id.tv);
				// The tag carries the path of the file this row shows.
				iv.setTag(mFiles[position].getPath());
				tv.setText(mFiles[position].getName());
				// Only mp4 rows get a generated thumbnail, so avi rows keep the layout's default
				// image.
				if(mFiles[position].getPath().endsWith("mp4")){
					showShortIV(iv, mFiles[position].getPath());
				}else if(mFiles[position].getPath().endsWith("JPG")){
					// Loads the same-named file from the downloaded-picture thumbnail folder, not
					// the original picture.
					iv.setImageURI(Uri.parse(AppConfig.DIR_THUMBNAILS_DOWNLOADED_PIC + "/"
							+ mFiles[position].getName()));
					System.out.println("====image" + iv);
				}
			return view;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		String filepath=mFiles[position].getPath();
		// The intent only carries the result back through setResult, and no activity is started
		// with it.
		Intent data=new Intent(FileDisPlayActivity.this,CameraIndexActivity.class);
		data.putExtra("path", filepath);
		setResult(RESULT_OK, data);
		finish();
	}
	//取视频2000微秒处的帧
	private Bitmap createVideoThumbnail(String path) {  
		Bitmap bitmap = null;  
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();  
		try {  
			retriever.setDataSource(path);  
			bitmap = retriever.getFrameAtTime(2000);
		} catch(IllegalArgumentException ex) {  
			System.out.println("====catch1");
		} catch (RuntimeException ex) {  
			System.out.println("====catch2");
		} finally {  
			try {  
				retriever.release();  
			} catch (Exception ex) {  
			}  
		}
		System.out.println("====bitmap"+bitmap);
		Bitmap bs=Bitmap.createBitmap(bitmap, 0, 0, 200, 160, null, true);
		return bitmap;  
	}
	//异步加载视频缩略图
	private void showShortIV(final ImageView iv, String url){
		// The thumbnail is built on the io scheduler and delivered on the main thread.
		// ThumbnailUtils gives null when it cannot decode the video, and then the shortvideo
		// placeholder is shown.
		Observable.just(url).map(new Func1<String, Bitmap>() {
			@Override
			public Bitmap call(String s) {
				return ThumbnailUtils.createVideoThumbnail(s,
						MediaStore.Images.Thumbnails.MICRO_KIND);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Bitmap>() {
					@Override
					public void call(Bitmap bitmap) {
						if (bitmap != null) {
							iv.setImageBitmap(bitmap);
						} else {
							iv.setImageResource(R.drawable.shortvideo);
						}
					}
				});		
	}
	
	
}
