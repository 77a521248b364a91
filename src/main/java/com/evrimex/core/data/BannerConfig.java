/*
 * Holds where and how large a banner ad should be in one activity. The constructor keeps the
 * activity only weakly and finds the FrameLayout container by reflection from a class name and a
 * field name. It then fills in defaults: bottom position, full screen width, a height of a screen
 * side divided by 6.4, and zero margins. Setters take dp and store px, which the getters return.
 */
package com.evrimex.core.data;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.FrameLayout;

import com.evrimex.core.util.common.ZyLog;
import com.evrimex.core.util.ui.DensityUtil;
import com.evrimex.core.util.ui.DisplayMetricsTool;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * banner配置
 */
public final class BannerConfig {
    // banner容器
    private final String clazzName;
    private final String bannerContainerVariableName; // 必须是FrameLayout
    private FrameLayout container;
    // 在屏幕的位置
    private BannerPosition position;
    // 此容器的对应结构
    private int width;
    private int height;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private WeakReference<Activity> mWeakReferenceActivity;

    /**
     * 传入要展示banner的页面
     *
     * @param act 必须的参数
     */
    public BannerConfig(Activity act, String clazzName, String fLayoutName) {
        // A new instance always starts with a null field, so act is always stored; every later
        // get() needs the activity still alive.
        if (mWeakReferenceActivity == null) {
            mWeakReferenceActivity = new WeakReference<>(act);
        }
        this.clazzName = clazzName;
        this.bannerContainerVariableName = fLayoutName;
        // Both steps read mWeakReferenceActivity, so it must be set before them.
        reflectContainer();
        setDefaultConfig();
    }

    /**
     * 将反射传入的变量获取
     */
    private void reflectContainer() {
        try {
            // Loads the class without initializing it, through the activity's class loader.
            // getDeclaredField sees only that exact class's own fields, so clazzName must name the
            // class that declares the field.
            Class<?> actClass = Class.forName(clazzName, false, mWeakReferenceActivity.get().getClassLoader());
            Field field = actClass.getDeclaredField(bannerContainerVariableName);
            field.setAccessible(true);
            container = (FrameLayout) field.get(mWeakReferenceActivity.get());
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            // On failure container stays null, getContainer returns null, and the error is only
            // logged.
            ZyLog.showError("获取banner容器失败," + e.getMessage());
        }
    }

    /**
     * 设置默认配置
     */
    private void setDefaultConfig() {
        position = BannerPosition.BOTTOM;

        width = DisplayMetricsTool.sWidth(mWeakReferenceActivity.get());
        int orientation = mWeakReferenceActivity.get().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape divides the screen height, for example 1080 / 6.4 = 168.75, cast to 168
            // px; portrait divides the width the same way.
            height = (int) (DisplayMetricsTool.sHeight(mWeakReferenceActivity.get()) / 6.4f);
        } else {
            height = (int) (width / 6.4f);
        }
        marginLeft = 0;
        marginTop = 0;
        marginRight = 0;
        marginBottom = 0;
    }

    /**
     * banner栏大小
     */
    public void setBannerSize(int width, int height) {
        // Arguments are dp converted to px, unlike the defaults from setDefaultConfig, which are
        // already px.
        this.width = DensityUtil.dp2px(mWeakReferenceActivity.get(), width);
        this.height = DensityUtil.dp2px(mWeakReferenceActivity.get(), height);
    }

    /**
     * banner栏相对边距
     */
    public void setBannerMargin(int left, int top, int right, int bottom) {
        this.marginLeft = DensityUtil.dp2px(mWeakReferenceActivity.get(), left);
        this.marginTop = DensityUtil.dp2px(mWeakReferenceActivity.get(), top);
        this.marginRight = DensityUtil.dp2px(mWeakReferenceActivity.get(), right);
        this.marginBottom = DensityUtil.dp2px(mWeakReferenceActivity.get(), bottom);
    }

    public FrameLayout getContainer() {
        return container;
    }

    public BannerPosition getPosition() {
        return position;
    }

    public void setBannerPosition(BannerPosition position) {
        this.position = position;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    /**
     * banner展示位置
     */
    public enum BannerPosition {
        TOP,
        CENTER,
        BOTTOM
    }
}
