/*
 * Stand-in for the Godot engine's org.godotengine.godot.plugin.SignalInfo: a signal's name and the
 * types of its arguments.
 */
package org.godotengine.godot.plugin;

public final class SignalInfo {

    private final String name;
    private final Class<?>[] paramTypes;

    public SignalInfo(String name, Class<?>... paramTypes) {
        this.name = name;
        this.paramTypes = paramTypes;
    }

    public String getName() {
        return name;
    }

    public Class<?>[] getParamTypes() {
        return paramTypes.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SignalInfo && ((SignalInfo) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
