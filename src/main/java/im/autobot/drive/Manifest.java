/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package im.autobot.drive;

public final class Manifest {

	public static final class permission {

		public static final String JPUSH_MESSAGE = "im.autobot.drive.permission.JPUSH_MESSAGE";
	}
}
