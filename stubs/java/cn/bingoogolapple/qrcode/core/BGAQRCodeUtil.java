// Stand-in for BGAQRCode's BGAQRCodeUtil: density conversion.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.TypedValue;

public final class BGAQRCodeUtil {

    private BGAQRCodeUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
