/*
 * Declares one callback that receives a BaseEntity result plus the integer flag given with the
 * request.
 */
package com.alrerel.implement;

import com.alrerel.bean.BaseEntity;

/**
 * 接收PresenterInterface请求结果的回调，flag为请求时传入的标识
 */
public interface InterfaceGetElement {

    void getDataFormServer(BaseEntity entity, int flag);
}
