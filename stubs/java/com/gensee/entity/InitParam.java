// Stand-in for the Gensee live SDK's InitParam: the room address and the joining user, read by the stand-in RtComp.
package com.gensee.entity;

import com.gensee.common.ServiceType;

/**
 * Room and user settings; the login account and both passwords can be set but are never read back.
 */
public class InitParam {
	private String domain;
	private String number;
	private String loginAccount;
	private String loginPwd;
	private String nickName;
	private String joinPwd;
	private ServiceType serviceType;
	private long userId;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setJoinPwd(String joinPwd) {
		this.joinPwd = joinPwd;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
