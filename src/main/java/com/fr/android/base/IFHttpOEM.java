/*
 * Contract for types that take a URL with request parameters and that turn a response string into
 * an object.
 */
package com.fr.android.base;

import com.loopj.android.http.RequestParams;

public interface IFHttpOEM {
    String requestHttp(String requestURL, RequestParams params);

    Object responseHttp(String response);
}
