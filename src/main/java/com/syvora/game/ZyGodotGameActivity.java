/*
 * Godot game activity that sets its main theme before the engine's onCreate builds the window;
 * legalStartGame launches it by this exact class name.
 */
package com.syvora.game;

import android.os.Bundle;

import org.godotengine.godot.FullScreenGodotApp;

/**
 * <p>
 * - 在这里进入Godot游戏窗口,但是，名字不能改！！！<br>
 */
public class ZyGodotGameActivity extends FullScreenGodotApp {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.GodotAppMainTheme);
        super.onCreate(savedInstanceState);
    }
}
