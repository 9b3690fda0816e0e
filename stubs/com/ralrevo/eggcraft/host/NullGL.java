// Stands in for the device's OpenGL ES renderer, which Robolectric lacks: a GL20 and a GL10 that draw
// nothing. Calls answer defaults (0, false, "", null), except that glGen*/glCreate* give increasing
// ids and shaders and programs report compiled/linked with no active attributes or uniforms.
package com.ralrevo.eggcraft.host;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import javax.microedition.khronos.opengles.GL10;

final class NullGL {
    private static int lastId;

    static GL20 gl20() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
            (proxy, m, args) -> {
                String name = m.getName();
                Class<?> type = m.getReturnType();
                if (name.equals("equals")) return proxy == args[0];
                if (name.equals("hashCode")) return System.identityHashCode(proxy);
                if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                    if (type == int.class) return ++lastId;
                    IntBuffer ids = (IntBuffer) args[1];
                    for (int i = 0; i < (Integer) args[0]; i++) ids.put(ids.position() + i, ++lastId);
                    return null;
                }
                if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                    int pname = (Integer) args[1];
                    boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                    IntBuffer out = (IntBuffer) args[2];
                    out.put(out.position(), ok ? 1 : 0);
                    return null;
                }
                return value(type);
            });
    }

    static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, m, args) -> m.getName().equals("equals") ? proxy == args[0] : value(m.getReturnType()));
    }

    private static Object value(Class<?> type) {
        if (type == String.class) return "";
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        return null;
    }
}
