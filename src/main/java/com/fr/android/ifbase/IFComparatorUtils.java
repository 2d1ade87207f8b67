/*
 * Compares and tests equality of loosely typed values such as numbers, numeric strings, dates,
 * booleans and collections. compare orders null first, then dates by millisecond time, then
 * numbers numerically, and falls back to a case-insensitive string comparison. equals applies the
 * same coercions, then checks arrays, lists and sets element by element. Whenever only one side is
 * a Number, both entry points turn the other side into a Double through parseDouble. Pairs of
 * Numbers then go to compareNumber, which chooses BigDecimal, BigInteger, long or double
 * arithmetic from the widest type present.
 */
package com.fr.android.ifbase;

import android.graphics.drawable.shapes.Shape;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class IFComparatorUtils {

    /**
     * Boxed integer types whose values all fit in a long, so a pair of them can be compared
     * exactly through longValue.
     */
    private static Class[] commonIntNumberType = new Class[]{
        Integer.class, Long.class, Short.class, Byte.class
    };
    private static final double NUMBER_FOR_PRECISE_COMPARE = 1E-9;

    /**
     * Only static helpers; no instances are created.
     */
    private IFComparatorUtils() {

    }

    /**
     * Null sorts before any non-null value: compare(null, x) is -1, compare(x, null) is 1, and two
     * nulls give 0.
     */
    public static int compare(Object obj1, Object obj2) {
        if (obj1 == null || obj2 == null) {
            return obj1 == null && obj2 == null ? 0 : (obj1 != null ? 1 : -1);
        }

        // If either side is a Date, both sides go through IFDateUtils.object2Date. A side that
        // converts to null counts as time 0, so it orders like the epoch.
        if (obj1 instanceof Date || obj2 instanceof Date) {
            Date date1 = IFDateUtils.object2Date(obj1, true);
            Date date2 = IFDateUtils.object2Date(obj2, true);
            long time1 = date1 == null ? 0 : date1.getTime();
            long time2 = date2 == null ? 0 : date2.getTime();

            int result = 0;
            if (time1 < time2) {
                result = -1;
            } else {
                result = time1 == time2 ? 0 : 1;
            }
            return result;

        }

        // When exactly one side is a Number, the other side is parsed as a double. If that fails,
        // parseDouble hands back the original object and the pair falls through to the string
        // comparison. Example: compare(5, "12") turns "12" into 12.0 and returns negative, while
        // compare("5", "12") compares text, where "5" sorts after "12".
        boolean first = obj1 instanceof Number;

        if (first && !(obj2 instanceof Number)) {
            obj2 = parseDouble(obj2);
        }

        boolean second = obj2 instanceof Number;
        if (second && !first) {
            obj1 = parseDouble(obj1);
        }

        if (obj1 instanceof Number && second) {
            return compareNumber((Number) obj1, (Number) obj2);
        }

        // Case-insensitive fallback through toString, so "Apple" and "apple" give 0. The result is
        // any negative or positive int, not only -1 or 1.
        return obj1.toString().toLowerCase().compareTo(obj2.toString()
            .toLowerCase());
    }

    /**
     * Reads the object's text as a Java number literal. IFNumberParser.EMPTY means the text did
     * not parse, and then the input is returned unchanged so callers can test instanceof Number.
     */
    private static Object parseDouble(Object obj) {
        IFNumberParser parser = IFNumberParser.readJavaFormatString(obj.toString());
        return parser != IFNumberParser.EMPTY ? new Double(parser.doubleValue()) : obj;
    }

    /**
     * Picks the arithmetic from the widest type present: any BigDecimal first, then any
     * BigInteger, then long when both sides are common integer types, otherwise double.
     */
    private static int compareNumber(Number number1, Number number2) {
        // 如果带有BigDecimal，则统一转换成BigDecimal进行计算
        if (number1 instanceof BigDecimal || number2 instanceof BigDecimal) {
            return compareIfHasBigDecimal(number1, number2);
        } else if (number1 instanceof BigInteger || number2 instanceof BigInteger) { // 如果带有BigInteger，则统一转换成BigInteger进行计算
            return compareIfHasBigInteger(number1, number2);
        } else {
            // Without BigDecimal or BigInteger, integer types compare by longValue and all
            // others by doubleValue, so Integer 1 and Long 1 count as equal.
            if (isCommonIntNumber(number1) && isCommonIntNumber(number2)) {
                long l1 = number1.longValue();
                long l2 = number2.longValue();
                return l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
            }
            // Reached by Float, Double and by one common integer paired with a double. Example:
            // Integer 3 against Double 3.0 gives 3.0 against 3.0, so the result is 0.
            double d1 = number1.doubleValue();
            double d2 = number2.doubleValue();
            return Double.compare(d1, d2);
        }
    }

    /**
     * An infinite Double cannot become a BigDecimal, so infinities are settled before conversion:
     * infinite on the left gives 1, infinite on the right gives -1, and both infinite give 0.
     */
    private static int compareIfHasBigDecimal(Number number1, Number number2) {
        if (number1 instanceof BigDecimal && number2 instanceof BigDecimal) {
            return ((BigDecimal) number1).compareTo((BigDecimal) number2);
        } else if (number1 instanceof Double && ((Double) number1).isInfinite()) {
            if (number2 instanceof Double && ((Double) number2).isInfinite()) {
                return 0;
            } else {
                return 1;
            }
        } else if (number2 instanceof Double && ((Double) number2).isInfinite()) {
            return -1;
        } else if (number1 instanceof BigDecimal) {
            return compareBigDecimalWithOther((BigDecimal) number1, number2);
        } else {
            // The arguments are swapped so the BigDecimal comes first, and the result is negated
            // to keep the caller's order.
            return -compareBigDecimalWithOther((BigDecimal) number2, number1);
        }
    }

    // 为不丢失精度，都转换成BigDecimal再比较
    private static int compareBigDecimalWithOther(BigDecimal number1, Number number2) {
        // Common integers convert exactly through long. Other types go through toString, so Double
        // 0.1 becomes BigDecimal "0.1" rather than the exact value of its binary form.
        if (isCommonIntNumber(number2)) {
            return number1.compareTo(new BigDecimal(number2.longValue()));
        } else {
            return number1.compareTo(new BigDecimal(number2.toString()));
        }
    }

    /**
     * Follows the same swap-and-negate scheme as the BigDecimal branch, so the BigInteger is
     * always the receiver.
     */
    private static int compareIfHasBigInteger(Number number1, Number number2) {
        if (number1 instanceof BigInteger && number2 instanceof BigInteger) {
            return ((BigInteger) number1).compareTo((BigInteger) number2);
        } else if (number1 instanceof BigInteger) {
            return compareBigIntegerWithOther((BigInteger) number1, number2);
        } else {
            return -compareBigIntegerWithOther((BigInteger) number2, number1);
        }
    }

    // 如果能直接转换成long，则直接取longValue进行计算，否则再用BigDecimal进行计算
    private static int compareBigIntegerWithOther(BigInteger number1, Number number2) {
        // Common integers compare exactly as BigInteger. Any other type widens both sides to
        // BigDecimal so a fraction survives. Example: BigInteger 2 against Double 2.5 compares 2
        // with 2.5 and returns negative.
        if (isCommonIntNumber(number2)) {
            return number1.compareTo(BigInteger.valueOf(number2.longValue()));
        } else {
            return new BigDecimal(number1).compareTo(new BigDecimal(number2.toString()));
        }
    }

    // java中一般使用这四种类型来表示整数
    private static boolean isCommonIntNumber(Number number) {
        // Float, Double, BigDecimal, BigInteger and any other Number subclass outside the four
        // listed types return false.
        return isBelongTypeArray(commonIntNumberType, number);
    }

    /**
     * Class.isInstance is false for null, so a null number is never counted as a common integer.
     */
    private static boolean isBelongTypeArray(Class[] typeArray, Number number) {
        for (int i = 0; i < typeArray.length; i++) {
            Class myType = typeArray[i];
            if (myType.isInstance(number)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断两个对象是不是相等
     *
     * @param obj1 对象1
     * @param obj2 对象2
     * @return 是否相等
     */
    public static boolean equals(final Object obj1, final Object obj2) {
        // The identity check also covers two nulls. After it, a single null side can only give
        // false.
        if (obj1 == obj2) {
            return true;
        } else if (obj1 == null || obj2 == null) {
            return obj1 == null && obj2 == null;
        } else {
            // Two Strings compare exactly and case-sensitively, unlike compare's lowercase
            // fallback.
            if (obj1 instanceof String && obj2 instanceof String) {
                return obj1.equals(obj2);
            }
            // Any Date pair is delegated to compare. A Date therefore equals any value that
            // IFDateUtils.object2Date maps to the same millisecond.
            if (obj1 instanceof Date || obj2 instanceof Date) {
                return (compare(obj1, obj2) == 0);
            } else {
                // A String against a BigDecimal is parsed as a BigDecimal, so "1.50" equals
                // BigDecimal 1.5 through compareTo. An unparseable string throws, and the catch
                // turns that into false.
                try {
                    if (obj1 instanceof String && obj2 instanceof BigDecimal) {
                        BigDecimal bd1 = new BigDecimal((String) obj1);
                        return ((BigDecimal) obj2).compareTo(bd1) == 0;
                    }
                    if (obj2 instanceof String && obj1 instanceof BigDecimal) {
                        BigDecimal bd2 = new BigDecimal((String) obj2);
                        return ((BigDecimal) obj1).compareTo(bd2) == 0;
                    }
                } catch (Exception e) {
                    return false;
                }
                // Uses the same one-sided coercion as compare. Here a side that fails to parse
                // returns false at once instead of falling back to text comparison.
                boolean first = obj1 instanceof Number;
                Object tmpObj1 = obj1;
                Object tmpObj2 = obj2;

                if (first && !(tmpObj2 instanceof Number)) {
                    tmpObj2 = parseDouble(tmpObj2);
                    if (!(tmpObj2 instanceof Number)) {
                        return false;
                    }
                }

                boolean second = tmpObj2 instanceof Number;
                if (second && !first) {
                    tmpObj1 = parseDouble(tmpObj1);
                    if (!(tmpObj1 instanceof Number)) {
                        return false;
                    }
                }

                if (tmpObj1 instanceof Number && second) {
                    return (compareNumber((Number) tmpObj1, (Number) tmpObj2) == 0);
                }

                // Booleans are compared by their text, so Boolean.TRUE equals the String "true"
                // but not "TRUE".
                if (tmpObj1 instanceof Boolean || tmpObj2 instanceof Boolean) {
                    return tmpObj1.toString().equals(tmpObj2.toString());
                }
                if (tmpObj1 instanceof Shape && tmpObj2 instanceof Shape) {
                    return tmpObj1.equals(tmpObj2);
                }
                // Arrays are compared by length and then element by element, recursively.
                // Array.get boxes primitives, so int[]{1} equals Long[]{1L}.
                if (tmpObj1.getClass().isArray() && tmpObj2.getClass().isArray()) {
                    int length = Array.getLength(tmpObj1);
                    if (length != Array.getLength(tmpObj2)) {
                        return false;
                    }
                    for (int i = 0; i < length; i++) {
                        final Object opd1 = Array.get(tmpObj1, i);
                        final Object opd2 = Array.get(tmpObj2, i);
                        if (equals(opd1, opd2) == false) {
                            return false;
                        }
                    }
                    return true;
                }

                // Lists must match in size and in order, with each pair of elements checked
                // through this same method.
                if (tmpObj1 instanceof List && tmpObj2 instanceof List) {
                    List tmpList1 = (List) tmpObj1;
                    List tmpList2 = (List) tmpObj2;
                    if (tmpList1.size() != tmpList2.size()) {
                        return false;
                    }
                    for (int i = 0; i < tmpList1.size(); i++) {
                        if (equals(tmpList1.get(i), tmpList2.get(i)) == false) {
                            return false;
                        }
                    }
                    return true;
                }

                // Sets are paired element by element in each set's own iteration order, walking
                // both iterators together. Equal sizes guarantee set2Iter never runs out first.
                if (tmpObj1 instanceof Set && tmpObj2 instanceof Set) {
                    Set set1 = (Set) tmpObj1;
                    Set set2 = (Set) tmpObj2;
                    if (set1.size() != set2.size()) {
                        return false;
                    }
                    Iterator set1Iter = set1.iterator();
                    Iterator set2Iter = set2.iterator();
                    while (set1Iter.hasNext()) {
                        if (equals(set1Iter.next(), set2Iter.next()) == false) {
                            return false;
                        }
                    }
                    return true;
                }

                // Any pair not handled above falls back to the first object's own equals.
                return tmpObj1.equals(tmpObj2);
            }
        }
    }

    /**
     * 判断两个字符生是否相同，不考虑大小写
     */
    public static boolean equalsNoCap(String s1, String s2) {
        // Null becomes "" and both sides are lowercased before the String branch of equals. So
        // equalsNoCap(null, "") is true and equalsNoCap("AbC", "abc") is true.
        return equals((s1 == null ? "" : s1.toLowerCase()), (s2 == null ? "" : s2.toLowerCase()));
    }

}
