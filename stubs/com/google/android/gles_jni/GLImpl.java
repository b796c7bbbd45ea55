package com.google.android.gles_jni;

/**
 * Stand-in for the device's GL, whose native library the host lacks: it lets EGL10's constants
 * load. It does no GL work.
 */
public class GLImpl {
}
