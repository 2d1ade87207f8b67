// Stand-in for the FineReport mobile SDK's HttpClientHelper (the SDK is not served by any registry): an Apache HTTP client for the bug report upload.
package com.fr.android.utils.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientHelper {

    public static HttpClient getHttpClient() {
        return new DefaultHttpClient();
    }
}
