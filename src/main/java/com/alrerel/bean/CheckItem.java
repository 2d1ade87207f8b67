/*
 * Carries a public info list of check_item entries on top of BaseEntity.
 */
package com.alrerel.bean;

import java.util.List;

public class CheckItem extends BaseEntity {

    public List<check_item> info;
}
