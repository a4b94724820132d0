// Stand-in for the okhttputils library (not served): CookieStore kept in SharedPreferences "CookiePrefsFile"
// (host -> cookie names joined by ","; "cookie_" + name -> hex of the serialized SerializableHttpCookie).
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieStore {
    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private static final String COOKIE_NAME_PREFIX = "cookie_";

    private final SharedPreferences prefs;
    /** host -> (cookie name -> cookie), in insertion order */
    private final Map<String, Map<String, Cookie>> cookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(COOKIE_NAME_PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            for (String name : TextUtils.split((String) entry.getValue(), ",")) {
                String encoded = prefs.getString(COOKIE_NAME_PREFIX + name, null);
                Cookie cookie = encoded == null ? null : decodeCookie(encoded);
                if (cookie != null && !isExpired(cookie)) {
                    hostCookies.put(name, cookie);
                }
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> newCookies) {
        String host = url.host();
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(host, hostCookies);
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : newCookies) {
            if (isExpired(cookie)) {
                hostCookies.remove(cookie.name());
                editor.remove(COOKIE_NAME_PREFIX + cookie.name());
            } else {
                hostCookies.put(cookie.name(), cookie);
                editor.putString(COOKIE_NAME_PREFIX + cookie.name(), encodeCookie(new SerializableHttpCookie(cookie)));
            }
        }
        editor.putString(host, TextUtils.join(",", hostCookies.keySet()));
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // This stub searches the cookies saved under every host and keeps those that match the URL
        // and have not expired. The library's store instead returns just the cookies saved under
        // url.host(). So here a cookie set with Domain=mall.example while calling one host is also
        // sent to the other hosts under that domain.
        for (Map<String, Cookie> hostCookies : cookies.values()) {
            for (Cookie cookie : hostCookies.values()) {
                if (cookie.matches(url) && !isExpired(cookie) && !result.contains(cookie)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        List<Cookie> result = new ArrayList<>();
        for (Map<String, Cookie> hostCookies : cookies.values()) {
            result.addAll(hostCookies.values());
        }
        return result;
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private static String encodeCookie(SerializableHttpCookie cookie) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(os);
            out.writeObject(cookie);
            out.close();
        } catch (IOException e) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : os.toByteArray()) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    private static Cookie decodeCookie(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        try {
            return ((SerializableHttpCookie) new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject()).getCookie();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }
}
