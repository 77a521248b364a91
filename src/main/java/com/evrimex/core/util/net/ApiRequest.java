/*
 * Builds a GET URL from a base, a path and encoded query parameters, then fetches it on a new
 * background thread for each executeGet call. The HTTP status decides the callback: 200 sends the
 * UTF-8 body to onSuccess, and any other code sends the status and reason to onFailed. An
 * IOException sends ERR_CODE with the exception text. Every callback is posted to the main looper,
 * so listeners run on the UI thread, and a connection that was opened is disconnected in the
 * finally block.
 */
package com.evrimex.core.util.net;

import android.os.Handler;
import android.os.Looper;

import com.evrimex.core.data.Constants;
import com.evrimex.core.util.common.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 功能：异步 GET 请求，结果回到主线程
 */
public final class ApiRequest {

    private static final int TIMEOUT = 10_000;

    /**
     * 完整的请求地址：baseURL + url + 参数
     */
    private final String requestUrl;

    private ApiRequest(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void executeGet(final IApiListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                // This call blocks until headers arrive or one of the two 10 s timeouts expires.
                final int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    final String body = readText(connection.getInputStream());
                    // The body is read on the worker thread; only the finished string crosses to
                    // the main thread.
                    mainHandler.post(() -> listener.onSuccess(body));
                } else {
                    final String message = connection.getResponseMessage();
                    mainHandler.post(() -> listener.onFailed(code, message));
                }
            } catch (IOException e) {
                mainHandler.post(() -> listener.onFailed(Constants.ERR_CODE, e.toString()));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "ApiRequest").start();
    }

    private static String readText(InputStream inputStream) throws IOException {
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static final class Builder {
        private final String url;
        private String baseURL = "";
        private final StringBuilder params = new StringBuilder();

        public Builder(String url) {
            this.url = url;
        }

        public Builder addBaseURL(String baseURL) {
            // A null or empty base becomes empty, so the URL is then just url plus params.
            this.baseURL = StringUtil.isEmpty(baseURL) ? "" : baseURL;
            return this;
        }

        public Builder addParam(String key, String value) {
            try {
                // The first parameter starts the query with ?, and later ones use &. Example:
                // Builder("/p").addBaseURL("B").addParam("a","x y").addParam("b",null) builds
                // B/p?a=x+y&b=, because URLEncoder turns a space into + and null becomes an empty
                // value.
                params.append(params.length() == 0 ? '?' : '&')
                        .append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(StringUtil.isEmpty(value) ? "" : value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported, so this only rewraps the checked exception.
                throw new IllegalStateException(e);
            }
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(baseURL + url + params);
        }
    }
}
