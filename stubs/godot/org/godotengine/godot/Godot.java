/*
 * Stand-in for the Godot engine's org.godotengine.godot.Godot (the engine itself is not part of this
 * project). It holds the host activity and the plugins that FullScreenGodotApp loaded, lets the host
 * call a plugin's @UsedByGodot methods the way a game script does, and hands the signals a plugin
 * emits to the receiver the host connected. There is no renderer and no script runtime.
 */
package org.godotengine.godot;

import android.app.Activity;

import org.godotengine.godot.plugin.GodotPlugin;
import org.godotengine.godot.plugin.UsedByGodot;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Godot {

    /**
     * What the host connects to receive the plugins' signals.
     */
    public interface SignalReceiver {
        void onSignal(String pluginName, String signalName, Object[] args);
    }

    private final Activity activity;
    private final Map<String, GodotPlugin> plugins = new LinkedHashMap<>();
    private final List<SignalReceiver> receivers = new ArrayList<>();

    public Godot(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    void registerPlugin(GodotPlugin plugin) {
        plugins.put(plugin.getPluginName(), plugin);
    }

    public Collection<GodotPlugin> getPlugins() {
        return plugins.values();
    }

    public GodotPlugin getPlugin(String pluginName) {
        return plugins.get(pluginName);
    }

    public void connectSignals(SignalReceiver receiver) {
        receivers.add(receiver);
    }

    public void emitSignal(String pluginName, String signalName, Object[] args) {
        for (SignalReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onSignal(pluginName, signalName, args);
        }
    }

    /**
     * Calls a plugin method as a game script does: only methods marked @UsedByGodot are reachable.
     */
    public Object callPluginMethod(String pluginName, String methodName, Object... args) {
        GodotPlugin plugin = plugins.get(pluginName);
        if (plugin == null) {
            throw new IllegalArgumentException("No plugin named " + pluginName);
        }
        for (Method method : plugin.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(UsedByGodot.class)
                    && method.getParameterCount() == args.length) {
                try {
                    return method.invoke(plugin, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
        throw new IllegalArgumentException(pluginName + " has no script method " + methodName);
    }
}
