/*
 * Builds the video and photo lists the app shows, either from files already saved on the phone or
 * from one of three camera families. The camera family is checked in a fixed order: Camera first,
 * then CameraAit, and otherwise CameraADAS. Each remote listing becomes an RxJava Observable of
 * FileInfo wrappers around a common camera File bean, with the download directory set on each.
 * Photo lists are sorted in descending date order and grouped by a date key taken from the file
 * name. Each group opens with a date label, and blank placeholder entries give every group but the
 * last an even count. When nothing matches, a remote source emits one null item rather than
 * completing empty.
 */
package im.autobot.drive.view.camera;

import com.quademex.adas.CameraADAS;
import com.quademex.adas.bean.ADASFileInfo;
import com.quademex.adas.bean.ResultFileList;
import com.quademex.ait.camera.CameraAit;
import com.quademex.ait.camera.bean.FileInfoAit;
import com.quademex.camera.Camera;
import com.quademex.camera.bean.Result;

import im.autobot.drive.common.AppConfig;
import im.autobot.drive.util.CameraUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds no state: every method is static and builds fresh lists on each call, so the methods may
 * be called in any order.
 */
public class CameraRepository {

	/**
	 * A missing or unreadable movie directory makes listFiles return null, which gives an empty
	 * list. The suffix checks are case-sensitive, so "a.mov" or "a.MP4" are skipped. Entries get
	 * no downloadDir because they are already on the phone.
	 */
	public static List<FileInfo> getVideoListFromPhone() {
		List<FileInfo> files = new ArrayList<>();
		File[] list = new File(AppConfig.DIR_CAMERA_MOVIE).listFiles();
		if (list != null)
			for (File f : list) {
				if (!f.getName().endsWith("MOV") && !f.getName().endsWith("mp4"))
					continue;

				com.quademex.camera.bean.File file = new com.quademex.camera.bean.File();
				file.setName(f.getName());
				file.setSize(f.length());
				FileInfo localFile = new FileInfo();
				localFile.file = file;
				files.add(localFile);
			}
		return files;
	}

	/**
	 * Subscribers must check each item for null, since every branch can emit a single null item
	 * when the camera lists nothing usable.
	 */
	public static Observable<FileInfo> getVideoListFromCamera() {
		if (CameraUtils.isCameraSelected())
			return Camera.getFileList().flatMap(new Func1<Result, Observable<? extends FileInfo>>() {
				@Override
				public Observable<? extends FileInfo> call(Result result) {

					List<FileInfo> files = new ArrayList<>();
					// List is empty
					if (result.getFiles().size() < 1)
						return Observable.just(null);

					for (com.quademex.camera.bean.File file : result.getFiles()) {
						// Keeps names ending in "MOV" that split into at least three underscore
						// parts, e.g. "2018_0512_093000.MOV" gives three parts and passes.
						if (file.getName().endsWith("MOV") && file.getName().split("_").length >= 3) {
							FileInfo fileInfo = new FileInfo();
							fileInfo.file = file;
							fileInfo.downloadDir = AppConfig.DIR_CAMERA_MOVIE;
							files.add(fileInfo);
						}
					}

					if (files.size() < 1) return Observable.just(null);

					return Observable.from(files);
				}
			});

		if (CameraUtils.isCameraAitSelected())
			return CameraAit.getFileList2("mov").concatMap(new Func1<FileInfoAit, Observable<? extends FileInfo>>() {
				@Override
				public Observable<? extends FileInfo> call(FileInfoAit fileInfo) {
					if (fileInfo == null)
						return Observable.just(null);

					FileInfo file = new FileInfo();
					file.file = getFile(fileInfo);
					file.downloadDir = AppConfig.DIR_CAMERA_MOVIE;
					return Observable.just(file);
				}
			});

		// subscribeOn makes the listing request run on the CameraADAS executor instead of the
		// subscribing thread.
		return CameraADAS.getInstance().getFileList(ADASFileInfo.Path.cycle, ADASFileInfo.Type._cycle, 0)
				.subscribeOn(Schedulers.from(CameraADAS.sExecuter))
				.flatMap(new Func1<ResultFileList, Observable<? extends FileInfo>>() {
					@Override
					public Observable<? extends FileInfo> call(ResultFileList fileList) {
						if (fileList == null || fileList.files.size() < 1) return Observable.just(null);

						List<FileInfo> files = new ArrayList<>();
						for (ADASFileInfo info : fileList.files) {
							if (info.type == ADASFileInfo.Type._cycle) {
								com.quademex.camera.bean.File file = new com.quademex.camera.bean.File();
								file.setName(info.getFileName());
								file.setSize(info.size);
								file.setPath(info.getDownloadPath());
								FileInfo fileInfo = new FileInfo();
								fileInfo.file = file;
								// Keeping the raw ADASFileInfo in cameraFile is what lets the
								// comparator below read its data value.
								fileInfo.cameraFile = info;
								fileInfo.downloadDir = AppConfig.DIR_CAMERA_MOVIE;
								files.add(fileInfo);
							}
						}

						if (files.size() < 1) return Observable.just(null);

						// sort files
						Collections.sort(files, new Comparator<FileInfo>() {
							@Override
							public int compare(FileInfo fileInfo1, FileInfo fileInfo2) {
								try {
									// Puts the entry with the larger data value first. If
									// cameraFile is not an ADASFileInfo, the cast throws, the
									// exception is caught and the pair compares as 0.
									return ((ADASFileInfo) fileInfo1.cameraFile).data >= ((ADASFileInfo) fileInfo2.cameraFile).data ? -1 : 1;
								} catch (Exception e) {
									e.printStackTrace();
								}
								return 0;
							}
						});

						return Observable.from(files);
					}
				});
	}

