/*
 * Makes an HttpCookie storable with Java serialization by writing its fields one by one in
 * writeObject and rebuilding a new HttpCookie from them in readObject.
 */
package com.peltezo.barge.controller.network;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;

/**
 * Wrapping Cookie2. This is a Serializable version of HttpCookie.
 *
 */
public class SICookie2 implements Serializable {
    /**
     * Kept fixed so stored cookies stay readable; changing it makes older serialized data fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 2532101328282342578L;
    public HttpCookie cookie;

    // reconstruct cookie
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads must follow exactly the order and types of writeObject: name, value, comment,
        // comment URL, discard, domain, max age, path, port list, secure, version.
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        cookie = new HttpCookie(name, value);
        cookie.setComment((String) in.readObject());
        cookie.setCommentURL((String) in.readObject());
        cookie.setDiscard(in.readBoolean());
        cookie.setDomain((String) in.readObject());
        cookie.setMaxAge(in.readLong());
        cookie.setPath((String) in.readObject());
        cookie.setPortlist((String) in.readObject());
        cookie.setSecure(in.readBoolean());
        cookie.setVersion(in.readInt());
    }

    // Writing object out
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Needs a non-null cookie, since a null field throws NullPointerException here; nullable
        // strings are written as objects, so null attributes survive the round trip.
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getComment());
        out.writeObject(cookie.getCommentURL());
        out.writeBoolean(cookie.getDiscard());
        out.writeObject(cookie.getDomain());
        out.writeLong(cookie.getMaxAge());
        out.writeObject(cookie.getPath());
        out.writeObject(cookie.getPortlist());
        out.writeBoolean(cookie.getSecure());
        out.writeInt(cookie.getVersion());
    }

    public SICookie2(HttpCookie cookie) {
        this.cookie = cookie;
    }

    public HttpCookie getCookie() {
        return cookie;
    }
}
