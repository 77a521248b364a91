/*
 * An immutable entry in a reward list: the id, icon resource id, description and name are set once
 * in the constructor and returned as passed, with no null checks.
 */
package com.evrimex.dev.pluginv1.gtsdk.ui;

/**
 * 奖励列表中的一个游戏物品
 */
public final class GameItem {

    private final String id;
    private final int iconResId;
    private final String desc;
    private final String name;

    public GameItem(String id, int iconResId, String desc, String name) {
        this.id = id;
        this.iconResId = iconResId;
        this.desc = desc;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }
}
