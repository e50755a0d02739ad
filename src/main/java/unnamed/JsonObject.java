/*
 * Keeps named JSON members in a Gson LinkedTreeMap, and equality and hashing delegate to that map,
 * so two objects with equal member maps compare equal and hash alike.
 */
package unnamed;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Set;

public final class JsonObject extends JsonElement {
    public final LinkedTreeMap members;
    {
        members = new LinkedTreeMap<>();
    }

    @Override
    public boolean equals(final Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof JsonObject) {
            return ((JsonObject) object).members.equals(members);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return members.hashCode();
    }

    public void add(String name, JsonElement element) {
        // A null element is stored as the JsonNull singleton, so the map never holds a null value,
        // and adding an existing name replaces its earlier value.
        JsonElement e = element == null ? JsonNull.INSTANCE : element;
        members.put(name, e);
    }

    public Set entries() {
        return members.entrySet();
    }
}
