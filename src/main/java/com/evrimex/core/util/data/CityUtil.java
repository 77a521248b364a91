/*
 * Looks up the device's city from a web API and keeps it in one shared instance, so later checks
 * can compare it with a list of city names. getPlayerCity starts the request and parseCity stores
 * the result. isHitCity reads whatever is stored at that moment, so calling it before a successful
 * response compares against null.
 */
package com.evrimex.core.util.data;

import android.text.TextUtils;

import com.evrimex.core.util.common.StringUtil;
import com.evrimex.core.util.common.ZyLog;
import com.evrimex.core.util.net.ApiRequest;
import com.evrimex.core.util.net.IApiListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：获取玩家所在城市
 */
public final class CityUtil {

    private String mCity;

    /** net URL */
    private static final String URL = "https://api.bilibili.com/x/web-interface/zone";

    private static final class SingleTon {
        private static final CityUtil util = new CityUtil();
    }

    public static CityUtil getInstance(){
        return SingleTon.util;
    }

    public void getPlayerCity(){
        ApiRequest request = new ApiRequest.Builder(URL).build();
        request.executeGet(new IApiListener() {
            @Override
            public void onSuccess(String data) {
                parseCity(data);
            }
            @Override
            public void onFailed(int code, String data) {
                ZyLog.showLog("getPlayerCity Failed ->"+data);
            }
        });
    }

    private void parseCity(String data){
        if(StringUtil.isEmpty(data)){
            ZyLog.showError("当前城市 获取失败。");
            return;
        }
        try {
            JSONObject info = new JSONObject(data);
            // optInt gives 0 when the code key is missing, so a response without a code is handled
            // like a success.
            if(info.optInt("code") == 0){
                JSONObject jsonObject = info.optJSONObject("data");
                if(jsonObject != null){
                    // optString gives an empty string when city is missing, so mCity can become
                    // empty rather than staying null.
                    mCity = jsonObject.optString("city");
                }
            }
        } catch (JSONException e) {
            ZyLog.showException("Bili Bili City exception",e);
        }
    }

    public boolean isHitCity(List<String> city){
        if(city == null||city.isEmpty()){
            return false;
        }
        for (String s : city) {
            // TextUtils.equals treats two nulls as equal, so while mCity is still null a null
            // entry in the list counts as a hit. For ["A","B"] with mCity "B", the loop returns
            // true on the second item.
            if(TextUtils.equals(s,mCity)){
                return true;
            }
        }
        return false;
    }

}
