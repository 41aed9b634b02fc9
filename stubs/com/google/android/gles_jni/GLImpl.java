// Stand-in for the device's GL driver, which Robolectric has not: see EGLImpl.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
