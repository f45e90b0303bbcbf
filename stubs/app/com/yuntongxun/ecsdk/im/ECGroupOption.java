// Stand-in for the IM SDK: the message rule to set on a group.
package com.yuntongxun.ecsdk.im;

public class ECGroupOption {
    public enum Rule {NORMAL, SILENCE}

    private String groupId;
    private Rule rule = Rule.NORMAL;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Rule getRule() {
        return rule;
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }
}
