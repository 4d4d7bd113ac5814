/*
 * Sends form-encoded requests to the server and parses its form-encoded answers. post encodes the
 * values, writes them as the request body, checks for HTTP 200 and parses the body into a map.
 * postAndStore encodes that map again and stores it as one string in the preferences. encode and
 * parse are inverses: encode then parse gives back the same names and values.
 */
package com.zalladex.grammarlib.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.config.PrefManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Talks to the app's server (the setting R.string.server_url): a request and its answer are both
 * form-encoded name=value pairs.
 */
public class HttpHelper {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives false.
        return info != null && info.isConnected();
    }

    /**
     * Posts the values to the server's path and returns its answer; IOException when the server
     * can't be reached or fails.
     */
    public static Map<String, String> post(String path, Map<String, String> values) throws IOException {
        // The path is appended as is, so the configured server URL must end where the path can
        // follow it.
        URL url = new URL(AppLib.getContext().getString(R.string.server_url) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Connecting and reading each fail with an exception after 5000 ms.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // Writing the body with doOutput set makes the request a POST.
            out.write(encode(values).getBytes("UTF-8"));
        }
        // Any status other than 200 turns into an IOException carrying the code.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            throw new IOException("HTTP " + connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in chunks of up to 4096 bytes until the stream reports its end.
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            return parse(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Posts like post() and keeps the server's answer in the preferences under key.
     */
    public static void postAndStore(String path, Map<String, String> values, String key) throws IOException {
        // The answer map is encoded again, so the stored string is in the same name=value form as
        // the reply.
        PrefManager.getInstance().putString(key, encode(post(path, values)));
    }

    public static String encode(Map<String, String> values) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            // Pairs are joined with '&', for example {a=1, b=x y} gives "a=1&b=x+y".
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    public static Map<String, String> parse(String form) throws UnsupportedEncodingException {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            // A piece without '=' or with an empty name is skipped, so "x=1&=2&y" gives only x=1;
            // a repeated name keeps its last value.
            if (eq > 0) values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }
}
