/*
 * Builds the flat lists of cells for a device alarm table and trims date text to a chosen
 * precision. All three methods are static and share no state; each call returns a fresh list or
 * string. Both list builders add cells in reading order with the header cells first, so rows are
 * marked only by the column count: six cells per row when there is an alarm type column, five
 * otherwise. createDeviceRows fills the rows under its header from the device beans, or adds one
 * blank row when there are none, and turns each numeric alarm type into its text label. An
 * unrecognised table type gives an empty list, not an error.
 */
package com.selsatec.evafrontend.report;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.entity.mainconsole.ConsoleItem;
import com.selsatec.evafrontend.entity.mainconsole.DeviceAbnormalStatisticsBean;

import java.util.ArrayList;
import java.util.List;

import taiang.libdialog.R;

/**
 * 构建表格数据：表头、空白格以及设备告警行的显示文本、背景、颜色与字号。
 */
public class ReportTableBuilder {

    /**
     * 根据时间精度，截取时间字符串。
     *
     * @param time      时间字符串，长度不足10时原样返回。
     * @param precision 时间精度：4 = 保留年份并补"-00-00"；其它 = 保留前8位并补"00"。
     * @return 截取之后的时间字符串。
     */
    public static String truncateDate(Context context, String time, int precision) {
        // Cuts the string at fixed character positions without parsing it, so it expects a
        // yyyy-MM-dd layout in the first ten characters. A null context, a null time and an empty
        // time all give "", even though the context is not otherwise read.
        if (context == null || TextUtils.isEmpty(time)) {
            return "";
        }
        // A string shorter than ten characters comes back unchanged, so a nine-character value is
        // returned as is. This check also keeps both substring calls below within range.
        if (time.length() < 10) {
            return time;
        }
        // Precision 3 and every value other than 4 take the same path: the first eight characters
        // (year, dash, month, dash) plus "00", so "yyyy-MM-dd" becomes "yyyy-MM-00". Precision 4
        // keeps only the four year characters and adds "-00-00", giving "yyyy-00-00". Both results
        // are ten characters long, and anything after the tenth input character, such as a time
        // part, is dropped.
        if (precision == 3) {
            // 保留前8位 -> yyyy-MM-00
            return time.substring(0, 8) + "00";
        } else if (precision == 4) {
            // 保留年份 -> yyyy-00-00
            return time.substring(0, 4) + "-00-00";
        }
        // 保留前8位 -> yyyy-MM-00
        return time.substring(0, 8) + "00";
    }

