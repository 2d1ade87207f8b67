/*
 * Carries the info list of ablactation_item records alongside the inherited BaseEntity fields.
 */
package com.alrerel.bean;

import java.util.List;

public class DuanNaiItem extends BaseEntity {

    public List<ablactation_item> info;
}
