/*
 * Bundles an outcome flag and an info message with a user record and a list of statistics items in
 * one serializable bean. Each field has a plain getter and setter with no checks, so unset fields
 * read as null.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的数据实体类
 */
public class SessionInfo implements Serializable {
    /**
     * Kept fixed so that serialized SessionInfo objects stay readable while the class changes in
     * compatible ways.
     */
    private static final long serialVersionUID = -7060210544610464481L;

    private String flag;//提交的数据是否成功
    private String info;//提交数据的结果信息
    private UserInfo usrinfo;//用户信息实体类
    private List<OtherStatisticsItem> resinfo;
    public List<OtherStatisticsItem> getResinfo() {
        return resinfo;
    }

    public void setResinfo(List<OtherStatisticsItem> resinfo) {
        this.resinfo = resinfo;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public UserInfo getUsrinfo() {
        return usrinfo;
    }

    public void setUsrinfo(UserInfo usrinfo) {
        this.usrinfo = usrinfo;
    }


    @Override
    public String toString() {
        return "SessionInfo{" +
                "flag='" + flag + '\'' +
                ", info='" + info + '\'' +
                ", usrinfo=" + usrinfo +
                ", resinfo=" + resinfo +
                '}';
    }
}
