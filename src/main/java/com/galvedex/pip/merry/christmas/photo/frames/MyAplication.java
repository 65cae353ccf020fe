/*
 * Application subclass whose onCreate adds nothing beyond the superclass.
 */
package com.galvedex.pip.merry.christmas.photo.frames;

import android.app.Application;

public class MyAplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
