/*
 * After the base setup in initMore, registers a network-wide listener that passes the application
 * instance to LoginUtils.distributionLoginInvalid whenever a login-invalid response arrives.
 */
package cn.com.jalmevan.distribution;

import cn.com.jalmevan.common.JalmevanApp;
import cn.com.jalmevan.common.utils.LoginUtils;
import cn.com.jalmevan.net.ion.IonNetInterface;

public class DistributionApp extends JalmevanApp {
	@Override
	protected void initMore() {
		super.initMore();
		IonNetInterface.get().setOnLoginInvalidListener(new IonNetInterface.OnLoginInvalidListener() {
			@Override
			public void onLoginInvalidListener() {
				LoginUtils.distributionLoginInvalid(getInstance());
			}
		});
	}
}
