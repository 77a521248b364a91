/*
 * Shows a page from the SDK config's user-privacy address in a WebView hosted by a dialog
 * fragment, reused through one static instance. showPolicyWithWebView takes or creates that
 * instance, stores the address in its arguments through setURL, and then shows it. onCreateView
 * inflates the layout, and initView reads the address back, configures the WebView and loads it.
 * onStart and configuration changes size the dialog window as a fraction of the screen. A
 * certificate error opens a ZyCommonDialog prompt that either closes the fragment or reloads the
 * page. onDestroy clears the static instance.
 */
package com.evrimex.core.view.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrimex.core.data.SdkConfig;
import com.evrimex.core.data.SdkOptional;
import com.evrimex.core.interf.SingleClickListener;
import com.evrimex.core.util.common.StringUtil;
import com.evrimex.core.util.common.ZyLog;
import com.evrimex.core.util.ui.DisplayMetricsTool;
import com.evrimex.sdkmeta.R;

public class PolicyDialogFragment extends DialogFragment {


    /**
     * Key under which setURL stores the page address in the fragment arguments and initView reads
     * it back.
     */
    private static final String TARGET_URL = "target_url";
    /**
     * Single instance handed out by getInstance; onDestroy clears it, so the next call builds a
     * fresh fragment.
     */
    private static PolicyDialogFragment policyDialogFragment;
    private WebView mWebView;
    /**
     * Host activity captured in onAttach(Activity), used to inflate the layout, size the window
     * and build the certificate prompt.
     */
    private Context context;


    /**
     * The privacy address is read from SdkOptional's config on every call. A fragment not yet
     * added is shown through the activity's fragment manager under the tag "policy"; an added one
     * just has its existing dialog shown again.
     */
    public static void showPolicyWithWebView(Activity activity) {
        PolicyDialogFragment policyDialogFragment = PolicyDialogFragment.getInstance();
        policyDialogFragment.setURL(SdkOptional.get().getConfig().getUserPrivacy());
        if (!policyDialogFragment.isAdded()) {
            policyDialogFragment.show(activity.getFragmentManager(), "policy");
        } else {
            policyDialogFragment.getDialog().show();
        }
    }

    public static PolicyDialogFragment getInstance() {
        if (policyDialogFragment == null) {
            policyDialogFragment = new PolicyDialogFragment();
        }
        return policyDialogFragment;
    }

    public void setURL(String url) {
        // An empty url only logs an error and returns, leaving whatever arguments the fragment
        // already had.
        if (StringUtil.isEmpty(url)) {
            ZyLog.showError("launch webView error,url is empty");
            return;
        }
        Bundle argument = new Bundle();
        argument.putString(TARGET_URL, url);
        setArguments(argument);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onAttach(Context context) {
        // The platform Fragment's onAttach(Context) calls onAttach(Activity) when the host is an
        // activity, which is where context gets set.
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These calls change the host activity's window, not the dialog's: it goes full-screen and
        // the soft keyboard stays hidden without resizing the layout.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // setStyle has to run here, before the dialog is built, for the no-title style and the
        // theme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_zy_common_style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment's default onCreateView returns null, so the layout is in practice inflated and
        // set up in this branch on each view creation.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.zy_act_webview, container, false);
            initView(rootView);
        }
        return rootView;
    }

    private void initView(View rootView) {
        // getArguments() must be non-null here, so setURL has to have run with a non-empty url
        // before the view is created.
        final String urlString = getArguments().getString(TARGET_URL, null);

        mWebView = rootView.findViewById(R.id.zy_wb);

        // The close button goes through the overridden dismiss, which also destroys the WebView.
        rootView.findViewById(R.id.zy_wb_cls).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        /**配置webview*/
        configWV();

        // configWV runs before loading so that the client and the settings apply from the first
        // page on.
        mWebView.loadUrl(urlString);
    }


    /**
     * 配置WebView
     */
    private void configWV() {
        WebSettings webSettings = mWebView.getSettings();
        /**初始化WebSetting*/
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不适用缓存，只从网络获取资源
        // Wide viewport with overview mode lays the page out at its own viewport width and scales
        // it down to fit the dialog.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        mWebView.setWebChromeClient(new WebChromeClient());
        // WClient keeps navigation inside this WebView and turns certificate errors into a prompt.
        mWebView.setWebViewClient(new WClient());
    }

    class WClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            showTip(handler);
        }

        /**
         * 弹窗显示提示内容
         *
         * @param handler
         */
        private void showTip(SslErrorHandler handler) {
            // The prompt is built on the host activity captured in onAttach.
            ZyCommonDialog.Builder builder = new ZyCommonDialog.Builder(context);
            builder.setText("网络异常，请重试")
                    .setCancelButton("取消", new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            handler.cancel();
                            // This is the fragment's dismiss, so it closes the policy window as
                            // well.
                            dismiss();
                        }
                    }).setOkButton("重试", new SingleClickListener() {
                // ZyCommonDialog's OK wrapper dismisses the prompt before this listener runs, so
                // the reload starts with the prompt already closed.
                @Override
                public void onSingleClick(View v) {
                    // 证书无效时不继续加载，取消后重新请求
                    handler.cancel();
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                }
            });
            ZyCommonDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart because the dialog's window exists only once the dialog has
        // been created.
        setWindowSizeAndPosition();
    }

    /**
     * Centers the dialog and sizes it from DisplayMetricsTool's screen size: when getGameIsShu()
     * is true 90% of the width by 70% of the height, otherwise 80% by 90%; for example a 1920x1080
     * screen in the second case gives 1536x972, with the int cast dropping any fraction.
     */
    public void setWindowSizeAndPosition() {

        Window window = getDialog().getWindow();

        if (window == null) {
            ZyLog.showError("PolicyDialogFragment#setWindowSizeAndPosition window is null. ");
            return;
        }
        window.getCurrentFocus();//取得当前窗口的焦点View  

        // A transparent window background leaves only the inflated layout visible, without the
        // theme's window frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        if (SdkConfig.get().getConfig().getGameIsShu()) {
            params.width = (int) (DisplayMetricsTool.sWidth(context) * 0.9);
            params.height = (int) (DisplayMetricsTool.sHeight(context) * 0.7);
        } else {
            params.width = (int) (DisplayMetricsTool.sWidth(context) * 0.8);
            params.height = (int) (DisplayMetricsTool.sHeight(context) * 0.9);
        }
        window.setAttributes(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-run after rotation or a resize so the fractions follow the new screen size.
        setWindowSizeAndPosition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance goes with its activity, so it keeps neither the activity nor the
        // WebView alive.
        policyDialogFragment = null;
    }

    @Override
    public void dismiss() {
        // The close button and the SSL prompt's cancel both come here, so the WebView is destroyed.
        super.dismiss();
        // mWebView is still null if the fragment is dismissed before initView has run.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.destroy();
        }
    }

}
