// Stand-in for the baronzhang Router: inject(target) runs the target class's <Class>_RouterInjecting constructor,
// which fills the target's @Inject fields from its Intent. A class without one is left as it is.
package com.baronzhang.android.router;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class RouterInjector {

    private RouterInjector() {
    }

    public static void inject(Object target) {
        Class<?> injectorClass;
        try {
            injectorClass = Class.forName(target.getClass().getName() + "_RouterInjecting");
        } catch (ClassNotFoundException e) {
            Log.d("RouterInjector", "no injector for " + target.getClass().getName());
            return;
        }
        try {
            for (Constructor<?> constructor : injectorClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && types[0].isInstance(target)) {
                    constructor.newInstance(target);
                    return;
                }
            }
            throw new IllegalStateException(injectorClass.getName() + " has no constructor taking " + target.getClass().getName());
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
