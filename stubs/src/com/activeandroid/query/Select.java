// Stand-in for ActiveAndroid (not on Maven Central): new Select().from(Model.class)...execute().
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> type) {
        return new From(type, false);
    }
}
