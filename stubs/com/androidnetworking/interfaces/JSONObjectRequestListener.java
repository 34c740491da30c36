/*
 * Stand-in for the networking library's JSON listener, which is not served here: onResponse on
 * success, onError on failure, both on the main thread.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError error);
}
