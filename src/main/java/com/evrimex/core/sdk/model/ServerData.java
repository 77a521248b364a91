/*
 * Holds one shared set of ad timing and switch values, and fills it either from a server response
 * or from built-in defaults. startRequest sends a GET request to the domain read from the
 * manifest, with the package name as a parameter. Both the success and the failure callbacks end
 * in create, so the outcome updates the instance that getConfig returns. create copies each JSON
 * key that matches a declared field name into that field by reflection. For a missing or empty
 * object it marks the data as not from the server and writes the defaults instead, which readers
 * can tell apart through isServerDataOk.
 */
package com.evrimex.core.sdk.model;

import android.content.Context;

import com.evrimex.core.util.common.ManifestUtil;
import com.evrimex.core.util.common.ZyLog;
import com.evrimex.core.util.net.ApiRequest;
import com.evrimex.core.util.net.IApiListener;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 功能：广告配置
 * 说明： 优先使用服务器下发的配置
 * 当服务器配置获取失败时使用本地默认配置
 */
public final class ServerData {

    /**
     * 服务器下发配置是否成功！
     */
    private boolean serverDataOk;
    /**
     * 审核开关
     */
    private boolean serverEnable = true;
    /*******************************************白云开屏广告******************************************/
    /** 开屏时间 */
    private int V_time;
    /*******************************************广点通开屏广告******************************************/
    /** 是否放激励视频开屏 */
    private int ad_switch;
    /***********************************广点通激励视频开屏******************************************/
    /** 激励视频开屏广告初次展示跳过时间 */
    private int V_force_first;
    /**激励视频开屏广告再次展示跳过时间 */
    private int V_force_time;
    /** 是否回退安卓开屏 */
    private int V_force_toR;

    private String reserve = "";
    /*********************************白云信息流广告****************************************/
    /**白云信息流广告初次展示跳过时间 */
    private int B_force_first;
    /** 白云信息流广告再次展示跳过时间 */
    private int B_force_time;

    /**
     * Holder class: the instance is built the first time getConfig touches this class, and Java's
     * class initialisation makes that happen only once.
     */
    private static final class SingleTon{
        private static final ServerData config = new ServerData();
    }

    public void setServerEnable(boolean serverEnable) {
        this.serverEnable = serverEnable;
    }
    /**
     * Starts true and is not touched by the defaults, so it stays true unless the JSON has a
     * serverEnable key or setServerEnable is called.
     */
    public boolean isServerEnable(){
        return serverEnable;
    }

    public void setServerDataOk(boolean serverDataOk) {
        this.serverDataOk = serverDataOk;
    }

    public boolean isServerDataOk(){
        return serverDataOk;
    }

    public int getV_time() {
        return V_time;
    }

    public void setV_time(int v_time) {
        V_time = v_time;
    }

    public int getAd_switch() {
        return ad_switch;
    }

    public void setAd_switch(int ad_switch) {
        this.ad_switch = ad_switch;
    }

    public int getV_force_first() {
        return V_force_first;
    }

    public void setV_force_first(int v_force_first) {
        V_force_first = v_force_first;
    }

    public int getV_force_time() {
        return V_force_time;
    }

    public void setV_force_time(int v_force_time) {
        V_force_time = v_force_time;
    }

    public int getV_force_toR() {
        return V_force_toR;
    }

