/*
 * Orders alarm statistics entries by their numbers field, so sorting a list with it puts the
 * smallest counts first.
 */
package com.selsatec.evafrontend.chart;

import com.selsatec.evafrontend.entity.AlarmStatisticsBean;

import java.util.Comparator;

final class AlarmStatisticsComparator implements Comparator<AlarmStatisticsBean.AlarmStatistics> {
    // 升序排序
    @Override
    public int compare(AlarmStatisticsBean.AlarmStatistics o1, AlarmStatisticsBean.AlarmStatistics o2) {
        return o1.numbers - o2.numbers;
    }

}
