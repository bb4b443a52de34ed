/*
 * Builds a multipart/form-data body in memory as parts are added, each opened by "--" and the
 * boundary; finish() closes it, posts it with a fixed length and returns the response lines. Files
 * are read whole into that body, so it holds every file's bytes until the request ends. A
 * Content-Type header with a boundary must be added before any part, since parts already written
 * keep the old boundary while finish() declares the new one. finish() is called once; each call
 * appends another closing delimiter.
 */
package com.brisavel.MyMatrixFamily.utils.network;

import android.content.Context;

import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.utils.AppLogger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A multipart/form-data POST over HttpURLConnection, sent by finish(). The URL's scheme and host
 * are replaced by AppConstants.toServer. A "Content-Type" header given with a boundary sets the
 * boundary the parts are written with. Blocking: call it off the main thread.
 */
public class FileUploader {
    private static final String LINE_FEED = "\r\n";
    private final String mRequestUrl;
    private final String mCharset;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final ByteArrayOutputStream mBody = new ByteArrayOutputStream();
    private String mBoundary = "apiclient-" + System.currentTimeMillis();

    /**
     * The context is not needed to send; the signature is the one callers use.
     */
    public FileUploader(String requestURL, String charset, Context context) {
        mRequestUrl = AppConstants.toServer(requestURL);
        mCharset = charset;
    }

    public void addHeaderField(String name, String value) {
        mHeaders.put(name, value);
        if ("Content-Type".equalsIgnoreCase(name) && value != null) {
            // Everything after "boundary=" becomes the boundary: "multipart/form-data;
            // boundary=abc" gives "abc".
            int index = value.indexOf("boundary=");
            if (index >= 0) {
                mBoundary = value.substring(index + "boundary=".length()).trim();
            }
        }
    }

    public void addFormField(String name, String value) throws IOException {
        write("--" + mBoundary + LINE_FEED);
        write("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_FEED);
        write("Content-Type: text/plain; charset=" + mCharset + LINE_FEED);
        write(LINE_FEED);
        write((value == null ? "" : value) + LINE_FEED);
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        // Guessed from the extension, so "photo.jpg" gives "image/jpeg"; an unknown one falls back
        // to application/octet-stream.
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        write("--" + mBoundary + LINE_FEED);
        write("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE_FEED);
        write("Content-Type: " + (contentType != null ? contentType : "application/octet-stream") + LINE_FEED);
        write("Content-Transfer-Encoding: binary" + LINE_FEED);
        write(LINE_FEED);
        try (InputStream in = new FileInputStream(uploadFile)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                // File bytes are copied as they are, not through the charset used for the text
                // lines.
                mBody.write(buffer, 0, count);
            }
        }
        write(LINE_FEED);
    }

    /**
     * Sends the request and returns the response body line by line. Throws IOException when the
     * server answers with a status other than 2xx.
     */
    public List<String> finish() throws IOException {
        // The closing delimiter is the boundary followed by "--".
        write("--" + mBoundary + "--" + LINE_FEED);
        byte[] body = mBody.toByteArray();
        AppLogger.getInstance(FileUploader.class).Log("POST " + mRequestUrl + " (" + body.length + " bytes)");
        HttpURLConnection connection = (HttpURLConnection) new URL(mRequestUrl).openConnection();
        try {
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            // The body's length is known, so it is sent with a Content-Length and no chunking.
            connection.setFixedLengthStreamingMode(body.length);
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Set after the caller's headers so it overrides any Content-Type they gave and always
            // names the boundary the body was written with.
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + mBoundary);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            // A status outside 200 to 299 becomes an IOException; the finally block still
            // disconnects.
            if (status < 200 || status >= 300) {
                throw new IOException("Server returned status " + status);
            }
            List<String> response = new ArrayList<>();
            // Decoded with the same charset as the parts; line terminators are dropped.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), mCharset))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    response.add(line);
                }
            }
            return response;
        } finally {
            connection.disconnect();
        }
    }

    private void write(String text) throws IOException {
        // An unknown charset name raises UnsupportedEncodingException, an IOException, from the
        // first part added.
        mBody.write(text.getBytes(mCharset));
    }
}
