// Stand-in for the AMap navigation SDK (native code and GL, which can't run here). It computes
// driving routes from the coordinates it is given: each strategy asked gets a route whose length
// is the great-circle distance between the points times that strategy's detour, and whose time
// follows from the strategy's speed. A strategy of 10 or more asks for several routes, one for
// each basic strategy (0 speed first, 1 avoiding tolls, 2 shortest). startNavi walks the chosen
// route second by second on the main thread, calling the listeners' guidance up to arrival.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {

    public static final int GPS_NAVI = 1;
    public static final int EMULATOR_NAVI = 2;
    /** Reported to onCalculateRouteFailure when a start or end point is missing. */
    public static final int ERROR_POINT = 6;

    private static final double[] DETOUR = {1.25, 1.35, 1.15};
    private static final double[] SPEED_KMH = {60, 45, 40};
    private static final int STEP_METRES = 1000;
    private static final int[] TURNS = {2, 3, 9};

    private static AMapNavi sInstance;

    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<AMapNaviListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HashMap<Integer, AMapNaviPath> paths;
    private AMapNaviPath path;
    private boolean reCalculateForYaw;
    private boolean reCalculateForTrafficJam;
    private Runnable walk;

    /**
     * The context is ignored by this stub, unlike the SDK, which sets up navigation with it.
     */
    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi();
        }
        return sInstance;
    }

    /** Stops guidance and drops this instance with its listeners. */
    public void destroy() {
        stopNavi();
        listeners.clear();
        synchronized (AMapNavi.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Both re-calculation flags are stored only: this stub never re-plans or calls
     * onReCalculateRouteForYaw or onReCalculateRouteForTrafficJam, which the SDK does when the car
     * leaves the route or meets a jam.
     */
    public void setReCalculateRouteForYaw(boolean enabled) {
        reCalculateForYaw = enabled;
    }

    public void setReCalculateRouteForTrafficJam(boolean enabled) {
        reCalculateForTrafficJam = enabled;
    }

    /**
     * Starts no location source and always reports success; the SDK turns on GPS positioning here.
     */
    public boolean startGPS() {
        return true;
    }

    /**
     * Routes run straight between the given points with no road data, unlike the SDK's road
     * routing; listeners hear the result through a post to the main thread.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            post(new Event() {
                @Override
                public void to(AMapNaviListener listener) {
                    listener.onCalculateRouteFailure(ERROR_POINT);
                }
            });
            return false;
        }
        List<NaviLatLng> points = new ArrayList<NaviLatLng>();
        points.add(from.get(0));
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to.get(0));
        if (strategy >= 10) {
            paths = new HashMap<Integer, AMapNaviPath>();
            final int[] ids = new int[DETOUR.length];
            for (int i = 0; i < DETOUR.length; i++) {
                ids[i] = i + 1;
                paths.put(ids[i], route(points, i));
            }
            path = paths.get(ids[0]);
            post(new Event() {
                @Override
                public void to(AMapNaviListener listener) {
                    listener.onCalculateMultipleRoutesSuccess(ids);
                }
            });
        } else {
            paths = null;
            path = route(points, Math.min(strategy, DETOUR.length - 1));
            post(new Event() {
                @Override
                public void to(AMapNaviListener listener) {
                    listener.onCalculateRouteSuccess();
                }
            });
        }
        return true;
    }

    private static AMapNaviPath route(List<NaviLatLng> points, int strategy) {
        List<NaviLatLng> coords = new ArrayList<NaviLatLng>();
        List<Integer> steps = new ArrayList<Integer>();
        coords.add(points.get(0));
        int length = 0;
        for (int i = 1; i < points.size(); i++) {
            NaviLatLng a = points.get(i - 1);
            NaviLatLng b = points.get(i);
            int leg = (int) Math.round(distance(a, b) * DETOUR[strategy]);
            int count = Math.max(1, (leg + STEP_METRES - 1) / STEP_METRES);
            for (int s = 1; s <= count; s++) {
                double f = s / (double) count;
                coords.add(new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f));
                steps.add(leg * s / count - leg * (s - 1) / count);
            }
            length += leg;
        }
        int[] stepLengths = new int[steps.size()];
        for (int i = 0; i < stepLengths.length; i++) {
            stepLengths[i] = steps.get(i);
        }
        int time = (int) Math.round(length / (SPEED_KMH[strategy] / 3.6));
        return new AMapNaviPath(strategy, length, time, coords, stepLengths);
    }

    /** Great-circle distance in metres. */
    private static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public boolean selectRouteId(int id) {
        if (paths == null || !paths.containsKey(id)) {
            return false;
        }
        path = paths.get(id);
        return true;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    /** Drives the chosen route at its strategy's speed, one step of guidance a second. */
    public boolean startNavi(final int type) {
        if (path == null) {
            return false;
        }
        stopNavi();
        final AMapNaviPath driven = path;
        final double metresPerSecond = driven.getAllLength() / (double) Math.max(1, driven.getAllTime());
        for (AMapNaviListener listener : listeners) {
            listener.onStartNavi(type);
        }
        walk = new Runnable() {
            private double travelled;
            private int announced = -1;

            @Override
            public void run() {
                int remaining = (int) Math.max(0, driven.getAllLength() - travelled);
                int step = 0;
                int stepEnd = driven.stepLengths[0];
                while (step < driven.stepLengths.length - 1 && stepEnd <= travelled) {
                    step++;
                    stepEnd += driven.stepLengths[step];
                }
                int stepRemaining = (int) Math.max(0, stepEnd - travelled);
                boolean last = step == driven.stepLengths.length - 1;
                // Road names and turn icons come from the step number, not from map data as in the
                // SDK.
                String road = last ? "目的地" : "道路" + (step + 2);
                int icon = last ? 15 : TURNS[step % TURNS.length];
                NaviInfo info = new NaviInfo(road, stepRemaining, icon, remaining);
                AMapNaviLocation location = new AMapNaviLocation((float) (metresPerSecond * 3.6));
                for (AMapNaviListener listener : listeners) {
                    listener.onLocationChange(location);
                    listener.onNaviInfoUpdate(info);
                    if (announced != step) {
                        listener.onGetNavigationText(type, "前方" + stepRemaining + "米进入" + road);
                    }
                }
                announced = step;
                if (remaining == 0) {
                    walk = null;
                    for (AMapNaviListener listener : listeners) {
                        listener.onGetNavigationText(type, "到达目的地");
                        if (type == EMULATOR_NAVI) {
                            listener.onEndEmulatorNavi();
                        } else {
                            listener.onArriveDestination();
                        }
                    }
                    return;
                }
                travelled += metresPerSecond;
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(walk);
        return true;
    }

    public void stopNavi() {
        if (walk != null) {
            handler.removeCallbacks(walk);
            walk = null;
        }
    }

    private interface Event {
        void to(AMapNaviListener listener);
    }

    private void post(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners) {
                    event.to(listener);
                }
            }
        });
    }
}
