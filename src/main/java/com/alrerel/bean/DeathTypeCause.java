/*
 * Groups two lists of BaseDict entries, cause and type, which are set and read through plain
 * accessors. Both start null and are stored by reference, with no copy.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DeathTypeCause extends BaseEntity implements Serializable {

    ArrayList<BaseDict> cause;
    ArrayList<BaseDict> type;

    public ArrayList<BaseDict> getCause() {
        return cause;
    }

    public void setCause(ArrayList<BaseDict> cause) {
        this.cause = cause;
    }

    public ArrayList<BaseDict> getType() {
        return type;
    }

    public void setType(ArrayList<BaseDict> type) {
        this.type = type;
    }

}
