package com.brivezo;

import com.brivezo.app.MovieApp;
import com.brivezo.core.UserManager;
import com.brivezo.net.query.Query;
import com.brivezo.util.MD5;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A fresh stub server for each test, with the app's base URL pointed at it. */
public class StubServerRule extends ExternalResource {

	public StubServer server;

	@Override
	protected void before() {
		server = StubServer.start(0);
		MovieApp.sBaseUrl = "http://127.0.0.1:" + server.getPort() + "/";
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Logs the seed user in through the app's own login call. */
	public void login() {
		Query.UserQuery.login(RuntimeEnvironment.getApplication(), "13800138000", MD5.makeMd5("123456"), success -> {
		});
		Waits.until(UserManager::isLogin);
	}
}
