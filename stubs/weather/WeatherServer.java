// Stand-in for the weather service, which can't be had here: a small HTTP server on loopback
// that answers GET ?lat=..&lng=.. with the weather of the city in its own table nearest to the
// position asked, as the JSON object the app reads (temp, temp_range, qualityLevel, citynamecn,
// condition). Point the app's "weather_url" setting at getUrl().
// By hand: java -cp target/classes weather.WeatherServer [port]
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class WeatherServer {

    /** City, latitude, longitude, temperature, range, air quality, condition. */
    private static final String[][] CITIES = {
            {"北京", "39.90", "116.40", "3°", "-4°~6°", "良", "晴"},
            {"上海", "31.23", "121.47", "12°", "8°~14°", "优", "多云"},
            {"广州", "23.13", "113.26", "21°", "17°~24°", "良", "阴"},
            {"成都", "30.57", "104.07", "9°", "6°~11°", "轻度污染", "小雨"},
            {"武汉", "30.59", "114.31", "8°", "3°~10°", "良", "多云"},
            {"哈尔滨", "45.80", "126.53", "-15°", "-22°~-11°", "优", "雪"},
    };

    private final HttpServer server;

    public WeatherServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        server.start();
        System.out.println(server.getUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/weather";
    }

    private void answer(HttpExchange exchange) throws IOException {
        double lat = Double.NaN;
        double lng = Double.NaN;
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                if (kv[0].equals("lat")) {
                    lat = Double.parseDouble(kv[1]);
                } else if (kv[0].equals("lng")) {
                    lng = Double.parseDouble(kv[1]);
                }
            } catch (RuntimeException e) {
                // answered as a bad request below
            }
        }
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        String[] nearest = CITIES[0];
        for (String[] city : CITIES) {
            if (distance(city, lat, lng) < distance(nearest, lat, lng)) {
                nearest = city;
            }
        }
        byte[] body = ("{\"citynamecn\":\"" + nearest[0] + "\",\"temp\":\"" + nearest[3] + "\",\"temp_range\":\""
                + nearest[4] + "\",\"qualityLevel\":\"" + nearest[5] + "\",\"condition\":\"" + nearest[6] + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static double distance(String[] city, double lat, double lng) {
        double dLat = Double.parseDouble(city[1]) - lat;
        double dLng = (Double.parseDouble(city[2]) - lng) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }
}
