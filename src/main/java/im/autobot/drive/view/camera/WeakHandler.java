package im.autobot.drive.view.camera;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its owner weakly; getOwner is null once the owner is gone.
 */
public abstract class WeakHandler<T> extends Handler {

	private final WeakReference<T> owner;

	public WeakHandler(T owner) {
		this.owner = new WeakReference<T>(owner);
	}

	public T getOwner() {
		return owner.get();
	}
}
