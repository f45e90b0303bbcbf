// Stand-in for the IM SDK: the login parameters of the signed-in member.
package com.yuntongxun.ecsdk;

public class ECInitParams {
    public enum LoginMode {AUTO}

    private String userid;
    private LoginMode mode;

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setMode(LoginMode mode) {
        this.mode = mode;
    }
}
