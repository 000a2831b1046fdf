/*
 * Detects, stores and applies the app's language choice, and converts between language mode
 * numbers and display names. detectLanguage records the device locale in the shared static
 * languageMode. applyLanguageSetting reads the saved choice through PreferenceUtils and passes it
 * on to CommonUtils. getLanguageName and parseLanguage convert mode 1 (Chinese) and mode 2
 * (English) to and from text.
 */
package com.selsatec.evafrontend.util;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;

import java.util.Locale;

/**
 * Description: 语言工具类
 */

public class LanguageUtils {
    /**
     * 语言模式
     */
    public static int languageMode = 0;

    /**
     * 检查语言环境
     * @param context  =
     */
    public static void detectLanguage(Context context){
        if(context == null){
            return;
        }
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        LogUtils.logInfo(LogUtils.getCallerInfo(), "language ="
                + language + ",country=" + country);
        // Sets 1 for a Chinese language code and 2 for English. For any other language the
        // previous value is kept, so languageMode stays 0 only if it was never set.
        if (language.endsWith("zh")){
            languageMode = 1;
        }else if (language.endsWith("en")){
            languageMode  = 2;
        }else if (language.endsWith("en")){
            languageMode = 3;
        }
    }

    /**
     * 应用语言设置
     * @param context  =
     */
    public  static void applyLanguageSetting(Context context){
        if(context == null){
            return;
        }
        // Reads language_mode from the language preferences file with zh as the default, so a
        // missing key counts as Chinese. The system-locale branch runs only when an empty string
        // is stored. setAppLanguage receives 1 for zh and 0 otherwise, a different numbering from
        // languageMode.
        String lan = (String) PreferenceUtils.getPreference(context,
                "language_mode", "zh", "language");
        if(!TextUtils.isEmpty(lan)){
            if(lan.equals("zh")){
                CommonUtils.getInstance(context).setAppLanguage(context, 1);
            }else {
                CommonUtils.getInstance(context).setAppLanguage(context, 0);
            }
        }else { //未保存语言设置时跟随系统语言
            Locale locale = context.getResources().getConfiguration().locale;
            if (locale.getLanguage().equals("zh")) { //设置中文
                CommonUtils.getInstance(context).setAppLanguage(context, 1);
            } else {
                CommonUtils.getInstance(context).setAppLanguage(context, 0);
            }
        }
    }

    /**
     * 根据语言模式获取语言名称文本
     * @param context  =
     * @param mode  =
     * @return 返回语言名称文本
     */
    public static String getLanguageName(Context context, int mode) {
        if (context == null) {
            return EApplication.getInstance().getString(R.string.text_null);
        }
        String text = context.getString(R.string.text_language_chinese);
        // Only modes 1 and 2 have names; other values give text_null.
        switch (mode) {
            case 1:
                text = context.getString(R.string.text_language_chinese);
                break;
            case 2:
                text = context.getString(R.string.text_language_english);
                break;
            default:
                text = context.getString(R.string.text_null);
        }
        return text;
    }

    /**
     * 解析语言
     * @param context  =
     * @param text  =
     * @return 返回语言模式
     */
    public static int parseLanguage(Context context, String text) {
        int mode = 0;
        if (context == null || TextUtils.isEmpty(text)) {
            return mode;
        }
        // Chinese is tested first, and a single 中 character is enough, so mixed text such as
        // English(中) gives 1. English is recognised only in the two spellings checked, so ENGLISH
        // gives 0.
        if (text.contains(context.getString(R.string.text_language_chinese))
                || text.contains("中文") || text.contains("中")){
            mode = 1;
        }else if (text.contains("english") || text.contains("English")){
            mode = 2;
        }
        return mode;
    }
}
