/*
 * Groups four screen callback interfaces, each extending MvpView, for contract approval, approval
 * details, contract adding and record adding. Each receives either a result bean or a bare signal
 * such as error, save or edit.
 */
package com.alrerel.xcc.datainput.mvp.v;

import com.alrerel.xcc.pigfarminfo.bean.GetPigStrain;
import com.alrerel.xcc.pigfarminfo.bean.GetZcName;
import com.alrerel.xcc.pigfarminfo.bean.QueryContractAudit;
import com.alrerel.xcc.pigfarminfo.bean.QueryContractDetail;
import com.alrerel.xcc.pigfarminfo.mvp.v.MvpView;

/**
 * 描述：合同视图类
 */

public class V {
    /**
     * 合同签约审批view
     */
    public interface ContractSpView extends MvpView {
        /**
         * Delivers the audit result together with the z_table_key string passed alongside it.
         */
        void transferData(QueryContractAudit result, String z_table_key);
        void error();
    }
    /**
     * 合同签约审批view
     */
    public interface ContractSpDetailsView extends MvpView {
        void transferData(QueryContractDetail contractDetail);
    }

    /**
     * 合同签约看板view
     */
    public interface ContractAddView extends MvpView {
        void error();
        void transferData(GetZcName getZcName);
    }

    /**
     * 档案新增view
     */
    public interface DangAnAddView extends MvpView {
        void save();
        void saveAndAdd();
        void edit();
        /**
         * Hands over the strain data with a tag string chosen by the caller.
         */
        void transferData(GetPigStrain getPigStrain, String tag);
    }

}
