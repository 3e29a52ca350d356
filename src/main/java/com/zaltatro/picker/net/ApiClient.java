/*
 * Wraps one shared OkHttpClient in a singleton made on first use. post sends JSON and uploadFile
 * sends a multipart image, both through send, which builds the URL from the static base and adds
 * the current token. init must run before the first request, since the base is simply concatenated
 * with the path.
 */
package com.zaltatro.picker.net;

import com.zaltatro.picker.MyApplication;

import java.io.File;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's one HTTP client. Every call is a POST to the backend's base address (the string resource
 * api_base_url, set by MyApplication); the logged-in user's token goes along in the "token" header.
 */
public class ApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static ApiClient instance;
    private static String baseUrl;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized ApiClient getInstance() {
        // getInstance is synchronized, so two threads asking at once never make two instances.
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static void init(String url) {
        baseUrl = url;
    }

    /** Sends json as the body of a POST to path. */
    public void post(String path, String json, Callback callback) {
        send(path, RequestBody.create(JSON, json), callback);
    }

    /** Sends one file as a multipart form (field "file") to path. */
    public void uploadFile(String path, File file, Callback callback) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        send(path, body, callback);
    }

    private void send(String path, RequestBody body, Callback callback) {
        Request.Builder request = new Request.Builder().url(baseUrl + path).post(body);
        // The token is read on every request, so a login or logout takes effect on the next call
        // without rebuilding the client.
        String token = MyApplication.getCurrentUser().getUserToken();
        if (token != null) {
            request.header("token", token);
        }
        // enqueue returns at once; the callback runs later on OkHttp's own thread, not the main
        // thread.
        client.newCall(request.build()).enqueue(callback);
    }
}
