package im.autobot.drive.common;

import android.location.Location;

/**
 * Called once the current location is known.
 */
public interface OnCurrentLocationFixed {

	void OnCurrentLocationFixed(Location location);
}
