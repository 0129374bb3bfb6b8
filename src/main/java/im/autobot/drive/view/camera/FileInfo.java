/*
 * Holds one camera file together with its download destination and state flags. The download
 * service reads file, downloadDir and, for one camera type, cameraFile, and sets needDownload and
 * downloading when a task is removed.
 */
package im.autobot.drive.view.camera;

import com.quademex.camera.bean.File;

import java.io.Serializable;

public class FileInfo implements Serializable{
	private static final long serialVersionUID = -4936516302841890059L;
	public File file;
	public String downloadDir;
	public boolean isChecked;
	public boolean downloaded;
	public boolean downloading;
	public boolean needDownload;
	public String date;
	public Object cameraFile;
	@Override
	public String toString() {
		return "FileInfo [file=" + file + ", downloadDir=" + downloadDir + ", isChecked=" + isChecked
				+ ", downloaded=" + downloaded + ", downloading=" + downloading + ", needDownload="
				+ needDownload + ", date=" + date + ", cameraFile=" + cameraFile + "]";
	}
	
	

}
