/*
 * Single-time submit reply: BaseResponseObj used raw, adding no fields.
 */
package com.velneria.yapartywork.bean.response;

import com.velneria.yapartywork.bean.BaseResponseObj;

public class SubmitSingleTimeResponseObj extends BaseResponseObj {
}
