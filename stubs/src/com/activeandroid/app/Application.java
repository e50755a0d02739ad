// Stand-in for ActiveAndroid (not on Maven Central): the Application that opens the app's database.
package com.activeandroid.app;

import com.activeandroid.Model;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Model.initialize(this);
    }
}
