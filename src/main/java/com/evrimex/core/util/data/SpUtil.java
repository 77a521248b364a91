/*
 * Keeps a few app flags and per-key counters in one private SharedPreferences file. Every value is
 * stored as a string that AESUtils encrypts on write and decrypts on read. initSP must run first,
 * because every read and write goes through the static sp it sets. The flag methods pair up as a
 * setter and a checker on fixed keys, while the counter methods take a caller-chosen key in the
 * same file.
 */
package com.evrimex.core.util.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能：SharedPreferences 数据加密存储
 */
public final class SpUtil {

    private static final String AES_KEY = "YOUR_AES_KEY";
    /**SharedPreferences 文件名*/
    private static final String SP_NAME = "AboutSp";
    /**同意隐私保护*/
    private static final String KEY_AGREE_PRIVACY = "KEY_AGREE_PRIVACY";
    /**初次进入主页*/
    private static final String KEY_FIRST_ENTRY="KEY_FIRST_ENTRY";
    /**实名制校验*/
    private static final String KEY_REAL_NAME="KEY_REAL_NAME";
    /** 单例 SharedPreferences */
    private static SharedPreferences sp;

    /**
     * 初始化 SharedPreferences
     */
    public static void initSP(Application application){
        sp = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据到SP
     */
    private static void saveValue(String key,Object value){
        //加密数据运行
        String enValue = AESUtils.encrypt(String.valueOf(value),AES_KEY);
        // Every type is turned into text with String.valueOf before encryption, so true is stored
        // as the encrypted form of "true" and 3 as that of "3". apply writes to disk in the
        // background.
        sp.edit().putString(key,enValue).apply();
    }

    private static boolean getValue(String key,boolean defValue){
        //获取原始数据
        String savedValue = sp.getString(key,null);
        //没有数据，使用默认值
        if(savedValue == null){
            return defValue;
        }
        //解密数据
        String deValue = AESUtils.decrypt(savedValue,AES_KEY);
        // Boolean.parseBoolean returns true only for the text true, in any case; any other
        // decrypted text, including null, gives false.
        return Boolean.parseBoolean(deValue);
    }

    private static String getValue(String key,String defValue){
        //获取原始数据
        String savedValue = sp.getString(key,null);
        //没有数据，使用默认值
        if(savedValue == null){
            return defValue;
        }
        //解密数据
        return AESUtils.decrypt(savedValue,AES_KEY);
    }

    private static int getValue(String key,int defValue){
        //获取原始数据
        String savedValue = sp.getString(key,null);
        //没有数据，使用默认值
        if(savedValue == null){
            return defValue;
        }
        //解密数据
        String deValue = AESUtils.decrypt(savedValue,AES_KEY);
        // Integer.parseInt throws NumberFormatException if the decrypted text is not a whole
        // number, for example when the key holds a saved flag instead of a count.
        return Integer.parseInt(deValue);
    }

    /**
     * 用户同意隐私政策
     */
    public static void userAgreePrivacy(){
        saveValue(KEY_AGREE_PRIVACY,true);
    }

    /**
     * 检查隐私政策是否同意
     */
    public static boolean checkAgree(){
        return getValue(KEY_AGREE_PRIVACY,false);
    }

    /**
     * 初次进入主页
     */
    public static void userFirstEntry(){
        saveValue(KEY_FIRST_ENTRY,true);
    }

    /**
     * 检查初次进入主页
     */
    public static boolean checkFirstEntry(){
        return getValue(KEY_FIRST_ENTRY,false);
    }

    /**
     * 实名制校验
     */
    public static void userRealName(){
        saveValue(KEY_REAL_NAME,true);
    }

    /**
     * 检查是否已实名制
     */
    public static boolean checkRealName(){
        return getValue(KEY_REAL_NAME,false);
    }

    /**
     * 保存游戏解锁次数
     * @param key 游戏唯一码
     * @param value 游戏当前解锁次数
     */
    public static void gameItemUnlockTimes(String key,int value){
        // Game keys share the file with the fixed flag keys, so a key equal to one of them would
        // overwrite that flag.
        saveValue(key,value);
    }

    /**
     * Get 当前解锁次数
     * @param key 游戏唯一码
     * @return 游戏解锁次数
     */
    public static int checkGameItemUnlockTimes(String key){
        return getValue(key,0);
    }

    /**
     * 删除原本存储
     * @param key 游戏唯一码
     */
    public static void removeUnlockGameItem(String key){
        // Once the key is removed, checkGameItemUnlockTimes returns its default of 0 again.
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        edit.apply();
    }

}
