/*
 * Holds one song's media details plus list state set by callers, through plain getters and
 * setters; there are no getters for displayName, album or size.
 */
package im.autobot.drive.bean;

/**
 * A song on the phone. Duration and playPosition are in milliseconds; url is the file path.
 */
public class Music {

	private int id;
	private String name;
	private String displayName;
	private String album;
	private String artist;
	private String url;
	private int size;
	private int duration;
	/**
	 * Selected and playing are UI flags kept apart from the media fields.
	 */
	private boolean selected;
	private boolean playing;
	/**
	 * A public field with no accessor; callers read and write it directly.
	 */
	public int playPosition;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}
}
