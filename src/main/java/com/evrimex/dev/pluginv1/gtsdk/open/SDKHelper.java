/*
 * Lazily created singleton that ties a host activity and two listeners to a floating ball, a
 * reward item dialog and a resurrection dialog. init must run first: it stores the activity and
 * listeners, and it prepares ResIdHelper and BallControl, which addItemInfo and every dialog rely
 * on. Control flows from a ball tap to showRewardItemDialog, then from a picked item to showReward
 * with that item's id. From there it goes either to the resurrection dialog or to the reward ad
 * through Dayz. resurrectionCount is shared state: each shown resurrection dialog uses one, and
 * reset restores it.
 */
package com.evrimex.dev.pluginv1.gtsdk.open;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evrimex.core.data.Constants;
import com.evrimex.core.interf.listener.IGameRewardListener;
import com.evrimex.core.interf.listener.ITrackVideoListener;
import com.evrimex.dev.Dayz;
import com.evrimex.dev.pluginv1.GConstants;
import com.evrimex.dev.pluginv1.gtsdk.ball.BallControl;
import com.evrimex.dev.pluginv1.gtsdk.ball.IClick;
import com.evrimex.dev.pluginv1.gtsdk.tool.ResIdHelper;
import com.evrimex.dev.pluginv1.gtsdk.tool.Utils;
import com.evrimex.dev.pluginv1.gtsdk.tool.ZyLog;
import com.evrimex.dev.pluginv1.gtsdk.ui.GameItem;
import com.evrimex.dev.pluginv1.gtsdk.ui.GameResurDialog;
import com.evrimex.dev.pluginv1.gtsdk.ui.GameRewardItemDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 简化接口形式来调用sdk提供的功能
 */

public final class SDKHelper {

    /**
     * Passed to the reward ad call, and told of a failure when the resurrection dialog is closed.
     */
    private IGameRewardListener gameRewardListener;
    private ITrackVideoListener trackVideoListener;
    /**
     * Remaining resurrection dialogs. Each one shown takes one, and at zero nothing is shown until
     * reset restores the starting value.
     */
    private int resurrectionCount = GConstants.RESURRECTION_TOTAL_COUNT;
    /**
     * Items for the reward grid, kept in insertion order, duplicates included. The list object
     * itself goes to the dialog builder, so items added later appear the next time the dialog is
     * built.
     */
    private final List<GameItem> gameItemList = new ArrayList<>();

    /**
     * Holder idiom: the class loader creates the instance once, on the first call to get, without
     * explicit locking.
     */
    private static final class SingleTon {
        private static final SDKHelper instance = new SDKHelper();
    }

    public static SDKHelper get() {
        return SingleTon.instance;
    }

    /**
     * Weak, so the helper does not keep the host activity alive.
     */
    private WeakReference<Activity> mActRef;

    /**
     * The icon name is turned into a drawable id through ResIdHelper, so this needs init first. An
     * unknown name yields 0, because getIdentifier returns 0 for no match.
     */
    public void addItemInfo(String gameId, String iconNameStr, String desc, String gameName) {
        gameItemList.add(new GameItem(gameId, ResIdHelper.get().getDrawableId(iconNameStr), desc, gameName));
    }


    /**
     * Stores the activity weakly and hands the same activity to ResIdHelper and BallControl.
     */
    public void init(Activity act, IGameRewardListener gameRewardListener,
                     ITrackVideoListener trackVideoListener) {
        mActRef = new WeakReference<>(act);
        this.gameRewardListener = gameRewardListener;
        this.trackVideoListener = trackVideoListener;
        ResIdHelper.get().init(act);
        BallControl.getInstance().init(mActRef.get());
    }

    /**
     * The click listener is set again before each show, so a ball tap always opens the reward item
     * dialog.
     */
    public void showBall() {
        BallControl.getInstance().setBallClickListener(new IClick() {
            @Override
            public void click() {
                showRewardItemDialog();
            }
        });

        BallControl.getInstance().show();
    }

    public void hideBall() {
        BallControl.getInstance().dismiss();
    }

    public void showInter(String placementId) {
        Dayz.getInstance().showTrackVideo(trackVideoListener);
    }

    /**
     * Grid item ids also arrive here. An id equal to GConstants.RESUR opens the resurrection
     * dialog, and any other id starts the reward ad directly.
     */
    public void showReward(String gmEvent) {
        // "9952" is the resurrection reward event
        if (TextUtils.equals(GConstants.RESUR, gmEvent)) {
            showResurrectionDialog();
        } else {
            startDisplayReward();
        }
    }

    public void reset() {
        resurrectionCount = GConstants.RESURRECTION_TOTAL_COUNT;
    }

    /**
     * 主动领取奖励
     */
    private void startDisplayReward() {
        Dayz.getInstance().showAdReward(gameRewardListener);
    }

    /**
     * 显示复活弹窗
     */
    private void showResurrectionDialog() {
        // Returns silently, with no listener callback, once the count is used up.
        if (resurrectionCount < 1) {
            return;
        }
        GameResurDialog.Builder builder = new GameResurDialog.Builder(mActRef.get());
        // which is 1 for the close icon and 0 for the main area, as set in
        // GameResurDialog.Builder. Closing reports a failure, and the other path starts the reward
        // ad.
        builder.setClickListener((dialog, which) -> {
            if (which == 1) {
                gameRewardListener.onGameRewardFail(Constants.ERR_CODE, "取消");
            } else {
                startDisplayReward();
            }
        });
        GameResurDialog gameResurDialog = builder.create();
        Window dialogWindow = gameResurDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // A fixed 300 by 225 dp, converted to pixels for the activity.
            lp.width = Utils.dp2px(mActRef.get(), 300.0F);
            lp.height = Utils.dp2px(mActRef.get(), 225.0F);
            dialogWindow.getCurrentFocus();
            dialogWindow.setAttributes(lp);
        } else {
            ZyLog.showError("GameRewardItemDialog window is null!");
        }
        // Counted when the dialog is shown, not when an option is chosen, so a dialog that is
        // closed still uses one.
        resurrectionCount--;
        gameResurDialog.show();
    }

    /**
     * 显示商品显示对话框
     */
    private void showRewardItemDialog() {
        GameRewardItemDialog.Builder builder = new GameRewardItemDialog.Builder(mActRef.get(), gameItemList);
        builder.setListener((item) -> {
            showReward(item.getId());
        });
        GameRewardItemDialog dialog = builder.create();
        // Brings the floating ball back whenever the item dialog closes, including the close icon
        // path.
        dialog.setOnDismissListener(dialog1 -> {
            BallControl.getInstance().show();
        });
        resize(dialog);
        dialog.show();
    }

    /**
     * When Utils.isHorizontal is true the dialog takes 65% of the width and 85% of the height;
     * otherwise it takes 85% and 50%. For example, 1080 by 1920 in the second case gives 918 by
     * 960 pixels.
     */
    private void resize(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            if (Utils.isHorizontal(mActRef.get())) {
                lp.width = (int) (Utils.sWidth(mActRef.get()) * 0.65);
                lp.height = (int) (Utils.sHeight(mActRef.get()) * 0.85);
            } else {
                lp.width = (int) (Utils.sWidth(mActRef.get()) * 0.85);
                lp.height = (int) (Utils.sHeight(mActRef.get()) * 0.5);
            }
            dialogWindow.getCurrentFocus();
            dialogWindow.setAttributes(lp);
        } else {
            ZyLog.showError("GameRewardItemDialog window is null!");
        }
    }

}
