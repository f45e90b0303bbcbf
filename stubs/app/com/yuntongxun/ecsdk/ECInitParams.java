// Stand-in for the IM SDK: the login parameters of the signed-in member.
package com.yuntongxun.ecsdk;

public class ECInitParams {
    public enum LoginMode {AUTO, FORCE_LOGIN}

    private String userid;
    private String appKey;
    private String token;
    private LoginMode mode = LoginMode.AUTO;

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMode(LoginMode mode) {
        this.mode = mode;
    }
}