    /**
     * 创建表头及其后的空白格。
     *
     * @param timeType 表格类型：1 = 不含告警类型表头；2 = 含告警类型表头；其它值返回空集合。
     */
    public static List<ConsoleItem> createHeaderRows(Context context, int timeType) {
        // Builds only a header row and one blank row under it, without reading any device data.
        // The list is a new ArrayList, so callers can append to it.
        List<ConsoleItem> dataList = new ArrayList<>();
        // Type 1 gives ten cells (six header and four blank) and type 2 gives twelve (six header
        // and six blank). Any other type reaches default and returns the empty list.
        switch (timeType) {
            case 1:
                // All header cells share one style: -1 as the first argument, the blue color
                // resource in the second and third, "" as the fourth, white text colors and 14sp
                // sizes. Only the fifth argument, the caption, changes from cell to cell.
                dataList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "项目名称",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                dataList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "区域名称",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                dataList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "设备名称",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                dataList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "设备ID",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                dataList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "时间",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                // The sixth header cell of type 1 has an empty caption, and its second argument is
                // the drawable shape_table_full_bg instead of a color. So the header row has six
                // cells, but only five of them have captions.
                dataList.add(new ConsoleItem(-1,
                        R.drawable.shape_table_full_bg,
                        R.color.color_577cb8,
                        "",
                        "",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                // The blank row starts here, with empty text on white and 222222 as the text
                // color. Type 1 adds four blank cells after its six header cells, so this case
                // holds ten cells in all.
                dataList.add(new ConsoleItem(
                        -1,
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        "",
                        "",
                        R.color.color_222222,
                        R.color.color_222222,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp
                ));
                dataList.add(new ConsoleItem(
                        -1,
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        "",
                        "",
                        R.color.color_222222,
                        R.color.color_222222,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp
                ));
                dataList.add(new ConsoleItem(
                        -1,
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        "",
                        "",
                        R.color.color_222222,
                        R.color.color_222222,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp
                ));
                // The last blank cell uses the drawable background instead of plain white, like
                // the last header cell above it.
                dataList.add(new ConsoleItem(
                        -1,
                        R.drawable.shape_table_full_bg,
                        R.color.color_ffffff,
                        "",
                        "",
                        R.color.color_222222,
                        R.color.color_222222,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp
                ));
                break;

            // Type 2 repeats the first five headers of type 1. Only the sixth cell differs: it
            // carries the alarm type caption instead of empty text.
            case 2:
                dataList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "项目名称",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                dataList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "区域名称",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                dataList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "设备名称",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                dataList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "设备ID",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                dataList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "时间",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                // The alarm type header keeps the drawable background used by the last header cell
                // of type 1 and adds the caption.
                dataList.add(new ConsoleItem(-1,
                        R.drawable.shape_table_full_bg,
                        R.color.color_577cb8,
                        "",
                        "告警类型",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                // Six blank cells follow, one under each header cell, for twelve cells in total.
                // The first three use plain white color and the last three use the drawable
                // background.
                dataList.add(new ConsoleItem(
                        -1,
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        "",
                        "",
                        R.color.color_222222,
                        R.color.color_222222,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp
                ));
                dataList.add(new ConsoleItem(
                        -1,
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        "",
                        "",
                        R.color.color_222222,
                        R.color.color_222222,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp
                ));
                dataList.add(new ConsoleItem(
                        -1,
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        "",
                        "",
                        R.color.color_222222,
                        R.color.color_222222,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp
                ));
                // The remaining blank cells of type 2 take the drawable background from here on.
                // Background is set by position, so inserting a cell above changes which cells get
                // which background.
                dataList.add(new ConsoleItem(
                        -1,
                        R.drawable.shape_table_full_bg,
                        R.color.color_ffffff,
                        "",
                        "",
                        R.color.color_222222,
                        R.color.color_222222,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp
                ));
                dataList.add(new ConsoleItem(
                        -1,
                        R.drawable.shape_table_full_bg,
                        R.color.color_ffffff,
                        "",
                        "",
                        R.color.color_222222,
                        R.color.color_222222,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp
                ));
                dataList.add(new ConsoleItem(
                        -1,
                        R.drawable.shape_table_full_bg,
                        R.color.color_ffffff,
                        "",
                        "",
                        R.color.color_222222,
                        R.color.color_222222,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp
                ));
                break;

            // Type values other than 1 and 2 add nothing and raise no exception.
            default:
                break;
        }
        // The result is never null. It is empty for an unknown type.
        return dataList;
    }

    /**
     * 根据设备告警实体构建表格数据集合。
     * <pre>
     *     先添加表头；没有设备时添加一行空白格，否则每个设备添加一行。
     * </pre>
     *
     * @param timeType   表格类型：2 = 不含告警类型列；4 = 含告警类型列；其它值返回空集合。
     * @param deviceList 设备告警实体集合；
     */
    public static List<ConsoleItem> createDeviceRows(Context context,
                                                     List<DeviceAbnormalStatisticsBean.DeviceBean> deviceList,
                                                     int timeType) {
        // Builds header cells and then either one blank row or one row per device, all in one flat
        // list in reading order. The type argument decides whether each row is six or five cells
        // wide.
        List<ConsoleItem> itemList = new ArrayList<>();
        // A null device list counts as empty, so it takes the blank-row branch instead of
        // throwing.
        int deviceSize = deviceList == null ? 0 : deviceList.size();
        // Only types 4 and 2 have cases and there is no default, so any other value leaves the
        // list empty. These codes differ from the 1 and 2 that createHeaderRows accepts.
        switch (timeType) {
            // Type 4 has six columns, and the last one holds the alarm type text.
            case 4:
                // Unlike in createHeaderRows, all six header cells here use the plain color
                // background, including the alarm type cell; none uses the drawable.
                itemList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "项目名称",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                itemList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "区域名称",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                itemList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "设备名称",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                itemList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "设备ID",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                itemList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "时间",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                itemList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "告警类型",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                // With no devices, one row of six blank cells with the drawable background follows
                // the header, giving twelve cells in all.
                if (deviceSize < 1) {
                    itemList.add(new ConsoleItem(-1,
                            R.drawable.shape_table_full_bg,
                            R.color.color_ffffff,
                            "",
                            "",
                            R.color.color_222222,
                            R.color.color_222222,
                            R.dimen.dimen_14_sp,
                            R.dimen.dimen_14_sp));
                    itemList.add(new ConsoleItem(-1,
                            R.drawable.shape_table_full_bg,
                            R.color.color_ffffff,
                            "",
                            "",
                            R.color.color_222222,
                            R.color.color_222222,
                            R.dimen.dimen_14_sp,
                            R.dimen.dimen_14_sp));
                    itemList.add(new ConsoleItem(-1,
                            R.drawable.shape_table_full_bg,
                            R.color.color_ffffff,
                            "",
                            "",
                            R.color.color_222222,
                            R.color.color_222222,
                            R.dimen.dimen_14_sp,
                            R.dimen.dimen_14_sp));
                    itemList.add(new ConsoleItem(-1,
                            R.drawable.shape_table_full_bg,
                            R.color.color_ffffff,
                            "",
                            "",
                            R.color.color_222222,
                            R.color.color_222222,
                            R.dimen.dimen_14_sp,
                            R.dimen.dimen_14_sp));
                    itemList.add(new ConsoleItem(-1,
                            R.drawable.shape_table_full_bg,
                            R.color.color_ffffff,
                            "",
                            "",
                            R.color.color_222222,
                            R.color.color_222222,
                            R.dimen.dimen_14_sp,
                            R.dimen.dimen_14_sp));
                    itemList.add(new ConsoleItem(-1,
                            R.drawable.shape_table_full_bg,
                            R.color.color_ffffff,
                            "",
                            "",
                            R.color.color_222222,
                            R.color.color_222222,
                            R.dimen.dimen_14_sp,
                            R.dimen.dimen_14_sp));
                } else {
                    // 每个设备一行：项目名称、区域名称、设备名称、设备ID、时间、告警类型。
                    for (int index = 0; index < deviceSize; index++) {
                        DeviceAbnormalStatisticsBean.DeviceBean device = deviceList.get(index);
                        // A null entry is skipped and adds no cells, so every row still has
                        // exactly six cells. For example, three entries with one null give 6
                        // header cells plus 12 data cells, 18 in all.
                        if (device == null) {
                            continue;
                        }
                        // Only projectName goes through String.valueOf below, so a null project
                        // name is shown as the text "null". The other string fields are passed on
                        // unchanged and may be null.
                        String projectName = device.projName;
                        String areaName = device.areaName;
                        String deviceName = device.devName;
                        String deviceId = device.devId;
                        int deviceNum = device.addr;
                        String times = device.time;
                        // warnType is the numeric code that the last column turns into a label.
                        int warnType = device.alarmType;
                        String content = "";
                        // rowSize must equal the number of header cells (six here) for each device
                        // row to line up under the header columns.
                        int rowSize = 6;
                        for (int step = 0; step < rowSize; step++) {
                            // step never reaches rowSize, so step % 6 is simply step. itemType
                            // picks the column: 0 project, 1 area, 2 device name, 3 device ID, 4
                            // time, 5 alarm type.
                            int itemType = step % 6;
                            if (itemType == 0) {
                                // Every column from 0 to 5 assigns content, so no text from the
                                // previous column carries over into the next cell.
                                content = String.valueOf(projectName);
                            } else if (itemType == 1) {
                                content = areaName;
                            } else if (itemType == 2) {
                                content = deviceName;
                            } else if (itemType == 3) {
                                content = deviceId;
                            } else if (itemType == 4) {
                                content = times;
                            } else if (itemType == 5) {
                                // 告警类型文本：
                                switch (warnType) {
                                    // Codes 1 to 7 map to the labels over-current, under-voltage,
                                    // over-voltage, device offline, sensor disconnected, leakage
                                    // current and over-temperature. For example, alarmType 4 gives
                                    // "设备掉线".
                                    case 1: // 过流;
                                        content = "过流";
                                        break;

                                    case 2: // 欠压;
                                        content = "欠压";
                                        break;

                                    case 3: // 过压;
                                        content = "过压";
                                        break;

                                    case 4: // 设备掉线;
                                        content = "设备掉线";
                                        break;

                                    case 5: // 传感器断线;
                                        content = "传感器断线";
                                        break;

                                    case 6: // 漏电流;
                                        content = "漏电流";
                                        break;

                                    case 7: // 超温;
                                        content = "超温";
                                        break;

                                    // Any other code, including 0 or a negative value, leaves the
                                    // alarm column empty instead of throwing.
                                    default:
                                        content = "";
                                        break;
                                }
                            }
                            // Data cells differ from header and blank cells in three arguments:
                            // the first is 0 instead of -1, the second is the literal 1 instead of
                            // a resource id, and the fourth is "-99" instead of "". Every data
                            // cell has white color and 222222 text; only content changes from
                            // column to column.
                            itemList.add(new ConsoleItem(
                                    0,
                                    1,
                                    R.color.color_ffffff,
                                    "-99",
                                    content,
                                    R.color.color_222222,
                                    R.color.color_222222,
                                    R.dimen.dimen_14_sp,
                                    R.dimen.dimen_14_sp
                            ));
                        }
                    }
                }
                // This break stops type 4 from running on into the type 2 case below.
                break;

            // Type 2 has the same first five columns as type 4, without the alarm type column.
            case 2:
                itemList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "项目名称",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                itemList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "区域名称",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                itemList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "设备名称",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                itemList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "设备ID",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                // "时间" is the last header cell here. Unlike the last header cell in
                // createHeaderRows, it uses the plain color background.
                itemList.add(new ConsoleItem(-1,
                        R.color.color_577cb8,
                        R.color.color_577cb8,
                        "",
                        "时间",
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.dimen.dimen_14_sp,
                        R.dimen.dimen_14_sp));
                // A null or empty list gives one row of five blank cells with the drawable
                // background, ten cells overall.
                if (deviceSize < 1) {
                    itemList.add(new ConsoleItem(-1,
                            R.drawable.shape_table_full_bg,
                            R.color.color_ffffff,
                            "",
                            "",
                            R.color.color_222222,
                            R.color.color_222222,
                            R.dimen.dimen_14_sp,
                            R.dimen.dimen_14_sp));
                    itemList.add(new ConsoleItem(-1,
                            R.drawable.shape_table_full_bg,
                            R.color.color_ffffff,
                            "",
                            "",
                            R.color.color_222222,
                            R.color.color_222222,
                            R.dimen.dimen_14_sp,
                            R.dimen.dimen_14_sp));
                    itemList.add(new ConsoleItem(-1,
                            R.drawable.shape_table_full_bg,
                            R.color.color_ffffff,
                            "",
                            "",
                            R.color.color_222222,
                            R.color.color_222222,
                            R.dimen.dimen_14_sp,
                            R.dimen.dimen_14_sp));
                    itemList.add(new ConsoleItem(-1,
                            R.drawable.shape_table_full_bg,
                            R.color.color_ffffff,
                            "",
                            "",
                            R.color.color_222222,
                            R.color.color_222222,
                            R.dimen.dimen_14_sp,
                            R.dimen.dimen_14_sp));
                    itemList.add(new ConsoleItem(-1,
                            R.drawable.shape_table_full_bg,
                            R.color.color_ffffff,
                            "",
                            "",
                            R.color.color_222222,
                            R.color.color_222222,
                            R.dimen.dimen_14_sp,
                            R.dimen.dimen_14_sp));
                } else {
                    // 每个设备一行：项目名称、区域名称、设备名称、设备ID、时间。
                    for (int index = 0; index < deviceSize; index++) {
                        DeviceAbnormalStatisticsBean.DeviceBean device = deviceList.get(index);
                        // As in type 4, a null entry adds no cells, so the list stays a multiple
                        // of five.
                        if (device == null) {
                            continue;
                        }
                        // As in type 4, only the project name goes through String.valueOf, which
                        // turns null into "null".
                        String projectName = device.projName;
                        String areaName = device.areaName;
                        String deviceName = device.devName;
                        String deviceId = device.devId;
                        int deviceNum = device.addr;
                        String times = device.time;
                        int warnType = device.alarmType;
                        String content = "";
                        // Five cells per device, one under each of the five header cells. Two
                        // devices give 5 + 10 = 15 cells.
                        int rowSize = 5;
                        for (int step = 0; step < rowSize; step++) {
                            // step % 5 equals step here. Every step from 0 to 4 assigns content,
                            // so no text from the previous column carries over.
                            int itemType = step % 5;
                            if (itemType == 0) {
                                content = String.valueOf(projectName);
                            } else if (itemType == 1) {
                                content = areaName;
                            } else if (itemType == 2) {
                                content = deviceName;
                            } else if (itemType == 3) {
                                content = deviceId;
                            } else if (itemType == 4) {
                                content = times;
                            }
                            // Uses the same data-cell arguments as type 4: 0, the literal 1, white
                            // color, "-99" and then the column text.
                            itemList.add(new ConsoleItem(
                                    0,
                                    1,
                                    R.color.color_ffffff,
                                    "-99",
                                    content,
                                    R.color.color_222222,
                                    R.color.color_222222,
                                    R.dimen.dimen_14_sp,
                                    R.dimen.dimen_14_sp
                            ));
                        }
                    }
                }
                break;
        }

        // The list is never null. It is empty for any type other than 2 or 4.
        return itemList;
    }
}
