package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL;

/**
 * Stand-in for the device's EGL, whose native library the host lacks: it lets EGL10's constants
 * load, so the GL set-up can be driven with a given EGL10. It does no EGL work.
 */
public class EGLImpl implements EGL {
}
