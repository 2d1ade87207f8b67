/*
 * Describes one dorm entry and uses its name as its text form. dictList starts empty, and the
 * constructor never touches it.
 */
package com.alrerel.bean;

import com.alrerel.method.Dict;

import java.util.ArrayList;
import java.util.List;

public class DormCdItem {

    public String dormId;
    public String dormCd;
    public String dormName;
    public int z_use_mark;
    public int z_last_mark;
    public String z_dept_type;
    public List<Dict> dictList=new ArrayList<Dict>();

    /**
     * The parameter order (id, name, code) differs from the field order (id, code, name), so
     * callers must pass the name before the code.
     */
    public DormCdItem(String dormId, String dormName, String dormCd, int z_use_mark, int z_last_mark, String z_dept_type) {
        this.dormId = dormId;
        this.dormName = dormName;
        this.dormCd = dormCd;
        this.z_use_mark = z_use_mark;
        this.z_last_mark = z_last_mark;
        this.z_dept_type = z_dept_type;
    }

    @Override
    public String toString() {

        // A null dormName gives "" rather than "null", so anything that displays the item through
        // toString shows a blank.
        return dormName == null ? "" : dormName;
    }

}
