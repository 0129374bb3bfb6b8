/*
 * Reads AIT camera replies into a Result. parseString returns a text body as a string, and the
 * property overload fills the file list from an XML listing. The boolean overload buffers the
 * whole body as thumbnail bytes. Each parser closes or consumes the stream and catches its own
 * errors, printing the trace and returning whatever it had gathered. The returned object is then
 * read through getFiles and getThrumbnail.
 */
package com.quademex.ait.camera.bean;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * An AIT camera reply: plain "key=value" text for set/get, an XML listing for dir
 * (&lt;property&gt; holding &lt;file&gt; entries of &lt;name&gt; (the full path), &lt;size&gt; and
 * &lt;time&gt;), or the bytes of a thumbnail.
 */
public class Result {

	public boolean isRecording;
	public String videoMode;
	/**
	 * Filled only by the XML parser; getFiles hands out this same list, not a copy.
	 */
	private final List<FileInfoAit> files = new ArrayList<FileInfoAit>();
	/**
	 * Stays null when the stream was null, empty or failed to read.
	 */
	private byte[] thrumbnail;

	/** The whole body, each line ended by the platform's line separator; null on failure. */
	public static String parseString(InputStream inputStream) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line gets the platform separator, so a body with CRLF endings comes back
				// with the local ending instead.
				sb.append(line).append(System.getProperty("line.separator"));
			}
			reader.close();
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Null, not an empty string, marks a failed read; an empty body still returns "".
			return null;
		}
	}

	public static Result parseResult(InputStream inputStream, String property) {
		Result result = new Result();
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(inputStream).getDocumentElement();
			// If the root itself is named property, its files are searched directly; otherwise the
			// first descendant with that name is used, and when there is none, folder is null and
			// no files are added.
			NodeList roots = root.getNodeName().equals(property)
					? null : root.getElementsByTagName(property);
			Element folder = roots == null ? root : (Element) roots.item(0);
			NodeList list = folder == null ? null : folder.getElementsByTagName("file");
			for (int i = 0; list != null && i < list.getLength(); i++) {
				Element element = (Element) list.item(i);
				FileInfoAit info = new FileInfoAit();
				info.path = childText(element, "name");
				// Keeps the text after the last slash: "/SD/Normal/F/a.JPG" gives "a.JPG". A path
				// without a slash stays whole; a missing name tag throws, which ends the loop with
				// the earlier files kept.
				info.name = info.path.substring(info.path.lastIndexOf('/') + 1);
				String size = childText(element, "size");
				// A missing size counts as 0; a non-numeric one throws and stops the loop.
				info.size = size == null ? 0 : Long.parseLong(size);
				info.time = childText(element, "time");
				result.files.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Result parseResult(InputStream inputStream, boolean isThumbnail) {
		Result result = new Result();
		if (inputStream == null) {
			return result;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			inputStream.close();
			// An empty body leaves the thumbnail null, so callers can tell that no image came.
			if (out.size() > 0) {
				result.thrumbnail = out.toByteArray();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String childText(Element element, String tag) {
		NodeList nodes = element.getElementsByTagName(tag);
		// Takes the first matching descendant at any depth, trimmed, or null when there is none.
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
	}

	public List<FileInfoAit> getFiles() {
		return files;
	}

	public byte[] getThrumbnail() {
		return thrumbnail;
	}
}
