/*
 * Reads, writes and clears values in SharedPreferences. The file is chosen by name, and the typed
 * getter or setter by the runtime type of the value. In all three methods, a null or empty file
 * name means the share_data file. Writes and clears go through ApplyCompat, which uses
 * Editor.apply when that method exists and commit otherwise.
 */
package com.selsatec.evafrontend.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Description: 偏好设置工具类
 */

public class PreferenceUtils {

    /**
     * 从SharedPreferences中取得数据
     * @param context 上下文对象
     * @param key 键
     * @param defValue 默认值
     * @param fileName 文件名称
     * @return 返回对应数据
     */
    public static Object getPreference(Context context,
                                       String key, Object defValue, String fileName) {

        SharedPreferences preferences;
        if (fileName == null || fileName.equals("")) {
            preferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        } else {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        // The default value's type picks the getter, so it must match how the key was stored;
        // SharedPreferences throws ClassCastException on a type mismatch. A null default, or one
        // of another type, returns null without reading.
        if (defValue instanceof String) {
            return preferences.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        }
        return null;
    }

    /**
     * 向 SharedPreferences中存入数据
     * @param context    = 上下文对象
     * @param key         = 键
     * @param value       = 值
     * @param fileName    = 文件名称
     */
    public static void putPreference(Context context, String key, Object value, String fileName) {
        SharedPreferences.Editor editor;
        if (fileName == null || fileName.equals("")) {
            editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
        } else {
            editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        }
        // Values of any other type are stored as their toString text, so reading them back needs a
        // String default.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        ApplyCompat.applyEditor(editor);
    }

    /**
     * 清除配置文件中的数据
     * @param fileName  = 配置文件的名称
     */
    public static void clearPreferences(Context context, String fileName) {
        SharedPreferences.Editor editor;
        if (fileName == null || fileName.equals("")) {
            editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
        } else {
            editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        }
        // Removes every key in the chosen file, not only the keys written through this class.
        editor.clear();
        ApplyCompat.applyEditor(editor);
    }


    /**
     * Helper that calls SharedPreferences.Editor apply when available, otherwise commit.
     */
    private static class ApplyCompat {
        /**
         * Looked up once, when ApplyCompat is first used. It stays null where Editor has no apply
         * method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                // The empty parameter list selects the no-argument apply().
                Class[] arrayOfClass = new Class[0];
                return SharedPreferences.Editor.class.getMethod("apply", arrayOfClass);
            } catch (NoSuchMethodException localNoSuchMethodException) {
            }
            return null;
        }

        /**
         * apply queues the write to disk in the background, while commit writes synchronously. Any
         * reflection failure falls through to commit, so the change is still saved.
         */
        public static void applyEditor(SharedPreferences.Editor paramEditor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(paramEditor);
                    return;
                }
            } catch (IllegalArgumentException localIllegalArgumentException) {
            } catch (IllegalAccessException localIllegalAccessException) {
            } catch (InvocationTargetException localInvocationTargetException) {
            }
            paramEditor.commit();
        }
    }
}
