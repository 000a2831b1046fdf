/*
 * Routes an HTTP reply to the held a_2: a network failure passes -3 to access$3900, any other
 * failure passes 1, and a success stores the body, then calls a.f or posts c.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class b_2 extends HttpClient.ProtoResultCallback {

	final a_2 a;

	b_2(a_2 req) {
		this.a = req;
	}

	@Override
	public void onFailed(HttpClient.HttpStateError state) {
		if (state == HttpClient.HttpStateError.NETWORK_ERROR) {
			a_2.access$3900(a, -3);
		} else {
			a_2.access$3900(a, 1);
		}
	}

	@Override
	public void onSuccess(String strResponse) {
		a.h = strResponse;
		if (a.a()) {
			a.f(strResponse);
		} else {
			a.g.post(new c(this, strResponse));
		}

	}
}
