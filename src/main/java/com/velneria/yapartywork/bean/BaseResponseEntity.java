package com.velneria.yapartywork.bean;

/**
 * A server answer with the common envelope of BaseBean (level, msgContent).
 */
public class BaseResponseEntity extends BaseBean {
}
