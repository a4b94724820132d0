// Stand-in for the okhttputils library (not served): a Java-serializable wrapper of an okhttp3 Cookie.
package com.zhy.http.okhttp.cookie.store;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableHttpCookie implements Serializable {
    private static final long serialVersionUID = 1L;

    private transient Cookie cookie;

    public SerializableHttpCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {
        return cookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Cookie.Builder b = new Cookie.Builder()
                .name((String) in.readObject())
                .value((String) in.readObject());
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        b.path((String) in.readObject());
        if (in.readBoolean()) {
            b.secure();
        }
        if (in.readBoolean()) {
            b.httpOnly();
        }
        if (in.readBoolean()) {
            b.hostOnlyDomain(domain);
        } else {
            b.domain(domain);
        }
        if (in.readBoolean()) {
            b.expiresAt(expiresAt);
        }
        cookie = b.build();
    }
}
