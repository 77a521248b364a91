package com.evrimex.core.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrimex.core.data.SdkConfig;
import com.evrimex.core.data.SdkOptional;
import com.evrimex.core.interf.SingleClickListener;
import com.evrimex.core.provider.ToastProvider;
import com.evrimex.core.util.common.ManifestUtil;
import com.evrimex.core.util.common.StringUtil;
import com.evrimex.core.util.common.ZyLog;
import com.evrimex.core.util.data.SpUtil;
import com.evrimex.core.util.ui.DensityUtil;
import com.evrimex.core.util.ui.ZTouchableSpan;
import com.evrimex.core.view.dialog.PolicyDialogFragment;
import com.evrimex.core.view.dialog.ZyCommonDialog;
import com.evrimex.sdkmeta.R;

/**
 * <p>
 * - 启动类<br>
 * - 内部控制整体流程
 * </p>
 */
public abstract class ZyBasicActivity extends Activity {

    /**
     * 健康忠告展示时长（毫秒）
     */
    public static final long SHOW_TIME = 3000L;
    /**
     * 被点击了取消按钮
     */
    private boolean clickCancelFlag = false;

    /**
     * The order matters here. The no-title feature must be requested before setSystemProperties
     * installs the decor view, and SP must be opened before SpUtil.checkAgree.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*检查一次栈是不是异常*/
        if (!isTaskRoot() || savedInstanceState != null) {
            // Both cases stop here: a launch into a task that already has a root, or a recreation
            // carrying saved state, finishes at once so the flow below does not run again.
            ZyLog.showError("禁止启动，栈异常 ...");
            this.finish();
            return;
        }

        /*去掉标题栏*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        /* 设置一些别的东西 */
        setSystemProperties();

        /*初始化一些东西*/
        initApplicationConfig();

        // Runs after SP is open but before the layout exists, so the hook cannot use
        // healthImageView or ageImageView yet. Passing null matches the real saved state, because
        // a non-null one already returned above.
        TODO(null);

        /* 设置此Activity的布局 */
        setActivityLayout();

