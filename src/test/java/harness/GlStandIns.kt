// The device's GPU, which Robolectric lacks: stand-ins that let the real libGDX backend
// start and draw (nothing is rendered).
package harness

import com.badlogic.gdx.graphics.GL20
import java.lang.reflect.Proxy
import java.nio.IntBuffer
import javax.microedition.khronos.opengles.GL10

/** A GL10 whose strings name OpenGL ES 2.0. */
val gl10 = Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, method, _ ->
    if (method.name == "glGetString") "OpenGL ES 2.0" else null
} as GL10

/** A GL20 that hands out names and reports every shader compiled and every program linked. */
fun gl20(): GL20 {
    // Counts per instance from 1, so no handle is 0, which GL keeps for "no object".
    var names = 0
    return Proxy.newProxyInstance(GL20::class.java.classLoader, arrayOf(GL20::class.java)) { _, method, args ->
        when {
            method.name == "glGetShaderiv" || method.name == "glGetProgramiv" -> {
                // Only compile and link status answer 1. Every other such query, such as an info
                // log length, answers 0.
                val status = args[1] == GL20.GL_COMPILE_STATUS || args[1] == GL20.GL_LINK_STATUS
                (args[2] as IntBuffer).put(0, if (status) 1 else 0)
                null
            }
            method.name == "glGetIntegerv" -> {
                (args[1] as IntBuffer).put(0, 4096)
                null
            }
            method.returnType == String::class.java -> ""
            method.returnType == Integer.TYPE -> ++names
            method.returnType == java.lang.Boolean.TYPE -> true
            else -> null
        }
    } as GL20
}
