// Stand-in for the IM SDK: the content of a message (text, image or voice).
package com.yuntongxun.ecsdk;

import java.io.Serializable;

public abstract class ECMessageBody implements Serializable {
}
