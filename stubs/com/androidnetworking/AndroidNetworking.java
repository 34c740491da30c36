/*
 * Stand-in for the entry point of the networking library that GamejoActivity calls, which is not
 * served here: get(url) starts a GET request.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
