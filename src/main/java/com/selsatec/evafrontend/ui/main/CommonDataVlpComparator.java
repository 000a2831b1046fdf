package com.selsatec.evafrontend.ui.main;

import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.Comparator;

class CommonDataVlpComparator implements Comparator<SubItemRankBean.CommonData> {

    final ElectricalEnergyDataCallback owner;

    CommonDataVlpComparator(ElectricalEnergyDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public int compare(SubItemRankBean.CommonData lhs, SubItemRankBean.CommonData rhs) {
        // Orders items ascending by totalVLP. Values are compared directly, so fractional
        // differences such as 5.9 and 5.2 are kept apart.
        int result = Double.compare(lhs.totalVLP, rhs.totalVLP);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--排序结果-->result=" + result);
        return result;

    }
}
