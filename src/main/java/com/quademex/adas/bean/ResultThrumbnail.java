/*
 * Turns a response body from the camera into either raw thumbnail bytes or a list of file entries
 * parsed from XML. The boolean parseResult buffers the whole stream and keeps it as the thumbnail
 * when Android's BitmapFactory can decode it as an image. Otherwise it hands the same bytes to the
 * String overload as XML. That overload drops declaration lines, parses the rest with a DOM
 * builder that has external entities turned off, and collects one entry per file element under the
 * first element named nodekey. I/O and parse errors give back a ResultThrumbnail object, never
 * null.
 */
package com.quademex.adas.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringBufferInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ResultThrumbnail {

    private List<ADASFileInfo> files;

    private byte[] thrumbnail;

    public List<ADASFileInfo> getFiles() {
        return files;
    }

    public void setFiles(List<ADASFileInfo> files) {
        this.files = files;
    }

    public byte[] getThrumbnail() {
        return thrumbnail;
    }

    public void setThrumbnail(byte[] thrumbnail) {
        this.thrumbnail = thrumbnail;
    }

    /**
     * With isThumbnail false, image detection is skipped and the body is parsed as XML with no
     * node key, so the result has both files and thumbnail null.
     */
    public static ResultThrumbnail parseResult(InputStream inputStream, boolean isThumbnail) {
        if (inputStream == null) {
            return new ResultThrumbnail();
        }

        if (!isThumbnail) {
            return parseResult(inputStream, null);
        }

        byte[] buffer = null;
        // The whole body is read in 1024-byte chunks, because decodeByteArray needs the complete
        // image and the same bytes must be replayed as XML if decoding fails.
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(b)) != -1) {
                byteArrayOutputStream.write(b, 0, len);
            }
            inputStream.close();
            buffer = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            // A read error discards any partial data and leads to an empty result.
            buffer = null;
        }

        if (buffer == null) {
            return new ResultThrumbnail();
        }

        // decodeByteArray returns null for bytes it cannot decode as an image, and that null is
        // the cue to treat the body as XML.
        Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        if (bitmap == null) {
            return parseResult(new ByteArrayInputStream(buffer), null);
        } else {
            ResultThrumbnail resultThrumbnail = new ResultThrumbnail();
            resultThrumbnail.setThrumbnail(buffer);
            return resultThrumbnail;
        }
    }

    /**
     * 返回的缩略图可能为xml数据，则进行xml解析;
     */
    public static ResultThrumbnail parseResult(InputStream inputStream, String nodekey) {

        ResultThrumbnail resultThrumbnail = new ResultThrumbnail();

        if (inputStream == null) {
            return resultThrumbnail;
        }

        try {
            // The reader uses the platform default charset to turn bytes into text.
            InputStreamReader reader = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(reader);
            StringBuffer sb = new StringBuffer();
            String string = null;
            while ((string = br.readLine()) != null) {
                // Any line containing "<?xml" is dropped whole, so other markup on that same line
                // is lost as well; the other lines are rejoined with newlines.
                if (!string.contains("<?xml")) {
                    sb.append(string + '\n');
                }
            }
            inputStream.close();

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Turning off external entities and entity expansion stops the parser from loading
                // or inlining outside resources named in the response. A parser that rejects these
                // feature names falls into the catch and parsing continues anyway.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // parser does not support these features
            }
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();

            StringBufferInputStream stringBufferInputStream = new StringBufferInputStream(sb.toString());
            Document document = builder.parse(stringBufferInputStream);

            // With no node key, the document is only parsed and then discarded, and files stays
            // null.
            if (nodekey == null) {
                return resultThrumbnail;
            }

            NodeList root = document.getElementsByTagName(nodekey);

            List<ADASFileInfo> list = new ArrayList<ADASFileInfo>();
            if (root.getLength() > 0) {
                // Only the first element named nodekey is searched, but getElementsByTagName also
                // finds file elements nested at any depth below it.
                Element eventElement = (Element)root.item(0);
                NodeList fileList = eventElement.getElementsByTagName("file");
                for (int i = 0; i < fileList.getLength(); i++) {
                    Element fileElement = (Element)fileList.item(i);
                    // A file element with no name child, or an empty one, makes this line throw
                    // NullPointerException, which the catches below do not handle.
                    String fileName = fileElement.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
                    list.add(new ADASFileInfo());
                }
                // Reverses document order, e.g. files A, B, C come out as C, B, A.
                Collections.reverse(list);
            }

            // Reached only with a non-null key, so files is then non-null, and empty when no
            // element matched.
            resultThrumbnail.setFiles(list);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return resultThrumbnail;

    }

}
