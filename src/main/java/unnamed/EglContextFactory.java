/*
 * Supplies a GLSurfaceView with EGL contexts: createContext asks for an OpenGL ES 2.0 context that
 * shares no objects with another context, and destroyContext frees it on the same display.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import org.egret.egretframeworknative.GL2JNIView;

/**
 * 创建和销毁 OpenGL ES 2.0 的 EGL 上下文
 */
public final class EglContextFactory implements GLSurfaceView.EGLContextFactory {
    private static int clientVersionAttrib= EGL14.EGL_CONTEXT_CLIENT_VERSION;

    public EglContextFactory() {}

    @Override
    public final EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        EgretLog.logWarning(GL2JNIView.getLogTag(), "creating OpenGL ES 2.0 context");
        GL2JNIView.checkEglError("Before eglCreateContext", egl);
        // EGL attribute lists are key/value pairs ended by EGL_NONE. The EGL14 client-version key
        // is paired with 2, so the driver builds an ES 2.0 context instead of its default version
        // 1.
        int[] attrib_list = {clientVersionAttrib, 2, EGL10.EGL_NONE};
        // EGL_NO_CONTEXT means the new context shares no textures or buffers with an existing one.
        EGLContext lContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
        GL2JNIView.checkEglError("After eglCreateContext", egl);
        return lContext;
    }

    @Override
    public final void destroyContext(EGL10 egl, EGLDisplay display,
                               EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
