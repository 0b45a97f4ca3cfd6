package com.welvivel.zywd.crash;

import android.app.Application;

/**
 * The app's Application (named in the manifest): it registers CrashHandler as the handler of
 * uncaught exceptions as soon as the process starts.
 */
public class CrashApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before any activity starts, so exceptions from the first screen also reach
        // CrashHandler.
        CrashHandler.getInstance().init(this);
    }
}
