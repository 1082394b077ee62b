package net.mivitia.smv;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for the parts that are created without
 * one, such as DataManager and the image loader.
 */
public class SmvApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
