/*
 * Holds the event-name strings scripts use: report write and load events, the form init event, and
 * events common to both. FORM_AFTER_INIT and EVENT_NAME_AFTER_INIT hold the same text,
 * "afterinit".
 */
package com.fr.android.script;

/**
 * 事件常量
 */
public class IFJSEventContants {
    /**
     * 报表
     */
    public static final String REPORT_NAME_BEFORE_WRITE = "beforewrite";
    public static final String REPORT_NAME_AFTER_WRITE = "afterwrite";
    public static final String REPORT_NAME_WRITE_SUCCESS = "writesuccess";
    public static final String REPORT_NAME_WRITE_FAILURE = "writefailure";
    public static final String REPROT_NAME_AFTER_LOAD = "afterload";

    /**
     * 表单
     */
    public static final String FORM_AFTER_INIT = "afterinit";

    /**
     * 公用
     */
    public static final String EVENT_NAME_BEFORE_EDIT = "beforeedit";
    public static final String EVENT_NAME_STOP_EDIT = "stopedit";
    public static final String EVENT_NAME_AFTER_EDIT = "afteredit";
    public static final String EVENT_NAME_CLICK = "click";
    public static final String EVENT_NAME_ITEM_CLICK = "itemclick";
    public static final String EVENT_NAME_STATECHANGE = "statechange";
    public static final String EVENT_NAME_AFTER_INIT = "afterinit";

}
