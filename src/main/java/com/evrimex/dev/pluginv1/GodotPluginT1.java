/*
 * Connects a Godot game to the ad SDK: Godot calls the @UsedByGodot methods, which post SDK calls
 * to the UI thread, and the SDK listener callbacks reply by emitting the INTER or REWARD signal
 * back. The id passed to showInterAd or showReward is stored and sent back as the signal argument
 * on a normal close, while skips and failures send an empty string. onMainCreate initialises the
 * SDKs with both listeners, so Godot's show calls rely on that setup having run. The lifecycle
 * hooks forward resume, pause and destroy to Dayz on the UI thread.
 */
package com.evrimex.dev.pluginv1;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.evrimex.core.interf.listener.IGameRewardListener;
import com.evrimex.core.interf.listener.ITrackVideoListener;
import com.evrimex.core.interf.normal.IExitListener;
import com.evrimex.dev.Dayz;
import com.evrimex.dev.pluginv1.gtsdk.open.SDKHelper;

import java.util.HashSet;
import java.util.Set;

import org.godotengine.godot.Godot;
import org.godotengine.godot.plugin.GodotPlugin;
import org.godotengine.godot.plugin.SignalInfo;
import org.godotengine.godot.plugin.UsedByGodot;

public class GodotPluginT1 extends GodotPlugin {

    /**
     * Id from the latest showReward. A second call before the first ad closes overwrites it, so
     * only the newest id is sent back.
     */
    private String gameRewardId;
    /**
     * Id from the latest showInterAd, sent back by the interstitial close callback in the same
     * way.
     */
    private String gameTrackId;

    public GodotPluginT1(Godot godot) {
        super(godot);
        UtilHelper.showInfo("Plugin init v1");
    }

    @Override
    public String getPluginName() {
        // The name Godot uses to look this plugin up, so the game side must use the same string.
        return "GodotAndroidPluginT1";
    }

    @Override
    public Set<SignalInfo> getPluginSignals() {
        // Godot lets emitSignal send only signals registered here, each with one String argument,
        // so the names and argument type used in send2Godot must match these.
        Set<SignalInfo> signals = new HashSet<>();
        signals.add(new SignalInfo(GConstants.INTER, String.class));
        signals.add(new SignalInfo(GConstants.REWARD, String.class));
        return signals;
    }

    private void send2Godot(String signal, String keyId) {
        // Only the signal name is checked; keyId is passed on even when it is empty or still
        // unset.
        if (UtilHelper.notEmpty(signal)) {
            emitSignal(signal, keyId);
        }
    }

    @UsedByGodot
    public void showToast(String info) {
        if (UtilHelper.notEmpty(info)) {
            // Toast needs the UI thread, while Godot calls plugin methods from its own thread, so
            // the toast is posted there.
            runOnUiThread(() -> Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show());
        }
    }

    @UsedByGodot
    public void showLog(String info) {
        UtilHelper.showInfo(info);
    }

    @UsedByGodot
    public void showInterAd(String id) {
        // The id is stored in the same UI-thread task as the show call, so the stored id and the
        // shown ad belong to the same request.
        runOnUiThread(() -> {
            gameTrackId = id;
            SDKHelper.get().showInter(id);
        });
    }

    @UsedByGodot
    public void showReward(String id) {
        runOnUiThread(() -> {
            gameRewardId = id;
            SDKHelper.get().showReward(id);
        });
    }

    @UsedByGodot
    public void showBall() {
        runOnUiThread(() -> SDKHelper.get().showBall());
    }

    @UsedByGodot
    public void hideBall() {
        runOnUiThread(() -> SDKHelper.get().hideBall());
    }

    @UsedByGodot
    public void gameStart() {
        runOnUiThread(() -> SDKHelper.get().reset());
    }

    @Override
    public View onMainCreate(Activity activity) {
        // Dayz.gameInit runs first, then SDKHelper.init registers the two listeners below, so ad
        // close events can reach Godot only after this block has run.
        runOnUiThread(() -> {
            Dayz.getInstance().gameInit(activity);
            SDKHelper.get().init(activity, rewardAdListener, trackVideoListener);
            addBallItems();
        });
        return super.onMainCreate(activity);
    }

    @Override
    public boolean onMainBackPressed() {
        // The back press goes to Dayz.userExit, and the default result is still returned.
        Dayz.getInstance().userExit(new IExitListener() {
            @Override
            public void onExitSuccess() {

            }

            @Override
            public void onExitCancel() {

            }
        });
        return super.onMainBackPressed();
    }

    @Override
    public void onMainResume() {
        // The base hook runs first, then the Dayz call is posted to the UI thread; pause and
        // destroy follow the same order.
        super.onMainResume();
        runOnUiThread(() -> Dayz.getInstance().onResume());
    }

    @Override
    public void onMainPause() {
        super.onMainPause();
        runOnUiThread(() -> Dayz.getInstance().onPause());
    }

    @Override
    public void onMainDestroy() {
        super.onMainDestroy();
        runOnUiThread(() -> Dayz.getInstance().onDestroy());
    }

    /**
     * Rewarded-ad callbacks. A normal close emits REWARD with the stored id, while a skip or a
     * failure emits it with an empty id; onGameRewardShow emits nothing.
     */
    private final IGameRewardListener rewardAdListener = new IGameRewardListener() {
        @Override
        public void onGameRewardShow() {

        }

        @Override
        public void onGameRewardClose() {
            send2Godot(GConstants.REWARD, gameRewardId);
        }

        @Override
        public void onGameSkipClose() {
            send2Godot(GConstants.REWARD, "");
        }

        @Override
        public void onGameRewardFail(int code, String msg) {
            // The failure message is only logged; neither the code nor the message reaches Godot.
            UtilHelper.showInfo("onGameRewardFail " + msg);
            send2Godot(GConstants.REWARD, "");
        }
    };

    /**
     * Interstitial callbacks work like the reward ones but use the INTER signal and gameTrackId,
     * and have no skip case.
     */
    private final ITrackVideoListener trackVideoListener = new ITrackVideoListener() {
        @Override
        public void onTrackVideoShow() {

        }

        @Override
        public void onTrackVideoClose() {
            send2Godot(GConstants.INTER, gameTrackId);
        }

        @Override
        public void onTrackVideoFail(int code, String msg) {
            UtilHelper.showInfo("onTrackVideoFail " + msg);
            send2Godot(GConstants.INTER, "");
        }
    };

    private void addBallItems() {
    }
}
