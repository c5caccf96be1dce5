/*
 * Mutable bean holding the identity and credentials for logging in to the messaging SDK: account
 * id, login name, app key and token, and the SDK's login authentication type.
 */
package cn.elsavia.crm.core;

import com.yuntongxun.ecsdk.ECInitParams;

/**
 * 即时通讯登录用户：userId 为即时通讯账号（cp_用户id），userName 为登录名
 */
public class ClientUser {

    private String userId;
    private String userName;
    private String appKey;
    private String appToken;
    /**
     * Defaults to the SDK's normal authentication until a caller sets another type.
     */
    private ECInitParams.LoginAuthType loginAuthType = ECInitParams.LoginAuthType.NORMAL_AUTH;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public ECInitParams.LoginAuthType getLoginAuthType() {
        return loginAuthType;
    }

    public void setLoginAuthType(ECInitParams.LoginAuthType loginAuthType) {
        this.loginAuthType = loginAuthType;
    }
}
