package im.autobot.drive.receiver;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reaching devices on the phone's network, such as a camera on the phone's hotspot.
 */
public class NetworkReceiver {

	public static boolean flag;

	/** One ping, waiting up to a second for the answer. */
	public static boolean ping(String ip) {
		try {
			return Runtime.getRuntime().exec("ping -c 1 -w 1 " + ip).waitFor() == 0;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Pings every address of the phone's own /24 networks, so that the devices on them show up in
	 * the ARP table. The caller shuts the pool down and waits for it.
	 */
	public static ExecutorService pingIP() {
		ExecutorService pool = Executors.newFixedThreadPool(16);
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					if (!(address instanceof Inet4Address) || !address.isSiteLocalAddress()) {
						continue;
					}
					String own = address.getHostAddress();
					String prefix = own.substring(0, own.lastIndexOf('.') + 1);
					for (int i = 1; i < 255; i++) {
						final String ip = prefix + i;
						if (!ip.equals(own)) {
							pool.execute(new Runnable() {
								@Override
								public void run() {
									ping(ip);
								}
							});
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pool;
	}
}
