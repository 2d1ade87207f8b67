/*
 * Holds a public, initially null list of RZCLItemEntity rows.
 */
package com.alrerel.bean;

import java.util.ArrayList;

public class RzclEntity extends BaseEntity {
    public ArrayList<RZCLItemEntity> info;
}
