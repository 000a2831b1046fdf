/*
 * Shared helpers that turn integer codes into localized label strings, parse those labels back
 * into codes, and format versions, dates, device codes and network state. getInstance creates one
 * instance, and that instance keeps the context passed on the first call. getStatusText,
 * getMonthName, getWeekdayName, parseStatusCode, parseTypeCode and formatDate read that stored
 * context. The other methods take their own context argument or use the application object from
 * EApplication.getInstance(). Several label methods have a matching parse method that reverses
 * them, so the codes in each pair must change together. formatDate builds its output from
 * getMonthName and getWeekdayName.
 */
package com.selsatec.evafrontend.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * Description: 该工具类包含通用功能接口
 */
public class AppUtils {

    /**
     * Created lazily by getInstance and then reused; nothing resets it, so the first caller's
     * context stays in use.
     */
    private static AppUtils instance;

    // 上下文
    private Context context;

    // 单例使用的 锁对象
    private static final Object lock = new Object();

    /**
     * 单例：作用于整个生命周期
     * @param context  =
     * @return =
     */
    public static AppUtils getInstance(Context context) {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test under the lock stops two threads that both saw null from each building an
        // instance. Only the context from the very first call is stored and later arguments are
        // ignored. If that first context is null, the methods that check the field return their
        // fallback values.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * 创建工具类对象
     * @param context = 上下文对象
     */
    private AppUtils(Context context) {
        this.context = context;
    }

    /**
     * The switch label of a value: on only for exactly 1, off otherwise.
     */
    public String getValueText(int value) {
        // Uses the application object rather than the stored context, so it returns a label even
        // when the singleton holds a null context.
        return EApplication.getInstance().getString(value == 1 ? R.string.config_switch_on : R.string.config_switch_off);
    }

    /**
     * 将整型的状态码转换成文本
     * @param code =
     * @return =
     */
    public String getStatusText(int code) {
        // Starts from the empty-status label taken from the application, so a null stored context
        // still yields text. Code 0 and any code outside 1 to 8 both give text_null, and
        // parseStatusCode maps that label back to 0.
        String text =  EApplication.getInstance().getResources().getString(R.string.text_null);
        if (context == null) {
            return text;
        }
        // Each code from 1 to 8 must stay in step with the matching branch of parseStatusCode.
        // Code 7 uses a literal string rather than a resource, so its text is the same in every
        // locale.
        switch (code) {
            case 0:
                text = context.getResources().getString(R.string.text_null);
                break;
            case 1:
                text = context.getResources().getString(R.string.text_charging);
                break;
            case 2:
                text = context.getResources().getString(R.string.text_dischareging);
                break;
            case 3:
                text = context.getResources().getString(R.string.text_full_power);
                break;
            case 4:
                text = context.getResources().getString(R.string.text_over_load);
                break;
            case 5:
                text = context.getResources().getString(R.string.text_abnormal);
                break;
            case 6:
                text = context.getResources().getString(R.string.text_discharging);
                break;
            case 7:
                text = "蓄电池放电";
                break;
            case 8:
                text = context.getResources().getString(R.string.text_un_known);
                break;
            default:
                text = context.getResources().getString(R.string.text_null);
                break;
        }
        return text;
    }

    /**
     * 获取软件包信息
     * @param context  =
     * @return 返回 = 软件包信息
     */
    public PackageInfo getPackageInfo(Context context) {

        // Looks up the caller's own package. A NameNotFoundException is printed and null is
        // returned, which getVersionCode and getVersionName turn into their fallback values.
        PackageManager pm = context.getPackageManager();
        String pkName = context.getPackageName();
        PackageInfo pkinfo = null;
        try {
            pkinfo = pm.getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pkinfo;
    }

    /**
     * 获取软件的版本号
     * @param context  =
     * @return 返回 =
     */
    public int getVersionCode(Context context) {
        PackageInfo pkinfo = this.getPackageInfo(context);
        // Falls back to 101 when the package info could not be read.
        return pkinfo != null ? pkinfo.versionCode : 101;
    }

    /**
     * 获取软件版本名称
     * @param context -
     * @return -
     */
    public String getVersionName(Context context) {
        PackageInfo pkinfo = this.getPackageInfo(context);
        // This default is returned when no package info is available; only a successful lookup is
        // logged.
        String versionName = "1.0.0";
        if (pkinfo != null) {
            LogUtils.logInfo("SystemTools",
                    "getVersionName = " + pkinfo.versionName);
            versionName = pkinfo.versionName;
        }
        return versionName;
    }


    /**
     * 获取选项标签的名称
     * @param tag  =
     * @return =
     */
    public String getOptionLabel(int tag) {
        // Tags other than 0, 1 and 2 match no case and return null, so callers must handle a
        // missing label.
        String label = null;
        switch (tag) {
            case 0:
                label = EApplication.getInstance().getString(R.string.file_select);
                break;
            case 1:
                label = EApplication.getInstance().getString(R.string.open_file);
                break;
            case 2:
                label = EApplication.getInstance().getString(R.string.consult_history);
                break;
        }
        return label;
    }

    /**
     * 根据月份值获取对应的月份名称，避免使用 Switch case
     * @param month = 范围：1-12，如果超过范围返回null
     * @return = 月份名称
     */
    public String getMonthName(int month) {
        // Returns null when there is no stored context or the month is outside 1 to 12. The array
        // is indexed from zero, so month 1 reads months[0] and month 12 reads months[11]. The
        // months resource must therefore hold at least twelve entries.
        if (context == null) {
            return null;
        } else {
            if(month > 0 && month < 13){
                Resources res = context.getResources();
                String[] months = res.getStringArray(R.array.months);
                return months[month - 1];
            }else {
                return null;
            }
        }
    }

    /**
     * 根据标记值获取对应的标签名称
     * @param flag = 数据标识符
     * @return =
     */
    public String getFlagLabel(int flag) {
        String label = null;
        // Only 0 and 1 have their own labels; every other value, negative ones included, gets
        // flag_unknown.
        if (flag == 1) {
            label = EApplication.getInstance().getString(R.string.text_bad);
        } else if (flag == 0) {
            label = EApplication.getInstance().getString(R.string.text_good);
        } else {
            label = EApplication.getInstance().getString(R.string.flag_unknown);
        }

        return label;
    }

    /**
     * 格式化数据版本号
     * @param version = 版本号：整型
     * @return = 格式化后的版本号字符串
     */
    public String formatVersion(int version) {
        // Splits the integer into hundreds, tens and units. 123 gives V1.2.3 and 5 gives V0.0.5.
        // 1023 gives V10.2.3, because everything above the tens digit goes into the first part.
        StringBuilder builder = new StringBuilder();
        builder.append("V");
        builder.append(version / 100);
        builder.append(".");
        builder.append((version % 100) / 10);
        builder.append(".");
        builder.append(version % 10);
        return builder.toString();
    }

    /**
     * 按数字逐段比较版本号，如 "1.10.0" 大于 "1.9.0"
     * @return 负数：a较旧，0：相同，正数：a较新
     */
    public int compareVersion(String a, String b) {
        // The dot is escaped because split takes a regex, where a bare dot matches every
        // character.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Loops to the length of the longer array and treats a missing or non-numeric segment as
        // 0, so 1.0 equals 1 and 1.2a equals 1.0. For 1.10.0 against 1.9.0 the first segments tie
        // at 1, then 10 beats 9 and 1 is returned. Only -1, 0 or 1 comes back, never the size of
        // the difference.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length && pa[i].matches("\\d+") ? Integer.parseInt(pa[i]) : 0;
            int vb = i < pb.length && pb[i].matches("\\d+") ? Integer.parseInt(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 根据性别值获取对应文本
     * @param context  =
     * @param sex = 性别 1：男  2： 女
     * @return = 性别文本
     */
    public String getGenderText(Context context, int sex) {
        // With no context, the empty label comes from the application object. Only 1 and 2 map to
        // gender labels; 0 and every other value give text_null. parseGender returns 0 for text
        // that holds neither label.
        if (context == null) {
            return EApplication.getInstance().getString(R.string.text_null);
        }
        String text = context.getString(R.string.text_male);
        switch (sex) {
            case 1:
                text = context.getString(R.string.text_male);
                break;
            case 2:
                text = context.getString(R.string.text_female);
                break;
            default:
                text = context.getString(R.string.text_null);
                break;
        }
        return text;
    }

    /**
     * 根据时间文本获取对应的星期文本
     * @param schedule = 时间文本，如 2017-11-11
     * @return = 星期文本
     */
    public String getWeekdayName(String schedule) {

        // Returns null when there is no stored context or the text is shorter than the ten
        // characters of yyyy-MM-dd. Longer text such as 2017-11-11 08:00 is accepted, because
        // parse reads only the leading date.
        if (context == null) {
            return null;
        } else {
            if (schedule.length() < 10) {
                return null;
            } else {
                SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                try {
                    cal.setTime(dataFormat.parse(schedule));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7, so week_names must start
                // with Sunday. For example, 2017-11-11 is a Saturday, which gives 7 and reads
                // weekNames[6].
                int wd = cal.get(Calendar.DAY_OF_WEEK);
                Resources res = context.getResources();
                String[] weekNames = res.getStringArray(R.array.week_names);
                return weekNames[wd - 1];
            }
        }
    }

    /**
     * 吧电池状态文本转换成代码
     * @param code = 电池状态文本
     * @return = 电池状态码
     */
    public int parseStatusCode(String code) {
        // Reverses getStatusText by exact match on the trimmed text, checked in order from 0 to 8.
        // A null context, null or empty text, or unmatched text all give 0, the same code as the
        // empty-status label.
        if (context == null
                ||TextUtils.isEmpty(code)
                || code.trim().equals(context.getString(R.string.text_null))) {
            return 0;
        } else if (code.trim().equals(context.getString(R.string.text_charging))) {
            return 1;
        } else if (code.trim().equals(context.getString(R.string.text_dischareging))) {
            return 2;
        } else if (code.trim().equals(context.getString(R.string.text_full_power))) {
            return 3;
        } else if (code.trim().equals(context.getString(R.string.text_over_load))) {
            return 4;
        } else if (code.trim().equals(context.getString(R.string.text_abnormal))) {
            return 5;
        } else if (code.trim().equals(context.getString(R.string.text_discharging))) {
            return 6;
        } else if (code.trim().equals("蓄电池放电")) {
            return 7;
        } else if (code.trim().equals(context.getString(R.string.text_un_known))) {
            return 8;
        } else {
            return 0;
        }
    }

    /**
     * 根据设备类型文本转换成对应的设备代码
     * @param code = 设备类型文本
     * @return = 设备代码
     */
    public int parseTypeCode(String code) {
        // Unlike parseStatusCode, this uses contains, so the order of checks matters. Text holding
        // the text_null label returns 0 before the light, signal or sensor labels are tried, and
        // text holding several labels takes the first match. The codes 1, 2 and 7 must match
        // getTypeText.
        if (context == null
                || TextUtils.isEmpty(code)
                || code.trim().contains(context.getString(R.string.text_null))) {
            return 0;
        } else if (code.trim().contains(context.getString(R.string.text_light))) {
            return 1;
        } else if (code.trim().contains(context.getString(R.string.text_signal))) {
            return 2;
        } else if (code.trim().contains(context.getString(R.string.text_sensor))) {
            return 7;
        }

        return 0;
    }

    /**
     * 获取整型数组中 的最大值
     * @param data = 整型数据集合
     * @return = 最大值
     */
    public int getMaxInteger(ArrayList<Integer> data) {
        // The running maximum starts at 0, so a null or empty list, or one with only negative
        // values, returns 0. For example, [-5, -2] gives 0 and [3, 9, 4] gives 9.
        int max = 0;
        if (data != null) {
            for (int index = 0; index < data.size(); index++) {
                if (data.get(index) > max) {
                    max = data.get(index);
                }
            }
        }
        return max;
    }

    /**
     * 根据分组权限返回权限文本
     * @param context  =
     * @param level = 权限等级
     * @return = 权限文本
     */
    public String getLevelText(Context context, int level) {
        // With no context, the administrator label from the application is returned. Levels 1 to 3
        // map to the administrator, user and quest labels, and parseLevel turns those labels back
        // into the same numbers.
        if (context == null) {
            return EApplication.getInstance().getString(R.string.text_administrator);
        }
        String text = context.getString(R.string.text_null);
        switch (level) {
            case 1:
                text = context.getString(R.string.text_administrator);
                break;
            case 2:
                text = context.getString(R.string.text_user);
                break;
            case 3:
                text = context.getString(R.string.text_quest);
                break;
            default:
                text = context.getString(R.string.text_null);
                break;
        }
        return text;
    }

    /**
     * 获取设备类型文本
     * @param context  =
     * @param type = 设置类型代码
     * @return = 设备类型文本
     */
    public String getTypeText(Context context, int type) {
        // Starts from the empty label so a null context still returns text. Only 1, 2 and 7 have
        // labels, and parseTypeCode maps them back to the same codes.
        String text = EApplication.getInstance().getResources().getString(R.string.text_null);
        if (context == null) {
            return text;
        }
        switch (type) {
            case 1:
                text = context.getResources().getString(R.string.text_light);
                break;
            case 2:
                text = context.getResources().getString(R.string.text_signal);
                break;
            case 7:
                text = context.getResources().getString(R.string.text_sensor);
                break;
            default:
                text = context.getResources().getString(R.string.text_null);
                break;
        }

        return text;
    }

    /**
     * 格式化设备编码：编码除以 65536 得到区域号，余数为区域内的设备号，
     * 区域号大于 0 时格式化为 "com区域号-设备号"
     * @param code  = 设备编码(标识区域分配的)
     * @return = 格式化后设备编码字符串
     */
    public String formatCode(int code) {
        // Integer division gives the area, and the remainder gives the device number within it.
        // 131077 is 2 × 65536 + 5, so it becomes com2-5. 65535, and any negative code, has an area
        // of 0 or less and is returned as the plain number.
        int area = code / 65536;
        if (area <= 0) {
            return String.valueOf(code);
        } else {
            return "com" + area + "-" + (code % 65536);
        }
    }

    /**
     * 获取正的最小值，如果集合中没有正的值返回 0
     * @param data = 浮点数据集合
     * @return = 最小正浮点数
     */
    public float getMinPositive(ArrayList<Float> data) {

        // 0 doubles as "nothing found yet", which works because only values above 0 are ever
        // stored. For example, [0, 3.5, -1, 2.0] gives 2.0, and a list with no positive values
        // returns 0.
        float minValue = 0;
        if (data != null) {
            for (int index = 0; index < data.size(); index++) {
                float value = data.get(index);
                if (value > 0 && (minValue == 0 || value < minValue)) {
                    minValue = value;
                }
            }
        }
        return minValue;

    }


    /**
     * 读取 IoBuffer 中的字符串
     * @param byffer = Buffer对象
     * @return = 字符串
     */
    public String readString(IoBuffer byffer) { //读取字符串

        // A null buffer is logged and gives an empty string.
        if (byffer == null) {
            LogUtils.logError(LogUtils.getCallerInfo(),"getStringFromBuffer == -->buffer=" + byffer);
            return "";
        }
        // getChar reads an unsigned 16-bit count from 0 to 65535 in the buffer's byte order. The
        // count is used as a number of bytes, not characters, so multi-byte UTF-8 text decodes to
        // fewer characters than the prefix says.
        char strLength = byffer.getChar(); //先取出字符串的长度，也是  2 个 字节
        //对字符长度进行判断
        if (strLength == 0) {
            // A zero length returns an empty string without reading further, leaving the buffer
            // position just past the prefix.
            return "";
        }
        byte[] dst = new byte[strLength];
        LogUtils.logError(LogUtils.getCallerInfo(),"getStringFromBuffer == -->strLength=" + (int) strLength + "-->strByte=" + dst);
        //再取出字符串的内容。
        String str = null;
        try {
            // Consumes exactly strLength bytes, which moves the buffer to the next field. If fewer
            // bytes remain or decoding fails, the trace is printed and null is returned instead of
            // a string.
            byffer.get(dst); //从缓冲区读取字符串内容的字节
            str = new String(dst, "UTF-8"); //把取出的字节数组作为参数，传入String的带编码方式参数的构造函数，创建一个字符串对象
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 解析用户性别文本，将文本转换成对应数值代码
     * @param context  =
     * @param sexText = 性别文本
     * @return = 性别代码
     */
    public int parseGender(Context context, String sexText) {
        // Returns 0 for a null context or empty text. Matching uses contains with the male label
        // checked first, so text holding both labels maps to 1. The codes mirror getGenderText.
        int gender = 0;
        if (context == null || TextUtils.isEmpty(sexText)) {
            return gender;
        }
        String male = context.getString(R.string.text_male);
        String female = context.getString(R.string.text_female);
        if (sexText.contains(male)){
            gender = 1;
        }else if (sexText.contains(female)){
            gender = 2;
        }
        return gender;
    }

    /**
     * 解析用户等级文本，将文本转换成对应权限代码
     * @param context  =
     * @param text = 等级文本
     * @return = 权限代码
     */
    public int parseLevel(Context context, String text) {
        // Uses the same contains-based, first-match order as parseGender: administrator, then
        // user, then quest. Text with none of them, or a null context, gives 0.
        int level = 0;
        if (context == null || TextUtils.isEmpty(text)) {
            return level;
        }
        String administrator = context.getString(R.string.text_administrator);
        String user = context.getString(R.string.text_user);
        String quest = context.getString(R.string.text_quest);
        if (text.contains(administrator)){
            level = 1;
        }else if (text.contains(user)){
            level = 2;
        }else if (text.contains(quest)){
            level = 3;
        }
        return level;
    }

    /**
     * 将设备控制模式转换成对应的文本
     * @param context  =
     * @param mode = 控制模式
     * @return = 控制模式文本
     */
    public String getModeText(Context context, int mode) {
        // With no context, a separate default label comes from the application. Only mode 1 shows
        // the automatic label; 0 and every other value show manual. parseMode reads the automatic
        // label back as 1 and anything else as 0.
        if (context == null) {
            return EApplication.getInstance().getString(R.string.control_mode_default);
        }
        String text = context.getString(R.string.manual_control);
        switch (mode) {
            case 0:
                text = context.getString(R.string.manual_control);
                break;
            case 1:
                text = context.getString(R.string.auto_control);
                break;
            default:
                text = context.getString(R.string.manual_control);
                break;
        }
        return text;
    }

    /**
     * 获取网络连接类型
     * @param context  =
     * @return =
     */
    public int getNetworkType(Context context) {
        // Wi-Fi is checked first, so a device connected to both Wi-Fi and mobile reports 1. 2
        // means only mobile is connected, and 0 means neither is.
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo.getState() == NetworkInfo.State.CONNECTED) { // wifi 模式
            return 1;
        } else {
            NetworkInfo mobInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobInfo != null && mobInfo.getState() == NetworkInfo.State.CONNECTED) { //手机代理模式
                return 2;
            }
        }
        return 0;
    }

    /**
     * 格式化日期
     * @param date          = 时间  如：2017-12-12
     * @param formatMode  = 模式
     * @param style         = 样式
     * @return  =
     */
    public String formatDate(String date, int formatMode, int style) {
        // Needs the stored context and a date in yyyy-MM-dd form. Modes 1 and 2 need at least 10
        // characters and mode 3 at least 7, otherwise an empty string results. Mode 4 reads the
        // first four characters without a length check. The month at positions 5–6 and the day at
        // 8–9 go through Integer.parseInt, so non-digits there throw NumberFormatException.
        StringBuilder builder = new StringBuilder();
        switch (formatMode) {
            case 1: //年月日
            case 2:
                if (date.length() >= 10) {
                    // Style 1 marks the year and day with their suffix resources so the clean-up
                    // below can turn them into separators. Styles 2 and 3 build a comma-separated
                    // form from getWeekdayName and getMonthName. Any other style leaves the
                    // builder empty.
                    if (style == 1) {//年月日
                        builder.append((date.substring(0, 4)) + context.getResources().getString(R.string.year_suffix));
                        builder.append(getMonthName(Integer.parseInt((date.substring(5, 7)))));
                        builder.append(Integer.parseInt((date.substring(8, 10))) + context.getResources().getString(R.string.typhoon_info_month_suffix));
                    } else if (style == 2) { // Wed,21 Nov,2017
                        builder.append(getWeekdayName(date));
                        builder.append(",");
                        builder.append(Integer.parseInt((date.substring(8, 10))));
                        builder.append(" ");
                        builder.append(getMonthName(Integer.parseInt((date.substring(5, 7)))));
                        builder.append(",");
                        builder.append(date.substring(0, 4));
                    } else if (style == 3) { //Wed,Nov 21,2017
                        builder.append(getWeekdayName(date));
                        builder.append(",");
                        builder.append(getMonthName(Integer.parseInt((date.substring(5, 7)))));
                        builder.append(" ");
                        builder.append(Integer.parseInt((date.substring(8, 10))));
                        builder.append(",");
                        builder.append(date.substring(0, 4));
                    }
                }
                break;
            // Mode 3 drops the day. Style 1 keeps the year suffix for the clean-up; any other
            // style gives month name, comma, year.
            case 3://年月
                if (date.length() >= 7) {
                    if (style == 1) {  //年月
                        builder.append((date.substring(0, 4)) + context.getResources().getString(R.string.year_suffix));
                        builder.append(getMonthName(Integer.parseInt((date.substring(5, 7)))));
                    } else {  //月,年
                        builder.append(getMonthName(Integer.parseInt((date.substring(5, 7)))));
                        builder.append(",");
                        builder.append(date.substring(0, 4));
                    }
                }
                break;
            // Mode 4 keeps only the year. Any mode other than 1 to 4 leaves the builder empty, so
            // an empty string is returned.
            case 4://年
                if (style == 1) {
                    builder.append((date.substring(0, 4)) + context.getResources().getString(R.string.year_suffix));
                } else {
                    builder.append(date.substring(0, 4));
                }
                break;
        }
        // The clean-up replaces every occurrence of each suffix. The year suffix becomes '-', or
        // is removed in mode 4. The month suffix, where the month names contain it, becomes '-',
        // or is removed in mode 3. The day suffix is dropped. For example, mode 1 style 1 on
        // 2017-11-21 starts as 2017 plus year suffix, the month name, then 21 plus day suffix. It
        // ends as 2017-, the month name with any month suffix turned into '-', then 21, and is
        // finally trimmed.
        String text = builder.toString();
        if(!TextUtils.isEmpty(text)){
            String year = context.getResources().getString(R.string.year_suffix);
            if (text.contains(year)) {
                if(formatMode == 4){
                    text =  text.replace(year, "");
                }else {
                    text =  text.replace(year, "-");
                }
            }
            String month = context.getResources().getString(R.string.month_suffix);
            if (text.contains(month)) {
                if(formatMode == 3){
                    text =  text.replace(month, "");
                }else {
                    text =  text.replace(month, "-");
                }
            }
            String day = context.getResources().getString(R.string.typhoon_info_month_suffix);
            if (text.contains(day)) {
                text =  text.replace(day, "");
            }
            if(!TextUtils.isEmpty(text)){
                text = text.trim();
            }
        }
        return text;
    }

    /**
     * 获取浮点数中的最大值
     * @param arr = 浮点数集合
     * @return = 最大浮点数
     */
    public float getMaxFloat(ArrayList<Float> arr) {
        // As in getMaxInteger, the maximum starts at 0, so a null, empty or all-negative list
        // returns 0.
        float maxValue = 0;
        if (arr != null) {
            for (int index = 0; index < arr.size(); index++) {
                if (arr.get(index) > maxValue) {
                    maxValue = arr.get(index);
                }
            }
        }
        return maxValue;
    }

    /**
     * 解析设备模式
     * @param context  =
     * @param text = 控制模式文本
     * @return = 控制模式
     */
    public int parseMode(Context context, String text) {
        // Exact match only: the text must equal the auto_control label to give 1. Everything else
        // gives 0 (manual), including when that label resource is empty, which matches how
        // getModeText treats non-1 modes.
        int mode = 0;
        if(context == null || TextUtils.isEmpty(text)){
            return mode;
        }
        String autoMode =  context.getString(R.string.auto_control);
        if(!TextUtils.isEmpty(autoMode) && text.equals(autoMode)){
            mode = 1;
        }
        return mode;
    }
}
