/* Stand-in for the Cocos engine's GL view: the main looper stands in for the GL thread. */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView {
    private static Cocos2dxGLSurfaceView instance;

    public static Cocos2dxGLSurfaceView getInstance() {
        if (instance == null) {
            instance = new Cocos2dxGLSurfaceView();
        }
        return instance;
    }

    /** Runs the task on the "GL thread", after the caller returns. */
    public void queueEvent(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
