package com.velneria.yapartywork.bean;

/**
 *   电教平台提交学习停留时间实体类
 */

public class SubmitRemoteLearnTimeObj extends BaseBean{
}
