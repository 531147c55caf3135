// Stand-in for the Gensee live SDK's InitParam: the room and user a Player joins with.
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
    private String mDomain;
    private String mNumber;
    private String mLoginAccount;
    private String mLoginPwd;
    private String mNickName;
    private String mJoinPwd;
    private ServiceType mServiceType;

    public void setDomain(String domain) {
        mDomain = domain;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setLoginAccount(String loginAccount) {
        mLoginAccount = loginAccount;
    }

    public void setLoginPwd(String loginPwd) {
        mLoginPwd = loginPwd;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setJoinPwd(String joinPwd) {
        mJoinPwd = joinPwd;
    }

    public void setServiceType(ServiceType serviceType) {
        mServiceType = serviceType;
    }
}
