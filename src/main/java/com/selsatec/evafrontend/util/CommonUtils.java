/*
 * Collects device, formatting and validation helpers around one lazily created instance. Static
 * methods need no instance; the others are reached through getInstance. Of these, only
 * getVersionCode and getVersionName read the stored context, and the rest take what they need as
 * arguments. Float arithmetic goes through BigDecimal built from each float's decimal string. The
 * number formatters return their text untouched unless isNumeric accepts it.
 */
package com.selsatec.evafrontend.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Description: 通用工具类 (数字格式, 输入校验, 时间加减, 屏幕与设备信息)
 */
public class CommonUtils {

    /**
     * Shared by getDateDaysAgo and addToDateTime; parsing and formatting use the default locale.
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile CommonUtils instance;

    /**
     * Captured by the first getInstance call only; read just by getPackageInfo.
     */
    private final Context context;

    private CommonUtils(Context context) {
        // The application context is preferred so the singleton holds no activity.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static CommonUtils getInstance(Context context) {
        // The outer test skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each creating one. Later calls ignore their context argument.
        if (instance == null) {
            synchronized (CommonUtils.class) {
                if (instance == null) {
                    instance = new CommonUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager is treated like no active network, giving false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 应用是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup throws matters; flags 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * days 天前的此刻, yyyy-MM-dd HH:mm:ss
     */
    public static String getDateDaysAgo(int days) {
        Calendar cal = Calendar.getInstance();
        // Calendar rolls over month and year, so 3 days before the 2nd of a month lands in the
        // previous month; a negative days moves forward.
        cal.add(Calendar.DATE, -days);
        return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).format(cal.getTime());
    }

    /** 精确加法 */
    public float add(float a, float b) {
        // Float.toString gives the shortest decimal for each float, so the sum is exact in decimal
        // and rounded to a float only on return.
        return new BigDecimal(Float.toString(a)).add(new BigDecimal(Float.toString(b))).floatValue();
    }

    /** 精确减法 */
    public float subtract(float a, float b) {
        return new BigDecimal(Float.toString(a)).subtract(new BigDecimal(Float.toString(b))).floatValue();
    }

    /** 四舍五入保留 scale 位小数 */
    public float round(float value, int scale) {
        // Working on the decimal string, 2.345f with scale 2 gives 2.35, because Float.toString
        // yields "2.345" rather than the binary value just below it.
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** 四舍五入保留 scale 位小数 */
    public float roundFloat(float value, int scale) {
        return round(value, scale);
    }

    /**
     * 千分位格式: "1234567.5" gives "1,234,567.5". Text that is not a number is returned as is.
     */
    public String formatThousands(String value) {
        if (!isNumeric(value)) {
            return value;
        }
        // Digits beyond three decimals are rounded half-even, so "1.23456" gives "1.235";
        // separators follow the default locale.
        return new DecimalFormat("#,##0.###").format(new BigDecimal(value));
    }

    /**
     * At most two decimals, without trailing zeros: "12.50" gives "12.5". Text that is not a
     * number is returned as is.
     */
    public String formatValue(String value) {
        if (!isNumeric(value)) {
            return value;
        }
        // Half-even rounding here makes "2.345" give "2.34", whereas formatTwoDecimals gives
        // "2.35".
        return new DecimalFormat("0.##").format(new BigDecimal(value));
    }

    /**
     * Exactly two decimals: "3" gives "3.00". Text that is not a number is returned as is.
     */
    public String formatTwoDecimals(String value) {
        if (!isNumeric(value)) {
            return value;
        }
        // toPlainString keeps very small or large values out of exponent notation.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 整数或小数, 可带负号 */
    public boolean isNumeric(String value) {
        // "-1.5" passes; "+1", ".5", "1." and "1e3" fail. This gate keeps the BigDecimal
        // constructors above from throwing.
        return !TextUtils.isEmpty(value) && value.matches("-?\\d+(\\.\\d+)?");
    }

    /** 小数 */
    public boolean isDecimalString(String value) {
        return !TextUtils.isEmpty(value) && value.matches("-?\\d+\\.\\d+");
    }

    /** 11 位手机号码 */
    public boolean isPhoneNumber(String value) {
        // Exactly eleven digits starting with 1; spaces, dashes or a country prefix fail.
        return !TextUtils.isEmpty(value) && value.matches("1\\d{10}");
    }

    /** IPv4 地址, 每段 0-255 */
    public boolean isIpAddress(String value) {
        if (TextUtils.isEmpty(value) || !value.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return false;
        }
        for (String part : value.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /** 端口 1-65535 */
    public boolean isPort(String value) {
        if (TextUtils.isEmpty(value) || !value.matches("\\d{1,5}")) {
            return false;
        }
        // At most five digits keeps parseInt within int range; "0" and "99999" are then rejected
        // by the bounds.
        int port = Integer.parseInt(value);
        return port >= 1 && port <= 65535;
    }

    /** yyyy-MM-dd HH:mm:ss 加秒 */
    public String addSeconds(String dateTime, int seconds) {
        return addToDateTime(dateTime, Calendar.SECOND, seconds);
    }

    /** yyyy-MM-dd HH:mm:ss 减小时 */
    public String subtractHours(String dateTime, int hours) {
        // Negated, so a positive hours moves the time back.
        return addToDateTime(dateTime, Calendar.HOUR_OF_DAY, -hours);
    }

    private String addToDateTime(String dateTime, int field, int amount) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME, Locale.getDefault());
            Calendar cal = Calendar.getInstance();
            // Unparsable text makes parse throw, and the input comes back unchanged;
            // SimpleDateFormat is lenient by default, so hour 25 rolls into the next day.
            cal.setTime(sdf.parse(dateTime));
            cal.add(field, amount);
            return sdf.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }
    }

    /**
     * Moves a view by offsetY pixels and back, over duration ms.
     */
    public TranslateAnimation createSlideAnimation(int duration, float offsetY) {
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, offsetY);
        animation.setDuration(duration);
        // One repeat in REVERSE mode plays the move and then its return, each taking duration ms.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    private int getDimension(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // Framework dimension looked up by name; a missing resource gives 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public int getStatusBarHeight(Context context) {
        return getDimension(context, "status_bar_height");
    }

    public int getNavigationBarHeight(Context context) {
        return getDimension(context, "navigation_bar_height");
    }

    public boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // A missing config resource counts as no navigation bar.
        return id > 0 && res.getBoolean(id);
    }

    public long getVersionCode() {
        PackageInfo info = getPackageInfo();
        // A failed lookup gives 0.
        return info == null ? 0L : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public void showKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            // Focus comes first so the soft input has a target view.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            // Uses the field's window token, so the field must be attached to a window.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 设置应用语言: 1 中文, 其他 英文
     */
    public void setAppLanguage(Context context, int language) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(language == 1 ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH);
        // Changes the given context's Resources in place; views already inflated keep their old
        // text until recreated.
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
