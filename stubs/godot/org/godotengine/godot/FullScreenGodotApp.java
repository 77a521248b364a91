/*
 * Stand-in for the Godot engine's org.godotengine.godot.FullScreenGodotApp: an Activity that creates
 * the Godot instance, loads the plugins that the manifest names with meta-data
 * "org.godotengine.plugin.v2.<name>" = <class> through their (Godot) constructor, calls their
 * onMainCreate, and passes resume, pause, destroy and Back on to them. In place of the engine's
 * render view it shows a plain black screen.
 */
package org.godotengine.godot;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.godotengine.godot.plugin.GodotPlugin;

public abstract class FullScreenGodotApp extends Activity {

    private static final String PLUGIN_PREFIX = "org.godotengine.plugin.v2.";
    private static final String TAG = "godot";

    private Godot godot;

    public Godot getGodot() {
        return godot;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        godot = new Godot(this);
        loadPlugins();

        FrameLayout renderView = new FrameLayout(this);
        renderView.setBackgroundColor(Color.BLACK);
        TextView label = new TextView(this);
        label.setText("Godot");
        label.setTextColor(Color.WHITE);
        renderView.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(renderView);

        for (GodotPlugin plugin : godot.getPlugins()) {
            View pluginView = plugin.onMainCreate(this);
            if (pluginView != null) {
                renderView.addView(pluginView);
            }
        }
    }

    private void loadPlugins() {
        Bundle metaData;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (metaData == null) {
            return;
        }
        for (String key : metaData.keySet()) {
            if (!key.startsWith(PLUGIN_PREFIX)) {
                continue;
            }
            String className = metaData.getString(key);
            try {
                GodotPlugin plugin = (GodotPlugin) Class.forName(className)
                        .getConstructor(Godot.class).newInstance(godot);
                godot.registerPlugin(plugin);
                Log.i(TAG, "Loaded plugin " + plugin.getPluginName() + " (" + className + ")");
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.e(TAG, "Unable to load plugin " + key + ": " + className, e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (GodotPlugin plugin : godot.getPlugins()) {
            plugin.onMainResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (GodotPlugin plugin : godot.getPlugins()) {
            plugin.onMainPause();
        }
    }

    @Override
    protected void onDestroy() {
        for (GodotPlugin plugin : godot.getPlugins()) {
            plugin.onMainDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        for (GodotPlugin plugin : godot.getPlugins()) {
            handled |= plugin.onMainBackPressed();
        }
        // Back that no plugin handles finishes the activity here through Activity.onBackPressed.
        // In Godot it is instead passed on to the engine as a back request for the running game to
        // handle.
        if (!handled) {
            super.onBackPressed();
        }
    }
}
