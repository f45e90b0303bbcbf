/*
 * Implementers take each android.os.Message in updateMsg.
 */
package com.velneria.yapartywork.interfaces;

import android.os.Message;

/**
 * 用于返回message数据到UI
 */
public interface MsgUpdateInterface {

    void updateMsg(Message message);
}