    public void setV_force_toR(int v_force_toR) {
        V_force_toR = v_force_toR;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public int getB_force_first() {
        return B_force_first;
    }

    public void setB_force_first(int b_force_first) {
        B_force_first = b_force_first;
    }

    public int getB_force_time() {
        return B_force_time;
    }

    public void setB_force_time(int b_force_time) {
        B_force_time = b_force_time;
    }

    /**
     * 获得单例对象
     */
    public static ServerData getConfig(){
        return SingleTon.config;
    }

    /**
     * 从服务器端获取广告配置数据
     * 广告延迟时间
     * 广告配置开关
     */
    public static void startRequest(Context context){
        // The path is joined with the domain from the manifest meta-data, and the package name
        // goes along as parameter p.
        ApiRequest.Builder builder = new ApiRequest.Builder("patch_apk_new.php/");
        builder.addBaseURL(ManifestUtil.getDomain(context));
        builder.addParam("p",context.getPackageName());
        ApiRequest request = builder.build();
        //传回参数到 onSuccess 中
        request.executeGet(new IApiListener() {
            @Override
            public void onSuccess(String data) {
                // Any exception lands in the catch and falls back to the defaults through
                // create(null), whether the body is not valid JSON or create fails while applying
                // a value.
                try {
                    ZyLog.showLog("获取服务器广告配置 成功:"+data);
                    JSONObject jsonObject = new JSONObject(data);
                    create(jsonObject);
                } catch (Exception e) {
                    ZyLog.showException("获取服务器广告配置失败 JSONException",e);
                    create(null);
                }
            }

            @Override
            public void onFailed(int code, String data) {
                // A failed request is handled like an empty response: serverDataOk becomes false
                // and the defaults are written before the error is logged.
                create(null);
                ZyLog.showError("获取服务器广告配置失败 code="+code+";msg="+data);
            }
        });
    }

    /**
     * 按服务器配置填充同名变量，配置为空时使用默认值。
     * @param jsonObject 配置对象
     * @return ServerData
     */
    public static ServerData create(JSONObject jsonObject){
        ServerData serverData = getConfig();
        // An empty object such as {} counts as no data, so it takes the default path rather than
        // keeping the current values.
        if(jsonObject == null||jsonObject.length()==0){
            serverData.setServerDataOk(false);
            generateDefaultConfig();
            return serverData;
        }
        // Set before the fields are copied, so it stays true even if copying stops part way; a
        // JSON key named serverDataOk would also overwrite it in the loop below.
        serverData.setServerDataOk(true);
        try {
            //获取类中所有变量
            // Private fields such as serverEnable and reserve are included. JSON keys must match
            // field names exactly, including case, e.g. "V_time".
            Field[] fields = ServerData.class.getDeclaredFields();
            // Only keys present in the JSON change a field, and the rest keep what they held
            // before. For example, on a first call {"V_time":10} sets V_time to 10 while
            // B_force_first stays 0, because defaults are written only on the empty path.
            for (Field field : fields) {
                //获取变量名
                String fieldKey = field.getName();
                //判断对象是否配置了当前变量
                if(!jsonObject.has(fieldKey)){
                    continue;
                }
                //设置可以修改非公共变量
                field.setAccessible(true);
                //设置配置
                field.set(serverData,jsonObject.opt(fieldKey));
            }
        } catch (IllegalAccessException e) {
            ZyLog.showException("ServerData#create",e);
        }
        return serverData;
    }

    /**
     * 生成默认配置
     */
    private static void generateDefaultConfig(){

        // Writes only the timing and switch fields; serverEnable and reserve keep their current
        // values.
        ServerData serverData = getConfig();

        //默认 30s
        serverData.setV_time(30);

        serverData.setAd_switch(0);

        //首次跳过时间的默认值
        serverData.setB_force_first(30);
        //再次跳过时间的默认值
        serverData.setB_force_time(30);

        //以下三个参数对应 广点通激励视频开屏广告
        //初次播放
        serverData.setV_force_first(-1);
        //再次播放
        serverData.setV_force_time(-1);
        //是否回退到安卓开屏
        serverData.setV_force_toR(0);
    }

    /** 数据输出 */
    @Override
    public String toString() {
        // Lists the ad values and reserve, but leaves out serverDataOk and serverEnable.
        return "ServerData{" +
                ", V_time=" + V_time +
                ", ad_switch=" + ad_switch +
                ", V_force_first=" + V_force_first +
                ", V_force_time=" + V_force_time +
                ", V_force_toR=" + V_force_toR +
                ", reserve='" + reserve + '\'' +
                ", B_force_first=" + B_force_first +
                ", B_force_time=" + B_force_time +
                '}';
    }
}
