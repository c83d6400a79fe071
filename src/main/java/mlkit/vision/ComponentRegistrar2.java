/*
 * Builds a ComponentRegistrar2 from a container. It fetches the set registered for ConfigParam and
 * returns a new instance only when that set is empty. Any element makes it throw the exception
 * from Util.newClassCastException.
 */
package mlkit.vision;

import app.callbacks.Util;
import fc.t_2;

import java.util.Iterator;
import java.util.Set;

import camera.b1_2;

public final class ComponentRegistrar2 implements fc.e_2 {
    public static final ComponentRegistrar2 INSTANCE;

    static {
        INSTANCE = new ComponentRegistrar2();
    }

    @Override
    public Object f(final b1_2 container) {
        final Set configs = container.b(t_2.a(ConfigParam.class));
        final ComponentRegistrar2 registrar = new ComponentRegistrar2();
        final Iterator iterator = configs.iterator();
        if (iterator.hasNext()) {
            throw Util.newClassCastException(iterator);
        }
        return registrar;
    }
}
