/*
 * Mirrors every cookie in a private preferences file so the set outlives the process. The
 * constructor reloads unexpired entries into an in-memory CookieStore. add, remove and removeAll
 * change memory and preferences together, while every read is answered from memory alone. Each
 * entry is keyed by URI and cookie name and holds a Base64 string of a serialized SICookie2.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.peltezo.barge.controller.network.SICookie2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Cookie store that keeps the cookies in memory and writes each one to the app's preferences, as a
 * serialized SICookie2, so a session cookie outlives the process.
 */
public class PersistentCookieStore implements CookieStore {
    /**
     * The JDK's default in-memory store, taken from a fresh CookieManager, does all matching for
     * get, getCookies and getURIs.
     */
    private final CookieStore cookies = new CookieManager().getCookieStore();
    private final SharedPreferences preferences;

    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            HttpCookie cookie = decode(String.valueOf(entry.getValue()));
            // The key is cut at its last bar: "A|SID" gives the URI "A". A key stored for a null
            // URI starts with the bar, gives an empty string, and is restored with a null URI.
            String uri = entry.getKey().substring(0, entry.getKey().lastIndexOf('|'));
            // Entries that fail to decode or have expired are skipped but stay in preferences.
            if (cookie != null && !cookie.hasExpired()) {
                cookies.add(uri.isEmpty() ? null : URI.create(uri), cookie);
            }
        }
    }

    /**
     * Two cookies with the same name under the same URI share one key, so the later add replaces
     * the earlier one in preferences.
     */
    private static String key(URI uri, HttpCookie cookie) {
        return (uri == null ? "" : uri.toString()) + "|" + cookie.getName();
    }

    private static String encode(HttpCookie cookie) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new SICookie2(cookie));
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Any Base64 or stream error yields null, so the constructor skips that entry.
     */
    private static HttpCookie decode(String text) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return ((SICookie2) in.readObject()).getCookie();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        cookies.add(uri, cookie);
        // apply writes to disk in the background, so memory changes at once and the file soon
        // after.
        preferences.edit().putString(key(uri, cookie), encode(cookie)).apply();
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return cookies.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return cookies.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return cookies.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        preferences.edit().remove(key(uri, cookie)).apply();
        return cookies.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        // Clears every key in the cookie preferences file, not only the cookies of one URI.
        preferences.edit().clear().apply();
        return cookies.removeAll();
    }
}
