/*
 * Picks an EGL framebuffer configuration for a GLSurfaceView in two stages. chooseConfig asks EGL
 * for every config that matches the fixed static spec: at least 4 bits each of red, green and
 * blue, renderable with OpenGL ES 2.0. It first asks for the count and then for the array.
 * pickMatchingConfig walks that array in EGL's order and returns the first config whose depth and
 * stencil reach the requested minimums and whose red, green, blue and alpha sizes equal the
 * requested values exactly. Every attribute read goes through one single-slot buffer per instance.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * 自定义Egl属性
 * @see GLSurfaceView.EGLConfigChooser
 */
public final class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    private static int esVersionFlag = EGL14.EGL_OPENGL_ES2_BIT;//OpenGL ES 2.0
    /**
     * The spec is static and ignores the constructor arguments, so it only narrows the set that
     * pickMatchingConfig then filters.
     */
    private static int[] configSpec = new int[]{
            EGL10.EGL_RED_SIZE, 4,
            EGL10.EGL_GREEN_SIZE, 4,
            EGL10.EGL_BLUE_SIZE, 4,
            EGL10.EGL_RENDERABLE_TYPE, esVersionFlag,
            EGL10.EGL_NONE
    };
    /**
     * A reused one-element out-parameter for every eglGetConfigAttrib call.
     */
    private int[] valueBuffer = new int[1];
    private int redSize;//要求的 [{@link EGL10#EGL_RED_SIZE}]
    private int greenSize;//要求的 [{@link EGL10#EGL_GREEN_SIZE}]
    private int blueSize;//要求的 [{@link EGL10#EGL_BLUE_SIZE}]
    private int alphaSize;//要求的 [{@link EGL10#EGL_ALPHA_SIZE}]
    private int depthSize;//最小的 [{@link EGL10#EGL_DEPTH_SIZE}]
    private int stencilSize;//最小的 [{@link EGL10#EGL_STENCIL_SIZE}]

    public EglConfigChooser(int _red, int _green, int _blue, int _alpha, int _depth, int _stencil) {
        this.redSize = _red;
        this.greenSize = _green;
        this.blueSize = _blue;
        this.alphaSize = _alpha;
        this.depthSize = _depth;
        this.stencilSize = _stencil;
    }

    /**
     * 利用 configSpec 选择配置
     */
    @Override
    public EGLConfig chooseConfig(EGL10 _egl, EGLDisplay _eglDisplay) {
        int[] num_config = new int[1];

        // This first pass passes a null array, so EGL only fills num_config with how many configs
        // match.
        _egl.eglChooseConfig(_eglDisplay, configSpec, null
                , 0, num_config);

        int numConfigs = num_config[0];
        if (numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        } else {
            EGLConfig[] configs = new EGLConfig[numConfigs];
            // The second pass fills an array sized to that count.
            _egl.eglChooseConfig(_eglDisplay, configSpec, configs
                    , numConfigs, num_config);
            // This returns null when no candidate matches the requested sizes exactly.
            EGLConfig config = this.pickMatchingConfig(_egl, _eglDisplay, configs);
            return config;
        }
    }

    private EGLConfig pickMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        EGLConfig[] candidates = configs;
        int count = configs.length;

        for (int index = 0; index < count; ++index) {
            EGLConfig config = candidates[index];
            int defaultValue = this.getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
            int stencilValue = this.getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
            // Depth and stencil are minimums, so a 24-bit depth config passes a request for 16.
            // Colour channels must match exactly, so a request for 8-8-8-0 rejects an 8-8-8-8
            // config.
            if (defaultValue >= this.depthSize && stencilValue >= this.stencilSize) {
                int redValue = this.getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                int greenValue = this.getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                int blueValue = this.getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                int alphaValue = this.getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                if (redValue == this.redSize && greenValue == this.greenSize && blueValue == this.blueSize && alphaValue == this.alphaSize) {
                    return config;
                }
            }
        }

        return null;
    }

    private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
        // A failed query yields 0, which passes a minimum of 0 but fails any nonzero requested
        // size.
        return egl.eglGetConfigAttrib(display, config, attribute, this.valueBuffer) ? this.valueBuffer[0] : 0;
    }
}
