package com.velneria.yapartywork.bean;

import java.io.Serializable;

/**
 * 所有实体类的基类。
 */
public class EntityBaseBean implements Serializable {
}
