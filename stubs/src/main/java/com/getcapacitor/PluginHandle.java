// Stand-in for Capacitor (com.capacitorjs:core, the web-to-native bridge; not served by any registry here):
// a registered plugin: its name, its instance once made, and its callable methods.
package com.getcapacitor;

import com.getcapacitor.annotation.CapacitorPlugin;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PluginHandle {
    private final Bridge bridge;
    private final Class<? extends Plugin> pluginClass;
    private final String id;
    private Plugin instance;

    PluginHandle(Bridge bridge, Class<? extends Plugin> pluginClass) {
        this.bridge = bridge;
        this.pluginClass = pluginClass;
        CapacitorPlugin annotation = pluginClass.getAnnotation(CapacitorPlugin.class);
        this.id = annotation != null && !annotation.name().isEmpty() ? annotation.name() : pluginClass.getSimpleName();
    }

    public String getId() {
        return id;
    }

    public Plugin getInstance() {
        return instance;
    }

    /** Makes the plugin and loads it. */
    Plugin load() throws ReflectiveOperationException {
        if (instance == null) {
            instance = pluginClass.getDeclaredConstructor().newInstance();
            instance.attach(bridge, this);
            instance.load();
        }
        return instance;
    }

    /** Calls the plugin method of that name; a method not marked with PluginMethod is refused. */
    void invoke(String methodName, PluginCall call) {
        for (Method method : pluginClass.getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(PluginMethod.class)
                    && method.getParameterTypes().length == 1 && method.getParameterTypes()[0] == PluginCall.class) {
                try {
                    method.invoke(instance, call);
                } catch (InvocationTargetException e) {
                    call.reject(String.valueOf(e.getCause()));
                } catch (IllegalAccessException e) {
                    call.reject(String.valueOf(e));
                }
                return;
            }
        }
        call.reject("No method " + methodName + " in plugin " + id);
    }
}
