/*
 * Holds only the public flag string; subclasses add their own payload fields.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 服务器返回内容的基类，flag为"true"/"false"/"error"/"key_false"，info由子类按返回形式定义
 */
public class BaseEntity implements Serializable {

    public String flag;
}
