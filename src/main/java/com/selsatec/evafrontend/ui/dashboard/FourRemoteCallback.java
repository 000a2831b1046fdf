/*
 * Fills the MainFragment energy panel from a device reading response. It picks four measurements
 * and four fault flags out of the signal list and formats the measurements with units. It colors
 * pairs of views with the color_ff4b4b resource when a fault flag is set and with white otherwise.
 * A detached fragment is ignored, a null response shows the HTTP-issue message, and a non-zero
 * result shows the prefixed error and resets the four readings to zero. Loading is hidden on every
 * path that gets past the detach check.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.mainconsole.DeviceFourRemoteBeanJson;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;
import com.selsatec.evafrontend.util.CommonUtils;

import java.util.List;

import taiang.libdialog.R;

class FourRemoteCallback extends BaseObserver<DeviceFourRemoteBeanJson> {
    private final MainFragment ctx;
    private final Context context;

    FourRemoteCallback(MainFragment ctx, Context context) {
        this.ctx = ctx;
        this.context = context;
    }

    @Override
    public void onValue(DeviceFourRemoteBeanJson resultJson) {
        if (ctx.checkDetached())
            return;

        if (resultJson == null) {
            ((MainConsoleActivity) ctx.getActivity()).showMessage(context.getString(parkinglot.evaframework.R.string.sendrequestlistener_info_httpissueerror), "");
            ctx.hideLoading();
            return;
        }
        int resultCode = resultJson.result;
        // The zero texts written on this path leave the text colors as they were.
        if (resultCode != 0) {
            StringBuilder stringBuilder = new StringBuilder(context.getString(R.string.request_failed_prefix));
            String errorMsg = stringBuilder.append(" ").append(resultJson.desc).toString();
            ((MainConsoleActivity) ctx.getActivity()).showMessage(errorMsg, "");
            ctx.hideLoading();
            if (ctx.milliampereText != null) {
                ctx.milliampereText.setText("0mA");
            }
            if (ctx.ampereText != null) {
                ctx.ampereText.setText("0A");
            }
            if (ctx.voltageText != null) {
                ctx.voltageText.setText("0V");
            }
            if (ctx.energyText != null) {
                ctx.energyText.setText(String.valueOf("0" + context.getString(parkinglot.evaframework.R.string.information_history_texmeter_hanging_unit)));
            }
        } else {
            List<DeviceFourRemoteBeanJson.FourRemoteBean> dataList = resultJson.data;
            // A null or empty list resets the readings and returns before any coloring, so colors
            // set by an earlier response stay in place.
            if ((dataList != null ? dataList.size() : 0) < 1) {
                ctx.milliampereText.setText("0mA");
                ctx.ampereText.setText("0A");
                ctx.voltageText.setText("0V");
                ctx.energyText.setText(String.valueOf("0" + context.getString(parkinglot.evaframework.R.string.information_history_texmeter_hanging_unit)));
                ctx.hideLoading();
                return;
            }
            // Readings absent from the list stay 0, and fault flags stay 0 unless some item sets
            // them.
            float milliampereNum = 0f;
            float ampereNum = 0f;
            float voltageNum = 0f;
            float energyNum = 0f;
            int leakage = 0;
            int phaseLoss = 0;
            int aging = 0;
            int possibleFire = 0;
            // Items are scanned in order, so for a repeated measurement signal the last item wins,
            // while a fault flag, once set, is never cleared by later items.
            for (DeviceFourRemoteBeanJson.FourRemoteBean fourRemoteBean : dataList) {
                if (fourRemoteBean != null) {
                    int signal = fourRemoteBean.sign;//信号标识
                    if (signal == 16) {
                        // Signal 16 feeds the mA reading, 44 the A reading, 30 the V reading and
                        // 17 the energy reading.
                        milliampereNum = fourRemoteBean.value;
                    }
                    if (signal == 44) {
                        ampereNum = fourRemoteBean.value;
                    }
                    if (signal == 30) {
                        voltageNum = fourRemoteBean.value;
                    }
                    if (signal == 17) {
                        energyNum = fourRemoteBean.value;
                    }
                    // 故障标志只在值为1时置位
                    if (signal == 11 && (int) fourRemoteBean.value == 1) {
                        // The int cast truncates, so values from 1.0 up to just below 2.0 set a
                        // flag, e.g. 1.9 does, while 0.9 and 2.0 do not.
                        leakage = 1;
                    }
                    if (signal == 47 && (int) fourRemoteBean.value == 1) {
                        phaseLoss = 1;
                    }
                    // Either signal 36 or 37 sets aging.
                    if ((signal == 36 || signal == 37) && (int) fourRemoteBean.value == 1) {
                        aging = 1;
                    }
                    // Any of signals 12 to 15 sets possibleFire.
                    if (signal == 12 ||
                            signal == 13 ||
                            signal == 14 ||
                            signal == 15) {
                        if ((int) fourRemoteBean.value == 1) {
                            possibleFire = 1;
                        }
                    }
                }
            }
            // -99 表示无信号, 显示为 "--"
            String formatValue = CommonUtils.getInstance(context).formatThousands("" + (milliampereNum == -99.0F ? "--" : (Object) milliampereNum));
            String titleContent = formatValue.
                    concat("mA");

            formatValue = CommonUtils.getInstance(context).formatThousands("" + (ampereNum == -99.0F ? "--" : (Object) ampereNum));
            String titleUnit = formatValue.
                    concat("A");

            formatValue = CommonUtils.getInstance(context).formatThousands("" + (voltageNum == -99.0F ? "--" : (Object) voltageNum));
            String temperatureTitleContent = formatValue.
                    concat("V");

            // Same test as the three above, written the other way round; the energy unit comes
            // from a string resource rather than a literal.
            formatValue = CommonUtils.getInstance(context).formatThousands("" + (energyNum != -99.0F ? (Object) energyNum : "--"));
            String powerTitleContent = String.valueOf(formatValue + context.getString(parkinglot.evaframework.R.string.information_history_texmeter_hanging_unit));

            if (ctx.milliampereText != null) {
                ctx.milliampereText.setText(titleContent);
            }
            if (ctx.ampereText != null) {
                ctx.ampereText.setText(titleUnit);
            }
            if (ctx.voltageText != null) {
                ctx.voltageText.setText(temperatureTitleContent);
            }
            if (ctx.energyText != null) {
                ctx.energyText.setText(powerTitleContent);
            }
            // Each flag colors a pair of views, here leakage the mA and power-factor views. The
            // else branch sets them back to white, so a cleared fault is not left red from an
            // earlier response.
            if (leakage == 1) {
                ctx.milliampereText.setTextColor(context.getResources().getColor(parkinglot.evaframework.R.color.color_ff4b4b));
                ctx.powerFactorText.setTextColor(context.getResources().getColor(parkinglot.evaframework.R.color.color_ff4b4b));
            } else {
                ctx.milliampereText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                ctx.powerFactorText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            }
            // phaseLoss pairs the A and frequency views.
            if (phaseLoss == 1) {
                ctx.ampereText.setTextColor(context.getResources().getColor(parkinglot.evaframework.R.color.color_ff4b4b));
                ctx.frequencyText.setTextColor(context.getResources().getColor(parkinglot.evaframework.R.color.color_ff4b4b));
            } else {
                ctx.ampereText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                ctx.frequencyText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            }
            // aging pairs the V and temperature views.
            if (aging == 1) {
                ctx.voltageText.setTextColor(context.getResources().getColor(parkinglot.evaframework.R.color.color_ff4b4b));
                ctx.temperatureText.setTextColor(context.getResources().getColor(parkinglot.evaframework.R.color.color_ff4b4b));
            } else {
                ctx.voltageText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                ctx.temperatureText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            }
            // possibleFire pairs the energy and humidity views.
            if (possibleFire == 1) {
                ctx.energyText.setTextColor(context.getResources().getColor(parkinglot.evaframework.R.color.color_ff4b4b));
                ctx.humidityText.setTextColor(context.getResources().getColor(parkinglot.evaframework.R.color.color_ff4b4b));
            } else {
                ctx.energyText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                ctx.humidityText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            }
        }
        // Reached after both the error branch and the success branch.
        ctx.hideLoading();
    }
}