	/**
	 * Has no Camera branch, so unless the AIT camera is selected the request goes to CameraADAS,
	 * using its event path and type.
	 */
	public static Observable<FileInfo> getEventVideoListFromCamera() {

		if (CameraUtils.isCameraAitSelected())
			return CameraAit.getFileList2("all").concatMap(new Func1<FileInfoAit, Observable<? extends FileInfo>>() {
				@Override
				public Observable<? extends FileInfo> call(FileInfoAit fileInfo) {
					if (fileInfo == null)
						return Observable.just(null);

					FileInfo file = new FileInfo();
					file.file = getFile(fileInfo);
					file.downloadDir = AppConfig.DIR_CAMERA_MOVIE;
					return Observable.just(file);
				}
			});


		return CameraADAS.getInstance().getFileList(ADASFileInfo.Path.event, ADASFileInfo.Type._event, 0)
				.subscribeOn(Schedulers.from(CameraADAS.sExecuter))
				.flatMap(new Func1<ResultFileList, Observable<? extends FileInfo>>() {
					@Override
					public Observable<? extends FileInfo> call(ResultFileList fileList) {
						if (fileList == null || fileList.files.size() < 1)
							return Observable.just(null);

						List<FileInfo> files = new ArrayList<>();
						for (ADASFileInfo info : fileList.files) {
							if (info.type == ADASFileInfo.Type._event) {
								com.quademex.camera.bean.File file = new com.quademex.camera.bean.File();
								file.setName(info.getFileName());
								file.setSize(info.size);
								file.setPath(info.getDownloadPath());
								FileInfo fileInfo = new FileInfo();
								fileInfo.file = file;
								fileInfo.cameraFile = info;
								fileInfo.downloadDir = AppConfig.DIR_CAMERA_MOVIE;
								files.add(fileInfo);
							}
						}

						if (files.size() < 1)
							return Observable.just(null);

						// sort files
						Collections.sort(files, new Comparator<FileInfo>() {
							@Override
							public int compare(FileInfo fileInfo1, FileInfo fileInfo2) {
								try {
									return ((ADASFileInfo) fileInfo1.cameraFile).data >= ((ADASFileInfo) fileInfo2.cameraFile).data ? -1 : 1;
								} catch (Exception e) {
									e.printStackTrace();
								}
								return 0;
							}
						});

						return Observable.from(files);
					}
				});
	}

