/*
 * Reads a raw resource into one String, decoding it as UTF-8 and rebuilding it line by line; read
 * errors are logged, and whatever was read before the failure is still returned.
 */
package com.alrerel.webview;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ApplicationUtils {

    /**
     * Each line gets a trailing newline, so a resource holding a, CRLF, b comes back as a, LF, b,
     * LF. Line endings are normalised, and a final newline is added even when the file had none.
     */
    private static String getStringFromRawResource(Context context, int resourceId) {
        InputStream inputStream = context.getResources().openRawResource(resourceId);

        if (inputStream != null) {
            StringBuilder content = new StringBuilder();

            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(inputStream, "UTF-8"));
                String line;

                while ((line = reader.readLine()) != null) {
                    content.append(line).append("\n");
                }
            } catch (IOException e) {
                Log.w("ApplicationUtils", String.format(
                        "Unable to load resource %s: %s", resourceId, e.getMessage()));
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.w("ApplicationUtils", String.format(
                            "Unable to load resource %s: %s", resourceId, e.getMessage()));
                }
            }

            return content.toString();
        }

        return "";
    }
}
