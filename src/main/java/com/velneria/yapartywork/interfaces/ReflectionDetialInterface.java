/*
 * Callback that passes an api string together with a ReflectionsEntity.
 */
package com.velneria.yapartywork.interfaces;

import com.velneria.yapartywork.bean.ReflectionsEntity;

public interface ReflectionDetialInterface {
    public void recollectionDetial(String api, ReflectionsEntity reflectionsEntity);
}
