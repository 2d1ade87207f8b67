/*
 * Declares one callback that receives the request payload as an untyped Object plus an identifier
 * string.
 */
package com.alrerel.implement;

/**
 * 保存请求失败时回调，由实现方把请求参数保存到本地
 */
public interface FailedSavedInterface {

    void saveFailedMsg(Object map, String m_vou_id);
}
