/*
 * Sends a multipart/form-data POST that it builds by hand: first one part for each text field,
 * then at most one file part whose bytes are streamed from disk, then the closing delimiter. The
 * whole body is written and the stream is closed before the response code is read.
 */
package com.alrerel.method;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 以 multipart/form-data 提交普通字段和一个文件
 */
public class SocketHttpRequester {

    /**
     * Parts are separated by "--" plus this value, and the body ends with "--" plus this value
     * plus "--". The value must not occur inside any field value or file content.
     */
    private static final String BOUNDARY = "---------7d4a6d158c9";

    /**
     * @return 服务器返回200时为true
     */
    public static boolean post(String path, Map<String, String> params, FormFile file) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        // Five seconds to connect and thirty to read. Either timeout surfaces as an exception
        // thrown to the caller.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(30000);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        // Getting the output stream opens the connection with the headers set above, so every
        // request property has to be set before this line.
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        try {
            // A null map skips the text parts, and an empty map writes none either.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    // For name "a" with value "1", this part is the delimiter line, then
                    // Content-Disposition with name="a", then a blank line, then "1" and CRLF.
                    sb.append("--").append(BOUNDARY).append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n");
                    sb.append(entry.getValue()).append("\r\n");
                    out.write(sb.toString().getBytes("UTF-8"));
                }
            }
            if (file != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("--").append(BOUNDARY).append("\r\n");
                sb.append("Content-Disposition: form-data; name=\"").append(file.getParameterName())
                        .append("\"; filename=\"").append(file.getFileName()).append("\"\r\n");
                // The blank line after Content-Type ends the part headers, and the raw file bytes
                // follow directly.
                sb.append("Content-Type: ").append(file.getContentType()).append("\r\n\r\n");
                out.write(sb.toString().getBytes("UTF-8"));
                InputStream in = new FileInputStream(file.getFile());
                try {
                    // Copies in 4 KB chunks, so the file is never held whole in memory. The input
                    // is closed in finally even when a read or write fails.
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                // This CRLF ends the file part before the closing delimiter, so the file bytes
                // themselves are sent unchanged.
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.flush();
        } finally {
            out.close();
        }
        // Any status other than 200, including other 2xx codes, gives false.
        int code = conn.getResponseCode();
        conn.disconnect();
        return code == 200;
    }
}
