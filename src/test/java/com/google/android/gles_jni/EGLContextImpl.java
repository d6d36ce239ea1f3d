// The device's EGL context, which Robolectric lacks (android-all's makes a native GL): this class
// comes before android-all's on the test class path, for the EGL of EGLContext beside it.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        // There is no GL object, and the context handle passed in is not kept.
        return null;
    }
}
