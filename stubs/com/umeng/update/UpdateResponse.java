// Stand-in for the Umeng update SDK: the reply of an update check. This stand-in never has one.
package com.umeng.update;

public class UpdateResponse {

	public boolean hasUpdate;
}