	/**
	 * Lists saved photos grouped by date, groups in descending key order, with the same label and
	 * padding layout as the camera photo lists.
	 */
	public static List<FileInfo> getPhotoListFromPhone() {
		List<FileInfo> files = new ArrayList<>();
		File[] list = new File(AppConfig.DIR_CAMERA_PICTURE).listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return filename.endsWith("JPG") || filename.endsWith("png") || filename.endsWith("jpg");
			}
		});

		if (list != null) {
			List<File> temp = Arrays.asList(list);
			// hashSet mirrors the keys of map, so contains() tells whether a group list already
			// exists for the date.
			HashSet<String> hashSet = new HashSet<>();
			Map<String, List<File>> map = new HashMap<>();
			// number of images in the current date group
			int mark = 0;
			for (int i = 0; i < temp.size(); i++) {
				// Files whose name gives no key (null) are left out entirely. Example:
				// "IMG180512093000.jpg" has 12 digits and gives key "20180512".
				String dateTime = getDataString2(temp.get(i).getName());
				// skip files whose name holds no date
				if (dateTime != null) {
					if (hashSet.contains(dateTime)) {
						List<File> temp_list = map.get(dateTime);
						temp_list.add(temp.get(i));
					} else {
						hashSet.add(dateTime);
						List<File> temp_list = new ArrayList<File>();
						temp_list.add(temp.get(i));
						map.put(dateTime, temp_list);
					}
				}
			}
			// Reorders the groups so the highest key, which is the latest date, comes first.
			// Within a group, files keep listFiles order, which File does not guarantee.
			map = sortByKey(map);
			List<File> result_list = new ArrayList<>();
			for (Iterator<Entry<String, List<File>>> iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
				Entry<String, List<File>> entry = iterator.next();
				result_list.addAll(entry.getValue());
			}

			// temp_data holds the date key of the group being laid out.
			String temp_data = null;
			for (File filenames : result_list) {
				if (filenames.getName().endsWith("JPG") || filenames.getName().endsWith("png") || filenames.getName().endsWith("jpg")) {
					FileInfo fileInfo = new FileInfo();
					com.quademex.camera.bean.File file = new com.quademex.camera.bean.File();
					file.setName(filenames.getName());
					file.setSize(filenames.length());
					fileInfo.file = file;

					// The first file opens the first group and carries a label from getTime1, e.g.
					// "2018-05-12".
					if (temp_data == null) {
						temp_data = getDataString2(filenames.getName());
						fileInfo.date = getTime1(filenames.getName());
						mark = 1;
					} else {
						// A file stays in the group if its name's digits contain the group key
						// minus its first two characters. Key "20180512" becomes "180512", which
						// both "IMG180512093000.jpg" and "2018_0512_093000_F.JPG" contain.
						if (getNumberOFStr(filenames.getName()).contains(getNumberOFStr(temp_data).substring(2)))// same date
						{
							mark++;
							// The second entry of a group gets "" and later ones get null, so only
							// the opening entry carries the date label.
							if (mark == 2) {
								fileInfo.date = "";
							} else {
								fileInfo.date = null;
							}
						} else {
							// When the group changes and the previous group has an odd count, one
							// blank entry is added to it: empty name, size 0 and null date. For
							// example, three photos on one date yield four entries. The last group
							// is never padded, because padding happens only on a change.
							if (mark % 2 == 1)// ODD number
							{
								com.quademex.camera.bean.File file2 = new com.quademex.camera.bean.File();
								file2.setName("");
								file2.setSize(0);
								FileInfo fileInfo2 = new FileInfo();
								fileInfo2.file = file2;
								fileInfo2.date = null;
								files.add(fileInfo2);

							}
							temp_data = getDataString2(filenames.getName());
							fileInfo.date = getTime1(filenames.getName());
							mark = 1;
						}
					}
					files.add(fileInfo);
				}
			}
		}
		return files;
	}

	/**
	 * Returns a LinkedHashMap whose iteration order is the keys in descending natural order, e.g.
	 * "20180513" before "20180512". The keys must be mutually Comparable or the sort throws
	 * ClassCastException. The input map is left unchanged.
	 */
	public static Map sortByKey(Map map) {
		List<Entry> entries = new LinkedList<Entry>(map.entrySet());
		Collections.sort(entries, new Comparator() {
			@SuppressWarnings("unchecked")
			public int compare(Object o1, Object o2) {
				return ((Comparable) ((Map.Entry) o1).getKey()).compareTo(((Map.Entry) o2).getKey());
			}
		});
		Collections.reverse(entries);
		Map sortedMap = new LinkedHashMap();
		for (Entry entry : entries) {
			sortedMap.put(entry.getKey(), entry.getValue());
		}
		return sortedMap;
	}

	public static Observable<FileInfo> getPhotoListFromCamera() {
		if (CameraUtils.isCameraSelected())
			return Camera.getFileList().flatMap(new Func1<Result, Observable<? extends FileInfo>>() {
				@Override
				public Observable<? extends FileInfo> call(Result obj) {
					List<FileInfo> fileInfos = new ArrayList<>();
					List<com.quademex.camera.bean.File> files = obj.getFiles();
					if (files.size() < 1) return Observable.just(null);

					// Reverse the sort of file
					Collections.sort(files, new Comparator<com.quademex.camera.bean.File>() {
						@Override
						public int compare(com.quademex.camera.bean.File file1, com.quademex.camera.bean.File file2) {
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							long diff = 0;
							try {
								Date file1_time = sdf.parse(file1.getTime());
								Date file2_time = sdf.parse(file2.getTime());
								diff = file1_time.getTime() - file2_time.getTime();
							} catch (ParseException e) {
								e.printStackTrace();
								return 0;
							}
							if (0 <= diff) {
								return -1;
							} else {
								return 1;
							}
						}
					});

					String temp_data = null;
					int mark = 0;// number of images in the current date group
					for (com.quademex.camera.bean.File file : obj.getFiles()) {
						FileInfo fileInfo = new FileInfo();
						fileInfo.file = file;
						fileInfo.downloadDir = AppConfig.DIR_CAMERA_PICTURE;
						// Only JPG names with more than three underscore parts are listed, e.g.
						// "2018_0512_093000_001.JPG"; for that name getDataString gives
						// "2018_0512".
						if (file.getName().endsWith("JPG") && file.getName().split("_").length > 3) {
							if (temp_data == null) {
								temp_data = getDataString(file.getName());
								fileInfo.date = getTime1(file.getName());
								mark = 1;
							} else {
								// A name joins the current group when it contains the group key as
								// plain text.
								if (file.getName().contains(temp_data))// same date
								{
									mark++;
									if (mark == 2) {
										fileInfo.date = "";
									} else {
										fileInfo.date = null;
									}
								} else {
									if (mark % 2 == 1)// ODD number
									{
										com.quademex.camera.bean.File file2 = new com.quademex.camera.bean.File();
										file2.setName("");
										file2.setSize(0);
										FileInfo fileInfo2 = new FileInfo();
										fileInfo2.file = file2;
										fileInfo2.date = null;
										fileInfos.add(fileInfo2);
									}
									temp_data = getDataString(file.getName());
									fileInfo.date = getTime1(file.getName());
									mark = 1;
								}
							}
							fileInfos.add(fileInfo);
						}
					}

					if (fileInfos.size() < 1)
						return Observable.just(null);

					return Observable.from(fileInfos);
				}
			});


		if (CameraUtils.isCameraAitSelected()) {
			// The AIT branch applies no name filter, so every listed file is grouped. Its time
			// strings are parsed with dashes instead of slashes.
			return CameraAit.getFileList("jpeg").flatMap(new Func1<com.quademex.ait.camera.bean.Result, Observable<? extends FileInfo>>() {
				@Override
				public Observable<? extends FileInfo> call(com.quademex.ait.camera.bean.Result obj) {
					List<FileInfo> fileInfos = new ArrayList<>();
					List<FileInfoAit> files = obj.getFiles();
					if (files.size() < 1)
						return Observable.just(null);

					// Reverse the sort of file
					Collections.sort(files, new Comparator<FileInfoAit>() {
						@Override
						public int compare(FileInfoAit file1, FileInfoAit file2) {
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							long diff = 0;
							try {
								Date file1_time = sdf.parse(file1.getTime());
								Date file2_time = sdf.parse(file2.getTime());
								diff = file1_time.getTime() - file2_time.getTime();
							} catch (ParseException e) {
								e.printStackTrace();
								return 0;
							}
							if (0 <= diff) {
								return -1;
							} else {
								return 1;
							}
						}
					});

					String temp_data = null;
					int mark = 0;// number of images in the current date group
					for (FileInfoAit file : files) {
						FileInfo fileInfo = new FileInfo();
						fileInfo.file = getFile(file);
						fileInfo.downloadDir = AppConfig.DIR_CAMERA_PICTURE;
						if (temp_data == null) {
							temp_data = getDataString(file.getName());
							fileInfo.date = getTime1(file.getName());
							mark = 1;
						} else {
							if (file.getName().contains(temp_data))// same date
							{
								mark++;
								if (mark == 2) {
									fileInfo.date = "";
								} else {
									fileInfo.date = null;
								}
							} else {
								if (mark % 2 == 1)// ODD number
								{
									com.quademex.camera.bean.File file2 = new com.quademex.camera.bean.File();
									file2.setName("");
									file2.setSize(0);
									FileInfo fileInfo2 = new FileInfo();
									fileInfo2.file = file2;
									fileInfo2.date = null;
									fileInfos.add(fileInfo2);
								}
								temp_data = getDataString(file.getName());
								fileInfo.date = getTime1(file.getName());
								mark = 1;
							}
						}
						fileInfos.add(fileInfo);
					}
					return Observable.from(fileInfos);
				}
			});
		}

		return CameraADAS.getInstance().getFileList(ADASFileInfo.Path.image, ADASFileInfo.Type._image, 0).
				subscribeOn(Schedulers.from(CameraADAS.sExecuter)).flatMap(new Func1<ResultFileList, Observable<? extends FileInfo>>() {
			@Override
			public Observable<? extends FileInfo> call(ResultFileList fileList) {
				if (fileList == null || fileList.files.size() < 1) return Observable.just(null);

				List<FileInfo> fileInfos = new ArrayList<>();
				List<ADASFileInfo> files = fileList.files;
				// Sorts by data descending before grouping; entries whose path is not image are
				// skipped in the loop, so they never change mark.
				Collections.sort(files, new Comparator<ADASFileInfo>() {
					@Override
					public int compare(ADASFileInfo file1, ADASFileInfo file2) {
						try {
							return file1.data >= file2.data ? -1 : 1;
						} catch (Exception e) {
							e.printStackTrace();
						}
						return 0;
					}
				});

				String temp_data = null;
				int mark = 0;// number of images in the current date group
				for (ADASFileInfo file : files) {
					if (file.path != ADASFileInfo.Path.image) continue;
					com.quademex.camera.bean.File f = new com.quademex.camera.bean.File();
					f.setName(file.getFileName());
					f.setSize(file.size);
					f.setPath(file.getDownloadPath());
					FileInfo fileInfo = new FileInfo();
					fileInfo.file = f;
					fileInfo.cameraFile = file;
					fileInfo.downloadDir = AppConfig.DIR_CAMERA_PICTURE;
					if (temp_data == null) {
						temp_data = getDataString(file.getFileName());
						fileInfo.date = getTime1(file.getFileName());
						mark = 1;
					} else {
						// Here the file's own key is compared with the group key, rather than
						// searching the whole name.
						if (getDataString(file.getFileName()).contains(temp_data)) {
							mark++;
							if (mark == 2) {
								fileInfo.date = "";
							} else {
								fileInfo.date = null;
							}
						} else {
							if (mark % 2 == 1)// ODD number
							{
								com.quademex.camera.bean.File file2 = new com.quademex.camera.bean.File();
								file2.setName("");
								file2.setSize(0);
								FileInfo fileInfo2 = new FileInfo();
								fileInfo2.file = file2;
								fileInfo2.date = null;
								fileInfos.add(fileInfo2);
							}
							temp_data = getDataString(file.getFileName());
							fileInfo.date = getDataString(file.getFileName());
							mark = 1;
						}
					}
					fileInfos.add(fileInfo);
				}
				if (fileInfos.size() < 1)
					return Observable.just(null);

				return Observable.from(fileInfos);
			}
		});
	}


	/**
	 * Gives a yyyyMMdd-style key. A name whose third part is "image" uses its first part with
	 * dashes removed: "2018-05-12_1_image.jpg" gives "20180512". More than three parts joins the
	 * first two: "2018_0512_0930_1.JPG" gives "20180512". Otherwise only the digits count: 12 or
	 * 18 digits get "20" plus the first six, and 14 digits give the first eight. Any other length
	 * returns null.
	 */
	public static String getDataString2(String str) {
		String dateTime = null;
		String[] strArray = str.split("_");
		if (strArray.length > 2 && strArray[2].equalsIgnoreCase("image")) {
			dateTime = strArray[0].replace("-", "");
		} else if (strArray.length > 3) {
			dateTime = strArray[0] + strArray[1];
		} else {
			str = getNumberOFStr(str);
			if (str.length() == 12)
				dateTime = "20" + str.substring(0, 6);
			else if (str.length() == 14)
				dateTime = str.substring(0, 8);
			else if (str.length() == 18)
				dateTime = "20" + str.substring(0, 6);
		}
		return dateTime;
	}

	/**
	 * Follows the same cases as getDataString2 but keeps the text nearer the name. The "image"
	 * case returns the first part as is; more than three parts gives "2018_0512"; 12 or 18 digits
	 * give the first six digits, e.g. "180512"; other lengths give null.
	 */
	public static String getDataString(String str) {
		String dateTime = null;
		String[] strArray = str.split("_");
		if (strArray.length > 2 && strArray[2].equalsIgnoreCase("image")) {
			dateTime = strArray[0];
		} else if (strArray.length > 3) {
			dateTime = strArray[0] + "_" + strArray[1];
		} else {
			str = getNumberOFStr(str);
			if (str.length() == 12)
				dateTime = str.substring(0, 6);
			else if (str.length() == 14)
				dateTime = str.substring(0, 8);
			else if (str.length() == 18)
				dateTime = str.substring(0, 6);
		}
		return dateTime;
	}

	/**
	 * Builds the date label shown on a group's opening entry. "2018_0512_0930_1.JPG" gives
	 * "2018-05-12", and 12 digits "180512093000" also give "2018-05-12". A name matching no case
	 * returns an empty string, not null.
	 */
	private static String getTime1(String str) {
		String date = "";
		String[] strArray = str.split("_");
		if (strArray.length > 2 && strArray[2].equalsIgnoreCase("image")) {
			date = strArray[0];
		} else if (strArray.length > 3) {
			date = strArray[0] + "-" + strArray[1].substring(0, 2) + "-" + strArray[1].substring(2);
		} else {
			str = getNumberOFStr(str);
			if (str.length() == 12)
				date = "20" + str.substring(0, 2) + "-" + str.substring(2, 4) + "-" + str.substring(4, 6);
			else if (str.length() == 14)
				date = str.substring(0, 4) + "-" + str.substring(4, 6) + "-" + str.substring(6, 8);
			else if (str.length() == 18)
				date = "20" + str.substring(0, 2) + "-" + str.substring(2, 4) + "-" + str.substring(4, 6);
		}
		return date;
	}

	/**
	 * Removes every non-digit, e.g. "IMG_2018-05.jpg" gives "201805". A name with no digits gives
	 * an empty string.
	 */
	private static String getNumberOFStr(String str) {
		String regEx = "[^0-9]"; // matches every non-digit character
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim(); 
	}

	/**
	 * The pattern allows zero digits, so an empty string counts as numeric and returns true.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * Copies the AIT entry's name, path, size and time into the common File bean so all sources
	 * share one type.
	 */
	private static com.quademex.camera.bean.File getFile(FileInfoAit info) {
		com.quademex.camera.bean.File file = new com.quademex.camera.bean.File();
		file.setName(info.name);
		file.setPath(info.path);
		file.setSize(info.size);
		file.setTime(info.time);
		return file;
	}

}
