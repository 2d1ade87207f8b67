/*
 * Declares one callback that carries only an integer flag identifying which request to send.
 */
package com.alrerel.implement;

/**
 * 搜索控件触发查询时回调，flag为请求标识
 */
public interface InterfaceSendHttpRequest {

    void sendHttpRequest(int flag);
}
