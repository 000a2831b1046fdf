/*
 * Maps a numeric error code to a message string for display. Codes -50 to -64 return fixed strings
 * written as Unicode escapes, so their text is the same in every locale. Codes -1 to -16 and -20
 * to -23 come from string resources, and a few special codes return fixed text. Any other code
 * falls to a generic unknown-error message that includes the number.
 */
package com.selsatec.evafrontend.util;

import android.content.Context;

import com.selsatec.evafrontend.R;

/**
 * Description: 将错误码解析成用户能够理解的错误信息
 */

public class ErrorMessages {

    /**
     * 编码脚本错误信息
     *
     * @param context  =
     * @param errorId = define in error code
     * @return = error message
     */
    public static String getErrorMessage(Context context, int errorId) {
        String errStr;
        // A null context returns an empty string before any lookup, even for the codes whose text
        // is a literal and needs no resources.
        if (context == null) {
            return "";
        }
        // Codes -17 to -19, -24 to -49, zero, positive values, and values below -64 other than
        // -100, -1111, -1113 and -1122 are not listed and reach the default branch.
        switch (errorId) {
            case -64:
                // These literals bypass string resources, so changing or translating them means
                // editing the escapes here.
                errStr = "\u914d\u7f6e\u5df2\u63d0\u4ea4,\u4e0d\u80fd\u4fee\u6539!";
                break;
            case -63:
                errStr = "\u7528\u6237\u5df2\u88ab\u4f7f\u7528!";
                break;
            case -62:
                errStr = "\u4e0d\u5141\u8bb8\u91cd\u7f6e\u5bc6\u7801!";
                break;
            case -61:
                errStr = "\u9879\u76ee\u7ad9\u70b9\u5df2\u6ee1!";
                break;
            case -60:
                errStr = "\u533a\u57df\u9879\u76ee\u5df2\u6ee1!";
                break;
            case -59:
                errStr = "\u7528\u6237\u5df2\u5b58\u5728!";
                break;
            case -58:
                errStr = "\u7ad9\u70b9\u5df2\u6388\u6743!";
                break;
            case -57:
                errStr = "\u9879\u76ee\u5df2\u6388\u6743!";
                break;
            case -56:
                errStr = "\u5e10\u6237\u4e0d\u80fd\u5220\u9664!";
                break;
            case -55:
                errStr = "\u7ad9\u70b9\u5df2\u5b58\u5728!";
                break;
            case -54:
                errStr = "\u7ad9\u70b9\u4e0d\u5b58\u5728!";
                break;
            case -53:
                errStr = "\u9879\u76ee\u5df2\u5b58\u5728!";
                break;
            case -52:
                errStr = "\u9879\u76ee\u4e0d\u5b58\u5728!";
                break;
            case -51:
                errStr = "\u5e10\u6237\u5df2\u5b58\u5728!";
                break;
            case -50:
                errStr = "\u5e10\u6237\u4e0d\u5b58\u5728!";
                break;
            case -23:
                errStr = context.getResources().getString(R.string.errcode_minus_23);
                break;
            case -22:
                errStr = context.getResources().getString(R.string.errcode_param_error);
                break;
            case -21:
                errStr = context.getResources().getString(R.string.errcode_minus_21);
                break;
            case -20:
                errStr = context.getResources().getString(R.string.errcode_minus_20);
                break;
            case -16:
                errStr = context.getResources().getString(R.string.errcode_minus_16);
                break;
            case -15:
                errStr = context.getResources().getString(R.string.errcode_login_content_empty);
                break;
            case -14:
                errStr = context.getResources().getString(R.string.errcode_minus_14);
                break;
            case -13:
                errStr = context.getResources().getString(R.string.errcode_minus_13);
                break;
            case -12:
                errStr = context.getResources().getString(R.string.errcode_minus_12);
                break;
            case -11:
                errStr = context.getResources().getString(R.string.errcode_minus_11);
                break;
            case -10:
                errStr = context.getResources().getString(R.string.errcode_minus_10);
                break;
            case -9:
                errStr = context.getResources().getString(R.string.errcode_minus_9);
                break;
            case -8:
                errStr = context.getResources().getString(R.string.errcode_minus_8);
                break;
            case -7:
                errStr = context.getResources().getString(R.string.errcode_minus_7);
                break;
            case -6:
                errStr = context.getResources().getString(R.string.errcode_minus_6);
                break;
            case -5:
                errStr = context.getResources().getString(R.string.errcode_minus_5);
                break;
            case -4:
                errStr = context.getResources().getString(R.string.errcode_minus_4);
                break;
            case -3:
                errStr = context.getResources().getString(R.string.errcode_already_logged_in);
                break;
            case -2:
                errStr = context.getResources().getString(R.string.errcode_minus_2);
                break;
            case -1:
                errStr = context.getResources().getString(R.string.errcode_unknow_error);
                break;
            case -100:
                // Returns the code itself as text, not a looked-up message.
                errStr = "-100";
                break;
            case -1111:
                errStr = context.getString(R.string.errcode_unknow_error_2);
                break;
            case -1113:
                errStr = context.getString(R.string.errcode_no_object_mapping);
                break;
            case -1122:
                // Fixed English text, unlike the localized resource messages around it.
                errStr = "Error analysis of data!";
                break;
            default:
                // For example, code -99 gives the unknown-error resource text followed by [ code =
                // -99 ], so unlisted codes stay identifiable.
                errStr = context.getResources().getString(R.string.errcode_unknow_error) + "[ code = " + errorId + " ]";
                break;
        }
        return errStr;
    }


}
