/*
 * Turns one camera reply stream into a Result. Both parsers read the whole body with readAll. With
 * isThumbnail, a body that does not start with '<' is stored as the image; everything else goes to
 * parseXml, which sets status, value, string, the per-command statuses and the file list. Errors
 * are caught and printed. A failure before the XML is parsed keeps NETWORK_ERROR, while one after
 * it keeps what was set so far. Callers then read the result through the getters.
 */
package com.quademex.camera.bean;

import com.quademex.camera.constant.ErrorCode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A camera reply. Commands answer in XML: the command's &lt;Cmd&gt; and &lt;Status&gt; (0 = OK), then
 * &lt;Value&gt;, &lt;String&gt;, further &lt;Cmd&gt;/&lt;Status&gt; pairs (the current settings) or
 * &lt;File&gt; entries (&lt;NAME&gt;, &lt;FPATH&gt;, &lt;SIZE&gt;, &lt;TIME&gt;). Thumbnails come as raw
 * image bytes. A reply that could not be had or read keeps the NETWORK_ERROR status.
 */
public class Result {

    /**
     * The starting value is also what the caller sees for a null stream, a read error or XML that
     * fails to parse.
     */
    private int status = ErrorCode.NETWORK_ERROR;
    /**
     * Stays 0 when the reply has no Value element.
     */
    private Long value = 0L;
    private String string;
    private final List<File> files = new ArrayList<File>();
    /**
     * Maps each Cmd text to the Status that follows it; a later duplicate Cmd overwrites the
     * earlier entry.
     */
    private final Map<String, Integer> cmdStatus = new HashMap<String, Integer>();
    private byte[] thrumbnail;

    public static Result parseResult(InputStream inputStream) {
        Result result = new Result();
        try {
            // A null stream makes readAll throw, which is caught here and leaves NETWORK_ERROR.
            result.parseXml(readAll(inputStream));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** With isThumbnail, a body that is not an XML reply is the image itself. */
    public static Result parseResult(InputStream inputStream, boolean isThumbnail) {
        Result result = new Result();
        // Returned without reading, so the status is NETWORK_ERROR.
        if (inputStream == null) {
            return result;
        }
        try {
            byte[] body = readAll(inputStream);
            // An XML reply starts with '<', so an error reply sent for a thumbnail is still parsed
            // for its status. An empty body goes to parseXml, fails and keeps NETWORK_ERROR.
            if (isThumbnail && body.length > 0 && body[0] != '<') {
                result.status = ErrorCode.OK;
                result.thrumbnail = body;
            } else {
                result.parseXml(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads to end of stream and closes it, so the stream can't be reused by the caller.
     */
    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        inputStream.close();
        return out.toByteArray();
    }

    private void parseXml(byte[] body) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(body)).getDocumentElement();
        // A listing carries no status of its own: having read it is success.
        status = ErrorCode.OK;
        // Only the first Status sets the overall status; the Status elements of a settings dump
        // after it only fill cmdStatus.
        boolean first = true;
        String cmd = null;
        // Walks only the root's direct children; File entries are collected separately below at
        // any depth.
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element)) {
                continue;
            }
            // The text is trimmed before any number parsing.
            String text = node.getTextContent().trim();
            if ("Cmd".equals(node.getNodeName())) {
                cmd = text;
            } else if ("Status".equals(node.getNodeName())) {
                if (first) {
                    status = Integer.parseInt(text);
                    first = false;
                }
                // Uses the last Cmd seen, so a Status before any Cmd is stored under a null key.
                cmdStatus.put(cmd, Integer.valueOf(text));
            } else if ("Value".equals(node.getNodeName())) {
                // A non-numeric Value throws and ends the parse, leaving status as already set.
                value = Long.valueOf(text);
            } else if ("String".equals(node.getNodeName())) {
                string = text;
            }
        }
        NodeList list = root.getElementsByTagName("File");
        for (int i = 0; i < list.getLength(); i++) {
            Element element = (Element) list.item(i);
            File file = new File();
            file.setName(childText(element, "NAME"));
            file.setPath(childText(element, "FPATH"));
            String size = childText(element, "SIZE");
            // A missing SIZE counts as 0.
            file.setSize(size == null ? 0 : Long.parseLong(size));
            file.setTime(childText(element, "TIME"));
            files.add(file);
        }
    }

    private static String childText(Element element, String tag) {
        NodeList nodes = element.getElementsByTagName(tag);
        // Takes the first matching descendant, trimmed, or null when there is none.
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    public int getStatus() {
        return status;
    }

    public Long getValue() {
        return value;
    }

    public String getString() {
        return string;
    }

    /** The new file of a capture. */
    public String getFileName() {
        // The first File of the reply, or null when the reply listed none.
        return files.isEmpty() ? null : files.get(0).getName();
    }

    public String getFilePath() {
        return files.isEmpty() ? null : files.get(0).getPath();
    }

    public List<File> getFiles() {
        return files;
    }

    public byte[] getThrumbnail() {
        return thrumbnail;
    }

    public void setThrumbnail(byte[] thrumbnail) {
        this.thrumbnail = thrumbnail;
    }

    /** The setting reported for a command number, null when the reply has none. */
    public Integer getCmdStatus(String cmd) {
        // Keys are the trimmed Cmd texts exactly as the reply gave them.
        return cmdStatus.get(cmd);
    }
}
