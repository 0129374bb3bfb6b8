// Stand-in for a dashcam device, which can't be had here: one small server on loopback that
// speaks the three protocols the app's camera libraries use (com.quademex.camera.Camera,
// com.quademex.ait.camera.CameraAit, com.quademex.adas.CameraADAS). It answers from its own
// state: the settings it was sent, its recording state and the files in the card folder it is
// given (CARDV/ for the first kind, SD/ for AIT, video/ and image/ for ADAS).
// By hand: java -cp target/classes dashcam.DashcamServer <card folder> [address]
package dashcam;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class DashcamServer {

    private static final Pattern ADAS_NAME = Pattern.compile(
            "(\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d)(_cycle|_event|_image|_small)_(\\d{5})\\.(mp4|jpg)");
    private static final String[] ADAS_FOLDERS = {"video/cycle", "video/event", "image"};
    private static final String[] ADAS_TYPES = {"_cycle", "_event", "_image", "_small"};

    private final File card;
    private final Map<String, String> rxSettings = new LinkedHashMap<String, String>();
    private final Map<String, String> aitMenu = new LinkedHashMap<String, String>();
    private final Map<Integer, byte[]> adasConfig = new LinkedHashMap<Integer, byte[]>();
    private final List<Socket> rxListeners = new CopyOnWriteArrayList<Socket>();
    private long recordingSince;
    private byte[] lastRawJpg;
    private byte adasUI;
    private InetAddress address;
    private ServerSocket http;
    private ServerSocket adasHttp;
    private ServerSocket rxNotify;
    private ServerSocket adasLink;

    public DashcamServer(File card) {
        this.card = card;
        reset();
    }

    public static void main(String[] args) throws IOException {
        new DashcamServer(new File(args[0])).start(args.length > 1 ? args[1] : "127.0.0.1");
    }

    private synchronized void reset() {
        rxSettings.clear();
        aitMenu.clear();
        aitMenu.put("SoundIndicator", "ON");
        aitMenu.put("GSensor", "OFF");
        aitMenu.put("EV", "EV0");
        aitMenu.put("ParkMode", "OFF");
        aitMenu.put("Edog", "OFF");
        // These fixed version strings, like the reply to command 3012 and ADAS key 32, are the
        // same in every run and report no device's firmware.
        aitMenu.put("FWversion", "STANDIN-1.0");
        adasConfig.clear();
        adasConfig.put(0, new byte[]{0, 3, 1, 0, 1});
        byte[] wifi = new byte[100];
        System.arraycopy("ADAS_DVR".getBytes(StandardCharsets.US_ASCII), 0, wifi, 0, 8);
        adasConfig.put(1, wifi);
        adasConfig.put(16, new byte[]{5, 1, 1, 1, 1});
        adasConfig.put(17, new byte[]{1, 2});
        adasConfig.put(18, new byte[]{1, 2, 2, 2, 0});
        byte[] version = new byte[20];
        System.arraycopy("SW1.0".getBytes(StandardCharsets.US_ASCII), 0, version, 0, 5);
        System.arraycopy("HW1.0".getBytes(StandardCharsets.US_ASCII), 0, version, 10, 5);
        adasConfig.put(32, version);
        adasConfig.put(0x1300, new byte[18]);
    }

    public void start(String host) throws IOException {
        address = InetAddress.getByName(host);
        http = new ServerSocket(80, 50, address);
        adasHttp = new ServerSocket(8080, 50, address);
        rxNotify = new ServerSocket(3333, 50, address);
        adasLink = new ServerSocket(2000, 50, address);
        accept(http);
        accept(adasHttp);
        accept(rxNotify);
        accept(adasLink);
    }

    public void stop() throws IOException {
        http.close();
        adasHttp.close();
        rxNotify.close();
        adasLink.close();
        for (Socket socket : rxListeners) {
            socket.close();
        }
    }

    private void accept(final ServerSocket server) {
        new Thread() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket socket = server.accept();
                        if (server == rxNotify) {
                            rxListeners.add(socket);
                            continue;
                        }
                        new Thread() {
                            @Override
                            public void run() {
                                if (server == adasLink) {
                                    serveAdas(socket);
                                } else {
                                    serveHttp(socket, server == adasHttp);
                                }
                            }
                        }.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }.start();
    }

    /** Tells the connected app (port 3333) that a command's status changed. */
    public void notifyRx(String cmd, int status) throws IOException {
        // No command handled by this server calls notifyRx or notifyAit, so the app hears of a
        // change only when the run calls one of them itself.
        for (Socket socket : rxListeners) {
            PrintWriter out = new PrintWriter(socket.getOutputStream());
            out.print("<Cmd>" + cmd + "</Cmd>\n<Status>" + status + "</Status>\n");
            out.flush();
            if (out.checkError()) {
                rxListeners.remove(socket);
            }
        }
    }

    /** Sends the AIT notification datagram to the app's port 49142. */
    public void notifyAit(String curName, String power) throws IOException {
        byte[] message = ("CURNAME=" + curName + "\nPOWER=" + power + "\n").getBytes(StandardCharsets.UTF_8);
        DatagramSocket socket = new DatagramSocket();
        socket.send(new DatagramPacket(message, message.length, address, 49142));
        socket.close();
    }

    // ---- HTTP on port 80: the first kind's commands and files, and AIT's CGI and files ----

    /** One GET a connection; the request target is taken as sent (camera paths keep their "\\"). */
    private void serveHttp(Socket socket, boolean adasFiles) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String target = in.readLine().split(" ")[1];
            while (!in.readLine().isEmpty()) {
                // headers are not needed
            }
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            byte[] body = adasFiles ? readFile(new File(card, path))
                    : http(path, parseQuery(q < 0 ? null : target.substring(q + 1)));
            OutputStream out = socket.getOutputStream();
            out.write(((body == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Length: "
                    + (body == null ? 0 : body.length) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            if (body != null) {
                out.write(body);
            }
            out.flush();
            socket.close();
        } catch (IOException e) {
            // the app went away
        }
    }

    private byte[] http(String path, Map<String, List<String>> query) throws IOException {
        if (path.equals("/cgi-bin/Config.cgi")) {
            return ait(query).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/thumb/")) {
            return readFile(new File(card, "SD" + path.substring("/thumb".length())));
        } else if (query.containsKey("cmd") && !path.equals("/")) {
            File file = new File(card, path);
            if (!file.isFile()) {
                return rxReply(query.get("cmd").get(0), -1, "").getBytes(StandardCharsets.UTF_8);
            }
            // A non-JPG file, such as a movie, is answered with a freshly generated frame instead
            // of an image taken from that file.
            return file.getName().endsWith(".JPG") ? Files.readAllBytes(file.toPath()) : frame();
        } else if (query.containsKey("cmd")) {
            String cmd = query.get("cmd").get(0);
            if (cmd.equals("2018")) {
                return lastRawJpg == null ? frame() : lastRawJpg;
            }
            return rx(cmd, first(query, "par"), first(query, "str")).getBytes(StandardCharsets.UTF_8);
        }
        return readFile(new File(card, path));
    }

    private synchronized String rx(String cmd, String par, String str) throws IOException {
        File photos = new File(card, "CARDV/PHOTO");
        File movies = new File(card, "CARDV/MOVIE");
        String value = par != null ? par : str;
        int code = Integer.parseInt(cmd);
        if (code == 1001 || code == 2017) {
            File file = newPicture(photos, new SimpleDateFormat("yyyy_MMdd_HHmmss").format(new Date()) + "_%03d.JPG");
            lastRawJpg = Files.readAllBytes(file.toPath());
            return rxReply(cmd, 0, code == 1001 ? rxFile(file) : "");
        } else if (code == 2001) {
            // Recording only stores its start time, or 0 while stopped. No movie file is written
            // to CARDV/MOVIE, so the lists that 3015 builds grow only through photos, unlike on a
            // recording camera.
            recordingSince = "1".equals(value) ? System.currentTimeMillis() : 0;
        } else if (code == 2016) {
            long seconds = recordingSince == 0 ? 0 : 1 + (System.currentTimeMillis() - recordingSince) / 1000;
            return rxReply(cmd, 0, "<Value>" + seconds + "</Value>\n");
        } else if (code == 3010) {
            deleteAll(new File(card, "CARDV"));
        } else if (code == 3011) {
            reset();
        } else if (code == 3012) {
            return rxReply(cmd, 0, "<String>STANDIN-1.0</String>\n");
        } else if (code == 3014) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> setting : rxSettings.entrySet()) {
                if (setting.getValue().matches("-?\\d+")) {
                    sb.append("<Cmd>").append(setting.getKey()).append("</Cmd>\n<Status>")
                            .append(setting.getValue()).append("</Status>\n");
                }
            }
            return rxReply(cmd, 0, sb.toString());
        } else if (code == 3015) {
            StringBuilder sb = new StringBuilder("<LIST>\n");
            for (File file : listFiles(photos, movies)) {
                sb.append("<ALLFile>").append(rxFile(file)).append("</ALLFile>\n");
            }
            return sb.append("</LIST>\n").toString();
        } else if (code == 3024) {
            return rxReply(cmd, 0, "<Value>" + (card.isDirectory() ? 1 : 0) + "</Value>\n");
        } else if (code == 4003) {
            File file = new File(card, str.replaceFirst("^.*:", "").replace('\\', '/'));
            return rxReply(cmd, file.isFile() && file.delete() ? 0 : -1, "");
        } else if (code < 1001 || code > 3031) {
            return rxReply(cmd, -256, "");
        } else if (value != null) {
            rxSettings.put(cmd, value);
        }
        return rxReply(cmd, 0, "");
    }

    private static String rxReply(String cmd, int status, String rest) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n<Cmd>" + cmd + "</Cmd>\n<Status>"
                + status + "</Status>\n" + rest + "</Function>\n";
    }

    private String rxFile(File file) {
        String relative = card.toURI().relativize(file.toURI()).getPath();
        return "<File>\n<NAME>" + file.getName() + "</NAME>\n<FPATH>A:\\" + relative.replace('/', '\\')
                + "</FPATH>\n<SIZE>" + file.length() + "</SIZE>\n<TIME>"
                + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(file.lastModified()))
                + "</TIME>\n</File>\n";
    }

    private synchronized String ait(Map<String, List<String>> query) throws IOException {
        String action = first(query, "action");
        List<String> properties = query.get("property");
        List<String> values = query.get("value");
        if ("get".equals(action)) {
            StringBuilder sb = new StringBuilder("0\nOK\n");
            for (String property : properties) {
                for (Map.Entry<String, String> entry : aitValues().entrySet()) {
                    if (property.endsWith("*") ? entry.getKey().startsWith(property.substring(0, property.length() - 1))
                            : entry.getKey().equals(property)) {
                        sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
                    }
                }
            }
            return sb.toString();
        } else if ("set".equals(action)) {
            for (int i = 0; i < properties.size(); i++) {
                String property = properties.get(i);
                String value = values.get(i);
                if (property.equals("Video") && value.equals("record")) {
                    // The AIT record toggle, like the ADAS one, changes only recordingSince and
                    // the status it reports. No video lands in SD/.
                    recordingSince = recordingSince == 0 ? System.currentTimeMillis() : 0;
                } else if (property.equals("Video") && value.equals("capture")) {
                    newPicture(new File(card, "SD/Picture"), "PIC%04d.JPG");
                } else if (property.equals("Video") && value.equals("mute")) {
                    aitMenu.put("SoundIndicator", "ON".equals(aitMenu.get("SoundIndicator")) ? "OFF" : "ON");
                } else if (property.equals("SD0") && value.equals("format")) {
                    deleteAll(new File(card, "SD"));
                } else if (property.equals("FactoryReset")) {
                    reset();
                } else {
                    aitMenu.put(property.equals("Exposure") ? "EV" : property, value);
                }
            }
            return "0\nOK\n";
        } else if ("del".equals(action)) {
            File file = new File(card, properties.get(0).replace('$', '/'));
            return file.isFile() && file.delete() ? "0\nOK\n" : "709\n?\n";
        } else if ("dir".equals(action)) {
            String property = first(query, "property");
            String format = first(query, "format");
            String folder = property.equals("Photo") ? "Picture" : property;
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + property + ">\n");
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (File file : listFiles(new File(card, "SD/" + folder))) {
                String name = file.getName().toLowerCase();
                if (format.equals("all") || (format.equals("jpeg") ? name.endsWith(".jpg") : name.endsWith("." + format))) {
                    sb.append("<file>\n<name>/SD/").append(folder).append('/').append(file.getName())
                            .append("</name>\n<format>").append(format).append("</format>\n<size>")
                            .append(file.length()).append("</size>\n<attr>RW</attr>\n<time>")
                            .append(time.format(new Date(file.lastModified()))).append("</time>\n</file>\n");
                }
            }
            return sb.append("</").append(property).append(">\n").toString();
        }
        return "723\n?\n";
    }

    private Map<String, String> aitValues() {
        Map<String, String> all = new LinkedHashMap<String, String>();
        all.put("Camera.Preview.MJPEG.status.record", recordingSince == 0 ? "Standby" : "Recording");
        all.put("Camera.Preview.MJPEG.status.mode", "Videomode");
        all.put("Camera.Preview.RTSP.av", "1");
        all.put("Camera.Menu.SDIsExist", card.isDirectory() ? "TRUE" : "FALSE");
        // Free and total space are those of the host file system holding the card folder.
        // SDIsExist only says whether that folder exists, not whether a memory card is in.
        all.put("Camera.Menu.SDFreeSpace", String.valueOf(card.getUsableSpace()));
        all.put("Camera.Menu.SDTotalSpace", String.valueOf(card.getTotalSpace()));
        for (Map.Entry<String, String> entry : aitMenu.entrySet()) {
            all.put((entry.getKey().startsWith("Net") ? "" : "Camera.Menu.") + entry.getKey(), entry.getValue());
        }
        return all;
    }

    // ---- ADAS: framed requests on port 2000 ----

    private void serveAdas(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] header = new byte[8];
                in.readFully(header);
                byte[] data = new byte[ByteBuffer.wrap(header, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt()];
                in.readFully(data);
                in.readFully(new byte[4]);
                byte[] reply = adas(header[0], header[1], data);
                ByteBuffer frame = ByteBuffer.allocate(12 + reply.length).order(ByteOrder.LITTLE_ENDIAN);
                frame.put(header[0]).put(header[1]).putShort((short) 0).putInt(reply.length).put(reply).putInt(0);
                out.write(frame.array());
                out.flush();
            }
        } catch (IOException e) {
            // the app closed the link
        }
    }

    private synchronized byte[] adas(int cmd, int sub, byte[] data) throws IOException {
        int key = cmd << 8 | sub;
        if (cmd == 1) {
            adasUI = (byte) sub;
            return status(0);
        }
        switch (key) {
            case 0x0000:
                return "1000".getBytes(StandardCharsets.US_ASCII);
            case 0x0010:
                return heartbeat();
            case 0x0020:
            case 0x1010:
                return status(0);
            case 0x0200:
                recordingSince = data[0] == 1 ? System.currentTimeMillis() : 0;
                return status(0);
            case 0x0210:
            case 0x0211: {
                int index = adasFiles(key == 0x0210 ? 1 : 2, key == 0x0210 ? 1 : 2).size() + 1;
                String name = adasFormat().format(new Date()) + (key == 0x0210 ? "_event_" : "_image_")
                        + String.format("%05d", index) + (key == 0x0210 ? ".mp4" : ".jpg");
                File file = new File(card, (key == 0x0210 ? "video/event/" : "image/") + name);
                file.getParentFile().mkdirs();
                // The new event clip and snapshot each hold one generated JPEG frame, so an .mp4
                // written here is not a playable video as a dashcam clip would be.
                Files.write(file.toPath(), frame());
                return ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).putInt(0).putShort((short) index).array();
            }
            case 0x1000:
                return sdCardStatus();
            case 0x1002:
                return fileList(data[0], data[1], ByteBuffer.wrap(data, 2, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF);
            case 0x1021: {
                int index = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
                for (File file : adasFiles(3, 4)) {
                    if (adasIndex(file) == index) {
                        return status(file.delete() ? 0 : 0x800);
                    }
                }
                return status(0x800);
            }
            case 0x1100:
            case 0x1101:
            case 0x1110:
            case 0x1111:
            case 0x1112:
            case 0x1120:
                return adasConfig.get(sub).clone();
            case 0x1200:
            case 0x1201:
            case 0x1202:
            case 0x1203:
            case 0x1204:
                adasConfig.get(0)[sub] = data[0];
                return status(0);
            case 0x1205:
                adasConfig.put(1, Arrays.copyOf(data, 100));
                return status(0);
            case 0x1210:
            case 0x1211:
            case 0x1212:
                System.arraycopy(data, 0, adasConfig.get(sub), 0, Math.min(data.length, adasConfig.get(sub).length));
                return status(0);
            case 0x1220:
                deleteAll(new File(card, "video"));
                deleteAll(new File(card, "image"));
                return new byte[]{0};
            case 0x1221:
                reset();
                return status(0);
            case 0x1300:
                return adasConfig.get(0x1300).clone();
            case 0x1301:
                adasConfig.put(0x1300, Arrays.copyOf(data, 18));
                return status(0);
            default:
                return status(0x40);
        }
    }

    private static byte[] status(int code) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(code).array();
    }

    private byte[] heartbeat() {
        byte[] data = new byte[21];
        data[0] = adasUI;
        data[1] = (byte) (recordingSince == 0 ? 0 : 2);
        ByteBuffer.wrap(data, 4, 2).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) (recordingSince == 0 ? 0 : (System.currentTimeMillis() - recordingSince) / 1000));
        data[8] = adasConfig.get(0)[2];
        data[9] = adasConfig.get(16)[0];
        data[10] = adasConfig.get(0)[3];
        data[11] = adasConfig.get(18)[0];
        data[15] = (byte) (card.isDirectory() ? 1 : 0);
        return data;
    }

    private byte[] sdCardStatus() {
        ByteBuffer data = ByteBuffer.allocate(31).order(ByteOrder.LITTLE_ENDIAN);
        // Sizes are in MiB of the host file system under the card folder. Each file's size is
        // rounded down to whole MiB before the per-folder sums, so files under 1 MiB count as 0.
        long total = card.getTotalSpace() >> 20;
        long free = card.getUsableSpace() >> 20;
        long[] used = new long[3];
        for (int i = 0; i < 3; i++) {
            for (File file : listFiles(new File(card, ADAS_FOLDERS[i]))) {
                used[i] += file.length() >> 20;
            }
        }
        data.put((byte) (card.isDirectory() ? 1 : 0)).put((byte) 0).putShort((short) 0);
        data.putInt((int) total).putInt((int) (total - free)).putInt((int) free);
        for (long size : used) {
            data.putInt((int) size);
        }
        for (long size : used) {
            data.put((byte) (total == 0 ? 0 : size * 100 / total));
        }
        return data.array();
    }

    /** Files of the folder and type asked, newest first, from the 1-based position given. */
    private byte[] fileList(int path, int type, int from) {
        List<File> files = adasFiles(path, type);
        int skip = Math.max(from - 1, 0);
        int count = Math.max(files.size() - skip, 0);
        ByteBuffer data = ByteBuffer.allocate(4 + 16 * count).order(ByteOrder.LITTLE_ENDIAN);
        data.putInt(count);
        for (File file : files.subList(skip, skip + count)) {
            Matcher m = ADAS_NAME.matcher(file.getName());
            m.matches();
            data.putShort((short) adasIndex(file));
            data.put((byte) Math.max(Arrays.asList(ADAS_FOLDERS).indexOf(folderOf(file)), 0));
            data.put((byte) Arrays.asList(ADAS_TYPES).indexOf(m.group(2)));
            data.put((byte) (m.group(4).equals("mp4") ? 0 : 1));
            data.put(new byte[3]);
            data.putInt((int) file.length());
            try {
                data.putInt((int) (adasFormat().parse(m.group(1)).getTime() / 1000));
            } catch (ParseException e) {
                data.putInt(0);
            }
        }
        return data.array();
    }

    /** path and type as the app sends them: 3 and 4 mean all. */
    private List<File> adasFiles(int path, int type) {
        List<File> files = new ArrayList<File>();
        for (int i = 0; i < ADAS_FOLDERS.length; i++) {
            if (path != 3 && path != i) {
                continue;
            }
            for (File file : listFiles(new File(card, ADAS_FOLDERS[i]))) {
                Matcher m = ADAS_NAME.matcher(file.getName());
                if (m.matches() && (type == 4 || m.group(2).equals(ADAS_TYPES[type]))) {
                    files.add(file);
                }
            }
        }
        java.util.Collections.reverse(files);
        return files;
    }

    private String folderOf(File file) {
        String relative = card.toURI().relativize(file.getParentFile().toURI()).getPath();
        return relative.substring(0, relative.length() - 1);
    }

    private static int adasIndex(File file) {
        Matcher m = ADAS_NAME.matcher(file.getName());
        return m.matches() ? Integer.parseInt(m.group(3)) : -1;
    }

    /** The device names its files in China's time. */
    private static SimpleDateFormat adasFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format;
    }

    // ---- files ----

    /** Files of the folders, oldest first (by name, which starts with the time). */
    private static List<File> listFiles(File... folders) {
        List<File> files = new ArrayList<File>();
        for (File folder : folders) {
            File[] list = folder.listFiles();
            if (list != null) {
                Arrays.sort(list);
                for (File file : list) {
                    if (file.isFile()) {
                        files.add(file);
                    }
                }
            }
        }
        return files;
    }

    private File newPicture(File folder, String pattern) throws IOException {
        folder.mkdirs();
        File file;
        int i = 0;
        do {
            file = new File(folder, String.format(pattern, ++i));
        } while (file.exists());
        Files.write(file.toPath(), frame());
        return file;
    }

    /** A small JPEG "frame" of the camera, its shade changing with the time. */
    private static byte[] frame() throws IOException {
        // Every capture, preview and thumbnail the server returns is this flat-coloured 64x48
        // image, not a picture from a lens. Its green level is the current epoch second modulo
        // 200, so it steps once a second; second 1,000,123 gives 123.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int shade = (int) (System.currentTimeMillis() / 1000 % 200);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, new Color(40, shade, 120).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static void deleteAll(File folder) {
        File[] list = folder.listFiles();
        if (list != null) {
            for (File file : list) {
                deleteAll(file);
                file.delete();
            }
        }
    }

    private static Map<String, List<String>> parseQuery(String query) throws IOException {
        Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<String>());
            }
            map.get(key).add(value);
        }
        return map;
    }

    private static String first(Map<String, List<String>> query, String key) {
        return query.containsKey(key) ? query.get(key).get(0) : null;
    }

    private static byte[] readFile(File file) throws IOException {
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }
}