        /*流程*/
        if (SpUtil.checkAgree() || !isShowUserPrivacy() ||
                StringUtil.isEmpty(SdkOptional.get().getConfig().getUserPrivacy())) {

            // Taken when consent was stored earlier, when the subclass opts out of the dialog, or
            // when no privacy URL is set. Short-circuiting means SdkOptional's config is read only
            // when the first two tests fail, and it must then be non-null.
            SpUtil.userAgreePrivacy();
            agreeUserPrivacy();
            startHealthImageShowTimer();
        } else {
            // The flow pauses here; agreeUserPrivacy and the timer start only from onClickAgree.
            showUserPrivacyDialog();
        }
    }

    /**
     * Posts to the main looper, so healthImageTimerEnd runs on the UI thread SHOW_TIME (3000 ms)
     * after consent, not after onCreate.
     */
    private void startHealthImageShowTimer() {
        Handler timerHandler = new Handler(Looper.getMainLooper());
        timerHandler.postDelayed(() -> {
            // Set before the callback, so the subclass already sees the flag as true inside
            // healthImageTimerEnd.
            mHealthImageShowEndFlag = true;
            healthImageTimerEnd();
        }, SHOW_TIME);
    }

    /**
     * 自定义TODO
     */
    public abstract void TODO(Bundle savedInstanceState);

    /**
     * 隐私政策弹窗是否展示
     */
    public abstract boolean isShowUserPrivacy();

    /* 健康忠告/logo */

    private ImageView healthImageView;
    /**
     * Public; written only by the timer task, and false until SHOW_TIME has passed after consent.
     */
    public boolean mHealthImageShowEndFlag = false;

    /* ================================================ activity layout start. */

    /**
     * 设置布局
     */
    private void setActivityLayout() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        /* 主容器 */
        RelativeLayout mainContainer = new RelativeLayout(this);
        // The white background fills any area that FIT_CENTER leaves around the health image.
        mainContainer.setBackgroundColor(Color.WHITE);
        this.setContentView(mainContainer, layoutParams);

        /* 健康忠告 */
        createHealthImageView(mainContainer);
        /* 创建按年龄展示的图标 */
        createAgeView(mainContainer);

        if (!TextUtils.isEmpty(SdkConfig.get().getSoftInformation())) {
            /* 创建软著版权文本 */
            createSoftInfoTextView(mainContainer);
        }
    }
    /* ================================================ activity layout end. */

    /**
     * 初始化配置
     */
    private void initApplicationConfig() {
        /* 打开全局SP */
        SpUtil.initSP(this.getApplication());
    }

    /**
     * 创建健康忠告view
     */
    private void createHealthImageView(RelativeLayout mainContainer) {
        healthImageView = new ImageView(this);
        healthImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        healthImageView.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams spLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        healthImageView.setLayoutParams(spLayoutParams);
        healthImageView.setImageResource(this.getHealthImageID());
        // Added first, so the age icon and the text added later are drawn above this full-screen
        // image.
        mainContainer.addView(healthImageView);
    }

    private ImageView ageImageView;

    /**
     * 创建年龄图标view
     */
    private void createAgeView(RelativeLayout mainContainer) {
        ageImageView = new ImageView(this);
        ageImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A fixed 76 × 140 dp box, pinned to the top and end corner with 30 dp margins from the
        // top and right.
        RelativeLayout.LayoutParams spLayoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp2px(this, 76),
                DensityUtil.dp2px(this, 140));
        spLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        spLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        spLayoutParams.setMargins(0, DensityUtil.dp2px(this, 30)
                , DensityUtil.dp2px(this, 30), 0);
        ageImageView.setLayoutParams(spLayoutParams);

        ageImageView.setImageResource(getAgeImageID());
        mainContainer.addView(ageImageView);
    }

    /**
     * 获取年龄图标ID
     */
    private int getAgeImageID() {
        // Exact match only: 8, 16 and 18 have their own icons, and every other returned value,
        // including 12, falls to the 12 icon.
        int adaptiveAge = ManifestUtil.getAdaptiveAge(this);
        switch (adaptiveAge) {
            case 8:
                return R.drawable.zy_age_8;
            case 16:
                return R.drawable.zy_age_16;
            case 18:
                return R.drawable.zy_age_18;
            default:
                return R.drawable.zy_age_12;
        }
    }

    /**
     * 创建软著信息
     */
    private void createSoftInfoTextView(RelativeLayout mainContainer) {
        TextView tipTextView = new TextView(this);
        tipTextView.setTextColor(Color.BLACK);
        // setTextSize(float) reads its argument as sp, so the 12 dp pixel value goes through px2sp
        // first.
        tipTextView.setTextSize(DensityUtil.px2sp(this, DensityUtil.dp2px(this, 12)));
        tipTextView.setGravity(Gravity.CENTER);
        tipTextView.setText(SdkConfig.get().getSoftInformation());

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Bottom-aligned and full width, with 20 dp side and bottom margins, so the text sits over
        // the lower edge of the health image.
        textLayoutParams.setMargins(DensityUtil.dp2px(this, 20), 0, DensityUtil.dp2px(this, 20), DensityUtil.dp2px(this, 20));
        mainContainer.addView(tipTextView, textLayoutParams);
    }

    /**
     * 弹窗
     */
    public void showUserPrivacyDialog() {
        ZyCommonDialog.Builder builder = new ZyCommonDialog.Builder(this);
        builder.setTitle("隐私政策");
        builder.setText(buildUserPrivacyText())
                .setTextGravity(Gravity.START);

        // The first refusal only warns and the second exits (see onClickRefuse); the agree button
        // goes to onClickAgree.
        builder.setCancelButton("取消", new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onClickRefuse();
            }
        });
        builder.setOkButton("同意并进入", new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onClickAgree();
            }
        });

        ZyCommonDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // Without a window nothing is shown and neither button callback can ever run.
        if (window == null) {
            ZyLog.showError("Can't show dialog, Window get null.");
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The size is applied after create() and before show(): 260 × 210 dp, converted to px.
        layoutParams.width = DensityUtil.dp2px(this, 260);
        layoutParams.height = DensityUtil.dp2px(this, 210);
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * 构建隐私政策提示文本
     */
    private SpannableString buildUserPrivacyText() {
        // The nine leading spaces act as a first-line indent and are counted in the span offsets
        // below.
        String textShowBody = "         欢迎游玩我司提供的休闲游戏，我司" +
                "非常重视您的隐私保护，请认真阅读《隐私政策》全部条款。我司将严格按照各项" +
                "条款，为您提供更好的服务。";
        SpannableString textSpan = new SpannableString(textShowBody);
        // Offsets of 《隐私政策》: 9 spaces plus 32 characters put 《 at index 41, and the six title
        // characters end before index 47. Any edit to the text before or inside the title must
        // recompute both values, or the link covers the wrong characters.
        int start = 41, end = 47;

        // 《隐私政策》部分可点击
        textSpan.setSpan(new ZTouchableSpan(Color.parseColor("#1e90ff"),
                        Color.parseColor("#fac200")) {
                    @Override
                    public void onClick(View widget) {
                        onClickUrlText();
                    }
                },
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link on those six characters even if text is inserted
        // at either edge.
        return textSpan;
    }

    /**
     * 隐藏健康忠告和年龄图标
     */
    public void dismissHealthImage() {
        // Posted through runOnUiThread, so it can be called from any thread. It needs
        // setActivityLayout to have run, because both views are created there.
        this.runOnUiThread(() -> {
                    healthImageView.setVisibility(View.GONE);
                    ageImageView.setVisibility(View.GONE);
                }
        );
    }

    /**
     * 当 隐私政策 展示时，点击同意后的操作
     */
    private void onClickAgree() {
        // The same three steps, in the same order, as the no-dialog branch of onCreate, so consent
        // is handled the same way on both paths.
        SpUtil.userAgreePrivacy();
        agreeUserPrivacy();
        startHealthImageShowTimer();
    }

    /**
     * 当 隐私政策 展示时，点击取消后的操作
     */
    private void onClickRefuse() {
        // The first refusal only shows a long toast, arms the flag and returns.
        if (!clickCancelFlag) {
            ToastProvider.provider().showLong(this, "同意隐私政策后，才能继续游玩哟 (*^_^*)");
            clickCancelFlag = true;
            return;
        }
        // The second refusal ends the app: finish() first, then the process is ended.
        finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 当 隐私政策 展示时，点击url文字后的操作
     */
    private void onClickUrlText() {
        // 获取弹窗
        PolicyDialogFragment dialogFragment = PolicyDialogFragment.getInstance();
        // The URL is applied on every tap. An already-added fragment is shown again instead of
        // being added a second time, which the fragment manager rejects.
        dialogFragment.setURL(SdkOptional.get().getConfig().getUserPrivacy());
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(getFragmentManager(), "policy");
        } else {
            dialogFragment.getDialog().show();
        }
    }

    /**
     * 用户同意隐私政策后的回调 子类实现
     */
    public abstract void agreeUserPrivacy();

    /**
     * 设置定时器关闭后的回调方法 子类实现
     */
    public abstract void healthImageTimerEnd();

    /**
     * 获取健康图
     *
     * @return 竖屏游戏用竖版图，否则用横版图
     */
    private int getHealthImageID() {
        // Needs SdkConfig.createConfig to have run. A true value picks zy_age_v and false picks
        // zy_age_h.
        return SdkConfig.get().getConfig().getGameIsShu() ?
                R.drawable.zy_age_v : R.drawable.zy_age_h;
    }

    /**
     * 进入Godot
     */
    public void legalStartGame() {
        ZyLog.showLog("legalStartGame work");
        // The game activity is named by a string, so renaming or moving ZyGodotGameActivity breaks
        // this launch without a compile error.
        ComponentName cn = new ComponentName(getPackageName(), "com.syvora.game.ZyGodotGameActivity");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(cn);
        this.startActivity(intent);
        // Called right after startActivity to suppress the switch animation; finish() then removes
        // this splash from the back stack, so Back does not return to it.
        this.overridePendingTransition(0, 0);
        this.finish();
    }

    /**
     * 设置系统属性
     */
    private void setSystemProperties() {
        // 设置成沉浸样式
        if (Build.VERSION.SDK_INT >= 28) {
            // Short-edges mode lets the content extend into a display cutout; the field exists
            // only from API 28, hence the guard.
            WindowManager.LayoutParams lp = getWindow()
                    .getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // 设置全屏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // 关闭强制夜间模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // setForceDarkAllowed exists from API 29. Turning it off on the content view keeps the
            // white splash from being darkened automatically.
            ViewGroup contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.setForceDarkAllowed(false);
        }
    }
}
