/*
 * Shared boxed Double constants for positive and negative infinity.
 */
package com.fr.android.ifbase;

/**
 * 处理无穷大/小等问题
 */
public class IFOperationUtils {
    public static final Double POSITIVE_INFINITY = new Double(Double.POSITIVE_INFINITY);
    public static final Double NEGATIVE_INFINITY = new Double(Double.NEGATIVE_INFINITY);
}
