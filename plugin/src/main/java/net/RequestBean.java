package net;

import com.alibaba.fastjson.JSON;

/**
 * What the start-up upload sends about the user: its id and the OS type and version.
 */
public class RequestBean {

	private String uid;
	private String osType;
	private String osVersion;

	public RequestBean(String uid, String osType, String osVersion) {
		this.uid = uid;
		this.osType = osType;
		this.osVersion = osVersion;
	}

	public String getUid() {
		return uid;
	}

	public String getOsType() {
		return osType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
