/*
 * Shows a full-screen splash layout, then after 2000 ms opens MenuClass and finishes itself. The
 * delayed runnable is posted to a main-looper Handler. onDestroy removes that runnable, so leaving
 * the splash early never opens the menu.
 */
package com.galvedex.pip.merry.christmas.photo.frames;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public class SplashScreen extends AppCompatActivity {
    private Handler mHandler;
    private SplashRunnable mySplashRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        mHandler = new Handler(Looper.getMainLooper());
        mySplashRunnable = new SplashRunnable(this);
        mHandler.postDelayed(mySplashRunnable, 2000);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mySplashRunnable);
        super.onDestroy();
    }

    /**
     * The class is static and holds only a WeakReference, so the pending post does not keep the
     * activity alive. run does nothing if the activity was collected or is already finishing.
     */
    static class SplashRunnable implements Runnable {
        private final WeakReference<SplashScreen> weakReference;

        SplashRunnable(SplashScreen splashScreen) {
            super();
            weakReference = new WeakReference<>(splashScreen);
        }

        @Override
        public void run() {
            SplashScreen splashScreen = weakReference.get();
            if (splashScreen == null) {
                return;
            }
            if (splashScreen.isFinishing()) {
                return;
            }
            splashScreen.startActivity(new Intent(splashScreen, MenuClass.class));
            splashScreen.finish();
        }
    }
}
