/*
 * Stand-in for the Godot engine's org.godotengine.godot.plugin.GodotPlugin: the base class of an
 * Android plugin. emitSignal accepts only the signals the plugin declares in getPluginSignals, with
 * arguments of the declared types, and hands them to the Godot instance.
 */
package org.godotengine.godot.plugin;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import org.godotengine.godot.Godot;

import java.util.Collections;
import java.util.Set;

public abstract class GodotPlugin {

    private static final String TAG = "godot";

    private final Godot godot;

    public GodotPlugin(Godot godot) {
        this.godot = godot;
    }

    public abstract String getPluginName();

    public Set<SignalInfo> getPluginSignals() {
        return Collections.emptySet();
    }

    protected Activity getActivity() {
        return godot.getActivity();
    }

    protected void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    public View onMainCreate(Activity activity) {
        return null;
    }

    public void onMainResume() {
    }

    public void onMainPause() {
    }

    public void onMainDestroy() {
    }

    public boolean onMainBackPressed() {
        return false;
    }

    protected void emitSignal(String signalName, Object... signalArgs) {
        SignalInfo declared = null;
        for (SignalInfo info : getPluginSignals()) {
            if (info.getName().equals(signalName)) {
                declared = info;
            }
        }
        if (declared == null) {
            Log.w(TAG, getPluginName() + ": signal not declared: " + signalName);
            return;
        }
        Class<?>[] types = declared.getParamTypes();
        boolean match = types.length == signalArgs.length;
        for (int i = 0; match && i < types.length; i++) {
            match = types[i].isInstance(signalArgs[i]);
        }
        if (!match) {
            Log.w(TAG, getPluginName() + ": wrong arguments for signal " + signalName);
            return;
        }
        // Signals go to the receivers connected on the Godot object here, not to a script runtime
        // as in the engine; the engine also reads getPluginSignals once when the plugin registers,
        // not on each emit as the loop above does.
        godot.emitSignal(getPluginName(), signalName, signalArgs);
    }
}
