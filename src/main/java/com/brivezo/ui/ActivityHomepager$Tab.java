package com.brivezo.ui;

public enum ActivityHomepager$Tab
{

	movie("movie"), cinema("cinema"), product("product"), account("account"), privilege(
			"privilege");

	String value;

	ActivityHomepager$Tab(String value) {
		this.value = value;
	}

}
