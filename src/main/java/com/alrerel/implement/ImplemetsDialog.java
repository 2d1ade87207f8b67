/*
 * Declares one callback that receives the new PushMessage entries as a concrete ArrayList.
 */
package com.alrerel.implement;

import com.alrerel.bean.PushMessage;

import java.util.ArrayList;

/**
 * 公告查询完成后回调，list为新公告
 */
public interface ImplemetsDialog {

    void setUpView(ArrayList<PushMessage> list);
}
