/*
 * Bundles result, userData and desc with the counters assigned, closed, pending, init, alarm,
 * offline and online, plus an alarm-statistics object, a station, a SystemRun date record and a
 * per-date FaultStatics list.
 */
package com.selsatec.evafrontend.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 返回的具体内容
 *
 */
public class SystemRunFaultStatisticsBean implements Serializable {

	private static final long serialVersionUID = 4630159899331808476L;
	public int result;
			
	public int userData;
			
	public String desc;
	public AlarmStatisticsBean alarmStatisticsBean;
	public int assigned;
	public int closed;
	public int pending;
	public int init;

	

	public int day;

	public int alarm;
	public int offline;
	public int online;

	public StationBean mStationBean;
	
	public SystemRun mSystemRun;
	/**
	 * SystemRun and FaultStatics are non-static inner classes, so each instance keeps a reference
	 * to its enclosing bean, and that bean is serialized along with it.
	 */
	public class SystemRun implements Serializable {
		public String customDate;
		public int day;
		public String customWeek;


	}

	public List<FaultStatics> data;
	public class FaultStatics implements Serializable {
		public String date;
		public int total;
		public int devOffNum;
		public int sensorOffNum;
		
	}
}
