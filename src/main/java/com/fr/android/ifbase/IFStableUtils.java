/*
 * Static helpers for reading asset text, formatting numbers for display, parsing strings back into
 * an Integer, BigInteger, Double or BigDecimal, joining collections, and converting between letter
 * column names and 1-based integers. The number formatter first rewrites Double-style scientific
 * notation into plain digits. It then trims the fraction at the first run of four zeros, or rounds
 * it at the first run of four nines. Apart from the constant letter table, the methods share no
 * state.
 */
package com.fr.android.ifbase;

import android.content.Context;

import com.fr.android.stable.IFLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class IFStableUtils {
	/**
	 * Letter for each base-26 digit value 1 to 26, read at index value minus one by
	 * convertIntToABC.
	 */
	private static final char[] DIGITS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 
		'I', 'J', 'K', 'L', 'M', 'N','O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' }; 
	
	public static final String DOT = ".";
	
	/**
	 * 将asserts下的文本文件读取为String
	 * @param context
	 * @param fileName
	 * @return 参数为null时返回null
	 * @throws IOException
	 */
	public static String readFromAsserts(Context context, String fileName) throws IOException {
        if (context == null || fileName == null) {
            return null;
        }
		// Copies the asset in 1024-byte chunks, and toString decodes the bytes with the platform
		// default charset; a missing asset makes open throw IOException.
		InputStream stream = context.getAssets().open(fileName);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();  
		byte[] buffer = new byte[1024];  
		int len = 0;  
		while ((len = stream.read(buffer)) != -1) {  
			outputStream.write(buffer, 0, len);
		}
		outputStream.close();  
		stream.close();
		return outputStream.toString();  
	}
	
	
	/**
	 * Returns null after logging when the text is not valid JSON.
	 */
	public JSONObject createJSONObject(String jsonContent) {
		JSONObject jo = null;
		try {
			jo = new JSONObject(jsonContent);
		} catch (JSONException e) {
			IFLogger.error(e.getMessage(), e);
		}
		return jo;
	}
	
	/**
	 * Returns an empty string for any finite value, which callers test to decide whether to keep
	 * formatting; a minus prefix marks negative infinity.
	 */
	public static String checkInfinity(Object value) {
		String error = "";
		if (IFOperationUtils.POSITIVE_INFINITY.equals(value)) {
			error = "\ufffd\ufffd";
		} else if (IFOperationUtils.NEGATIVE_INFINITY.equals(value)) {
			error = "-\ufffd\ufffd";
		}
		return error;
	}
	
	public static String convertNumberStringToString(Number value, boolean cannotRound) {
		//如果是无穷大返回对应符号
		String error = checkInfinity(value);
		if (IFStringUtils.isNotEmpty(error)) {
			return error;
		}
		String s = value.toString();
		//科学计数法如123.456543210987654E15、2.0E-4、2.0E6等需要先转化
		int pItr = s.indexOf('.');
		// Integer and Long values, or any text without a decimal point, are returned exactly as
		// toString gives them.
		if (pItr < 0) {
			return s;
		}
		int eItr = s.indexOf('E');
		String result = stringAfterCheckE(s, pItr, eItr);
		//有小数点时,小数部分出现连续4个0或4个9的情况需要截取或四舍五入
		int dotItr = result.indexOf('.');
		// BigDecimal values and callers that forbid rounding only lose a trailing ".0"; dotItr is
		// -1 when an exponent expanded to a whole number such as "2000000".
		if (cannotRound || dotItr == -1 || value instanceof BigDecimal) {
			//去除小数点后无意义的0
			return result.endsWith(".0") ? result.substring(0, result.length() - 2) : result;
		}
		String fore = result.substring(dotItr + 1);
		//出现9999时四舍五入到9999之前的小数位
		int indexOf9999 = fore.indexOf("9999");
		if (indexOf9999 >= 0) {
			double d = Double.parseDouble(result);
			// Nines start the fraction, so the value rounds to a whole number, e.g. 2.99995 gives
			// "3".
			if (indexOf9999 == 0) {
				return Long.toString(Math.round(d));
			}
			StringBuffer temp = new StringBuffer("");
			// Beyond the long range the fixed-point arithmetic below cannot work, so
			// Double.toString is cut before the nines instead of rounded.
			if (Math.abs(d) > Long.MAX_VALUE) {
				String tempS = Double.toString(d);
				int i = tempS.indexOf(".");
				if(i > 0 && tempS.length() - i -1 > indexOf9999) {
					//截取到9999之前的小数位
					tempS = tempS.substring(0, i+indexOf9999+1);
				}
				return tempS.endsWith(".0") ? tempS.substring(0, tempS.length() - 2) : tempS;
			}
			// The sign is kept aside and rounding is done on the magnitude, so -1.2349999 gives
			// "-1.235".
			String s2 = d < 0 ? "-" : "";
			// Here l = 10^(indexOf9999-1) and loop = 10^indexOf9999. For "1.2349999", indexOf9999=3,
			// so loop=1000 and m=1235, giving integer 1 and fraction 235, which prints "1.235".
			long l = (long) Math.pow(10, indexOf9999-1);
			long loop = l * 10;
			// The cast saturates at Long.MAX_VALUE when the power is too large for a long, and the
			// unrounded text is returned.
			if (l == Long.MAX_VALUE || loop == Long.MAX_VALUE) {
				return result;
			}
			long m = Math.round(Math.abs(d) * loop);
			long zhengshu = m / loop;
			s2 += Long.toString(zhengshu);
			long xiaoshu = m % loop;
			if (xiaoshu < 0) {
				return result;
			}
			//小数部分都是0时,补足对应位数的0
			if (xiaoshu == 0) {
				for (int i = 0; i < indexOf9999; i++) {
					temp.insert(0, "0");
				}
				s2 = s2 + "." + temp;
				return s2;
			}
			temp = new StringBuffer(Long.toString(xiaoshu));
			// Restores leading zeros lost by the remainder: for 1.0149999, m is 1015, xiaoshu is
			// 15 and one zero is added, giving "1.015".
			while (xiaoshu < l) {
				xiaoshu = xiaoshu * 10;
				temp.insert(0, "0");
			}
			return s2 + "." + temp;
		}
		int indexOf0000 = fore.indexOf("0000");
		// Skipped when an exponent was present, because pItr indexes the unconverted text. For
		// 1.200001 this keeps "1.2"; for 3.00001 the max keeps one digit, "3.0", which the final
		// strip turns into "3".
		if (indexOf0000 >= 0 && eItr == -1) {
			//如果是4个0,截取到0000之前的小数位
			result = result.substring(0, pItr + Math.max(indexOf0000, 1) + 1);
		}
		return result.endsWith(".0") ? result.substring(0, result.length() - 2) : result;
	}

	/**
	 * 如果是科学计数法,简单转化一下
	 * @param s 字符串
	 * @param pItr .在字符串中出现的位置
	 * @param eItr E在字符串中出现的位置
	 * @return 转化后的字符串
	 */
	private static String stringAfterCheckE(String s, int pItr, int eItr) {
		// Only the Double.toString exponent form is rewritten: the digits are joined without the
		// point, and the point is then moved by the exponent.
		if (needConvert(pItr, eItr, s)) {
			//取出E前边的字符串
			String left = s.substring(0, eItr);
			StringBuffer sb = new StringBuffer(left.substring(pItr+1));
	
			//取出.前的数字并连接起来;
			sb.insert(0, left.substring(0, pItr));
			//取出e后边的数字
			String right = s.substring(eItr + 1);
			//如果是+则截取掉+号
			right = right.startsWith("+") ? right.substring(1) : right;
			int e = Integer.parseInt(right);
			// For 2.0E-4 the digits "20" lose trailing zeros to "2", four zeros go in before it
			// and the point after the first, giving "0.0002"; with a leading minus pItr is one
			// larger, so the sign stays in front.
			if (e <= 0) {
				//消除无用的0
				while (sb.charAt(sb.length() - 1) == '0') {
					sb.deleteCharAt(sb.length() - 1);
				}
				for (int i = 0; i < -e; i++) {
					sb.insert(pItr - 1, "0");
				}
				sb.insert(pItr, ".");
			} else {
				//比左边(小数点的位置到结尾的个数连成串少或相等,把.插进去,否则就加0
				if (sb.length() - pItr > e) {
					sb.insert(e + pItr, '.');
				} else {
					while (sb.length() - pItr < e) {
						sb.append('0');
					}
				}
			}
			s = sb.toString();
		}
		return s;
	}
	
	private static boolean needConvert(int pItr, int eItr, String s) {
		// True for one digit before the point, optionally after a sign, with an E somewhere after
		// it.
		return pItr == 1 && eItr > 0 || pItr == 2 && eItr > 0 && (s.startsWith("-") || s.startsWith("+"));
	}
	
	/**
	 * 清除无用的0
	 * @param value，将字符串专换成为Number
	 * @return
	 */
	public static Number string2Number(String value) {
		if (value == null) {
			return null;
		}
		if (value.startsWith("+")) {
			value = value.substring(1, value.length());
		}
		// Leading zeros make the text invalid, so "007" and "-012" give null, while "0", "-0",
		// "0.5" and "0E3" go on.
		if (isStartWithZeroAndCannotbeDecimal(value)) {
			return null;
		}
		if (value.matches("[\\-]?\\d+")) {//integer
			try {
				// Integers too large for int, such as 12345678901, fall back to BigInteger.
				return Integer.valueOf(value);
			} catch(NumberFormatException e) {
				return new BigInteger(value);
			}
		} else if (value.matches("[\\-]?\\d+([\\.]\\d+)?([Ee][\\-\\+]?\\d+)?")) {//double or bigDecimal
			try {
				Double double_value = Double.valueOf(value);
				// A Double is kept only when it prints back exactly as given: "0.1" stays a
				// Double, while "1.50" or "1e5" become BigDecimal, so their written form and scale
				// survive.
				if (double_value.toString().equals(value)) {
					return double_value;
				}
			} catch (NumberFormatException e) {
			}
			return new BigDecimal(value);
		}
		// Anything else, including ".5" or "abc", gives null.
		return null;
	}
	/*
	 * 字符串开头是0，且不是以"0E"、"0."、"-0E"、"-0."开头的都是无用的0
	 */
	private static boolean isStartWithZeroAndCannotbeDecimal(String value) {
		return (value.startsWith("0") && value.length() > 1
					&& !value.startsWith("0E")
					&& !value.startsWith("0."))
				|| (value.startsWith("-0") && value.length() > 2
					&& !value.startsWith("-0E")
					&& !value.startsWith("-0."));
	}
	
	public static String join(Collection<?> s, String delimiter) {
		   StringBuilder builder = new StringBuilder();
		   // The delimiter goes only between elements: [a, b, c] with "," gives "a,b,c", and an
		   // empty collection gives "".
		   Iterator<?> iter = s.iterator();
		   while (iter.hasNext()) {
		           builder.append(iter.next());
		           if (!iter.hasNext()) {
		                  break;
		               }
		           builder.append(delimiter);
		       }
		   return builder.toString();
	}
	
	public static String join(Object[] objArray, String delimiter) {
		return join(Arrays.asList(objArray), delimiter);
	}
	
	/**
	 * Concatenates the elements' string forms with no separator.
	 */
	public static String join(Object[] objArray) {
		return join(objArray, "");
	}
	
	
	 /**
 	 * 将26进制"ABC"等转化成整型
     */
    public static int convertABCToInt(String colName) {
    	Character ch = Character.valueOf('A');
    	String upperColName = colName.toUpperCase();
    	int result = 0;
    	for (int i = 0, len = upperColName.length(); i < len; i++) {
    		// getNumericValue maps A to Z onto 10 to 35, so p is the letter's 0-based position,
    		// and the +1 makes each digit 1 to 26: "AB" gives 1, then 1*26 + 1 + 1 = 28. Lowercase
    		// works through toUpperCase, and an empty string gives 0.
    		int p = Character.getNumericValue(upperColName.charAt(i)) - Character.getNumericValue(ch.charValue());
    		result = p + result * 26 + 1;
    		//防溢出判断
    		if (result > (Integer.MAX_VALUE - 1 - Character.getNumericValue(upperColName.charAt(i)) + Character.getNumericValue(ch.charValue())) / 26) {
    			return 0;
    		}
    	}
    	return result;
    }
    
    /**
     * 将整型转化成ABC
     * @param col 列号
     * @return "ABC"
     */
    public static String convertIntToABC(int col) {
        StringBuffer sb = new StringBuffer();
        // Zero gives an empty string; col is taken as a positive 1-based number, the inverse of
        // convertABCToInt.
        if (col == 0) {
            return "";
        }
        while (col != 0) {
            int m = col % 26;
            //26进制,余数为0时对应Z
            if (m == 0) {
                m = 26;
            }
            sb.insert(0, DIGITS[m - 1]);
            col = (col - m) / 26;
        }
        return sb.toString();
    }
}
