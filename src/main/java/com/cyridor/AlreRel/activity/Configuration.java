package com.cyridor.AlreRel.activity;

/**
 *
 * 数据库配置信息
 *
 */

public class Configuration {
    /**
     * 数据库名称
     */
    public static final String DB_NAME = "mydb.db";

    /**
     * 表数据脚本位置
     */
    public static final String DB_PATH = "schema";

    /**
     * 版本号
     */
    public static final int DB_VERSION = 1;

    /**
     * 老版本號,初始化的時候為-1，升級的時候獲取
     */
    public static int oldVersion = -1;
}
