/*
 * Exposes two bridge objects whose JavascriptInterface methods page JavaScript can call, each
 * paired with a public string constant. CommonBridge forwards page events to two optional
 * listeners and hands back a JSON request header, the GAID and a deep-link result. It also turns
 * JSON trace payloads into EventTracker calls. H5ActivityBridge starts an activity through
 * ActivityPolicyManager and records a per-package, per-code integer in EncryptSP.
 * obtainActivityResult later reads that same integer back.
 */
package com.transsion.gamead.view.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.transsion.gamead.bean.BaseRequestBody;
import com.transsion.gamead.deeplink.DeepLinkUtil;
import com.transsion.gamead.policy.activity.ActivityPolicyManager;
import com.transsion.gamead.proguard.EventTracker;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.util.DeviceParams;
import com.transsion.gamecore.util.EncryptSP;

import java.util.HashMap;

/**
 * @ClassName H5Bridge
 */
public class H5Bridge {

    private static final String TAG = "H5Bridge";
    private static final boolean DEBUG = false;

    public static final String COMMON_BRIDGE_KEY = "commonBridge";

    /**
     * Calls from the page are dropped silently while the matching listener is null, so a listener
     * set after the page starts calling misses those earlier events.
     */
    public static class CommonBridge {

        private final Gson gson;
        private final Context context;
        private Listener listener;
        private UIListener uiListener;

        public interface Listener {

            /**
             * 数字
             *
             * @param redDotsNumber
             */
            void receiverRedDotsNumber(int redDotsNumber);

            /**
             * 页面加载完成
             */
            void receiverPageLoadFinish();
        }

        public interface UIListener {

            /**
             * These values match the int the page passes to titleStyle, which forwards it
             * unchecked, so values outside 0 to 2 also reach the listener.
             */
            int TITLE_SHOW_ALL = 0;
            /**
             * 显示头，但是没有分享按钮
             */
            int TITLE_SHOW_NO_SHARED = 1;
            /**
             * 不显示头
             */
            int TITLE_NO_SHOW = 2;

            void titleStyle(int style);


            void finish();
        }

        public CommonBridge(Context context) {
            this.context = context;
            gson = new Gson();
        }

        /**
         * 跳转活动链接
         * @param activityUrl
         * @return 是否跳转成功
         */
        @JavascriptInterface
        public boolean goByUrl(String activityUrl) {
            return DeepLinkUtil.goByUrl(activityUrl, context);
        }

        /**
         * 获取http请求的header
         */
        @JavascriptInterface
        public String obtainHttpHeader() {
            // The body is built from the app key held by the GameCoreInitializer singleton, and
            // the page receives it serialized by Gson as a JSON string.
            BaseRequestBody baseRequestBody = new BaseRequestBody(GameCoreInitializer.get().appKey);
            return gson.toJson(baseRequestBody);
        }

        /**
         * 标题样式
         * @param titleStyle 样式0直接是普通样式，1表示显示头部，但是分享iocn消息，2表示不显示头部
         */
        @JavascriptInterface
        public void titleStyle(int titleStyle) {
            if (uiListener != null) uiListener.titleStyle(titleStyle);
        }

        /**
         * 页面结束调用
         */
        @JavascriptInterface
        public void finish() {
            if (uiListener != null) uiListener.finish();
        }

        /**
         * 接受红点数量
         * @param getNum 传数值
         */
        @JavascriptInterface
        public void receiverRedDotsNumber(int getNum) {
            if (listener != null) {
                listener.receiverRedDotsNumber(getNum);
            }
        }

        /**
         * 页面加载完成调用
         */
        @JavascriptInterface
        public void receiverPageLoadFinish() {
            if (listener != null) listener.receiverPageLoadFinish();
        }

        /**
         * 获取GAID
         * @return GA_ID
         */
        @JavascriptInterface
        public String obtainGAID() {
            return DeviceParams.gAId();
        }

        /**
         * 数据埋点。
         * @param traceJson
         */
        @JavascriptInterface
        public void trace(String traceJson) {
            // A null or empty payload returns before parsing.
            if (TextUtils.isEmpty(traceJson)) return;
            HashMap<String, String> traceMap = null;
            // Malformed JSON throws and is swallowed, and the literal JSON null parses to null, so
            // both reach the return on the next line without tracking anything.
            try {
                traceMap = gson.fromJson(traceJson, new TypeToken<HashMap<String, String>>(){}.getType());
            } catch (Exception e) {
            }
            if (traceMap == null) return;
            // Absent keys become empty strings, so {"target":"a","action":"b"} calls track("a",
            // "b", "", "").
            EventTracker.track(mapValueHasDefault(traceMap, "target", ""),
                    mapValueHasDefault(traceMap, "action", ""),
                    mapValueHasDefault(traceMap, "result", ""),
                    mapValueHasDefault(traceMap, "value", ""));
        }

        /**
         * Returns the default both when the key is absent and when it maps to a JSON null value.
         */
        private String mapValueHasDefault(HashMap<String, String> traceMap, String key,  String defaultValue) {
            String s = traceMap.get(key);
            return s != null ? s : defaultValue;
        }

        /**
         * Each setter replaces the previous listener, and passing null detaches it.
         */
        public void setListener(Listener listener) {
            this.listener = listener;
        }

        public void setUiListener(UIListener uiListener) {
            this.uiListener = uiListener;
        }
    }


    public static final String H5_ACTIVITY_BRIDGE_KEY = "activityBridge";

    public static class H5ActivityBridge {

        /**
         * Only when startInterface is set does this write 2 under the key built from activityCode
         * and packageName, forward the call, and return 1; otherwise nothing is written and it
         * returns -1. The value is written before the forward call.
         */
        @JavascriptInterface
        public int startActivity(String packageName,int activityCode, String json) {
            ActivityPolicyManager activityPolicyManager = ActivityPolicyManager.getInstance();
            if (activityPolicyManager.startInterface != null) {
                EncryptSP.putInt(ActivityPolicyManager.buildKey(activityCode, packageName), 2);
                if (activityPolicyManager.startInterface != null) {
                    activityPolicyManager.startInterface.startActivity(packageName, activityCode, json);
                }
            }
            return activityPolicyManager.startInterface != null ? OBTAIN_ACTIVITY_RESULT_SUCCESS : OBTAIN_ACTIVITY_RESULT_FAILED;

        }
        private static final int OBTAIN_ACTIVITY_RESULT_SUCCESS = 1;
        private static final int OBTAIN_ACTIVITY_RESULT_FAILED = -1;

        /**
         * 是否获得奖励
         * @param packageName
         * @param activityCode
         * @return
         */
        @JavascriptInterface
        public int obtainActivityResult(String packageName, int activityCode) {
            ActivityPolicyManager.getInstance();
            return EncryptSP.getInt(ActivityPolicyManager.buildKey(activityCode, packageName), 1);
        }
    }
}
