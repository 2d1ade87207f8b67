/*
 * Declares an empty class with no fields or methods.
 */
package com.alrerel.xcc.pigfarminfo.mvp;

public class MvpPlaceholder {
}
