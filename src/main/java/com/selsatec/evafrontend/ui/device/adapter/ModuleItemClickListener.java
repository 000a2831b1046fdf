/*
 * Opens DeviceDetailActivity for the tapped device, passing its ModuleConfigBean in the intent and
 * starting the activity from the adapter's context.
 */
package com.selsatec.evafrontend.ui.device.adapter;

import android.content.Intent;
import android.view.View;

import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.ui.config.DeviceDetailActivity;

/**
 * Description :点击设备条目响应类
 * PackgeName : com.selsatec.evafrontend.ui.device.adapter
 */
class ModuleItemClickListener implements View.OnClickListener {

	final ModuleConfigBean bean;
	final DeviceListAdapter adapter;

	ModuleItemClickListener(DeviceListAdapter adapter, ModuleConfigBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		//进入详情页面
		Intent intent = new Intent();
		// NEW_TASK lets startActivity work when the context is not an Activity. CLEAR_TOP removes
		// activities above an existing instance of the target in its task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The detail screen must read the extra with this exact key.
		intent.putExtra("ModuleConfigBean", bean);
		intent.setClass(adapter.context, DeviceDetailActivity.class);
		adapter.context.startActivity(intent);
	}

}
