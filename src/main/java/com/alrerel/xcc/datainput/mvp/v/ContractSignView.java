/*
 * Declares the callback that hands a signed-contract query result, as a QueryContract, to the
 * screen.
 */
package com.alrerel.xcc.datainput.mvp.v;

import com.alrerel.xcc.pigfarminfo.bean.QueryContract;
import com.alrerel.xcc.pigfarminfo.mvp.v.MvpView;

/**
 * 描述：合同签约=视图
 */

public interface ContractSignView extends MvpView {
    void transferData(QueryContract queryContract);
}
