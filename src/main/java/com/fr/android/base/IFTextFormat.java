/*
 * One shared Format instance turns objects into display text. Numbers go through a
 * number-to-string converter and other objects through a general string conversion, while parsing
 * hands the text back unchanged.
 */
package com.fr.android.base;

import com.fr.android.ifbase.IFGeneralUtils;
import com.fr.android.ifbase.IFStableUtils;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class IFTextFormat extends Format {
	private static IFTextFormat format = new IFTextFormat();

	private IFTextFormat() {
	}

	public static IFTextFormat getInstance() {
		return format;
	}

	@Override
	public StringBuffer format(Object o, StringBuffer buffer,
			FieldPosition field) {
		// Null yields an empty buffer, and the caller's buffer is never appended to: a fresh one
		// is returned instead.
		if (o == null) {
			return new StringBuffer();
		}
		if (o instanceof Number) {
			return new StringBuffer(IFStableUtils.convertNumberStringToString(
					(Number) o, true));
		}
		return new StringBuffer(IFGeneralUtils.objectToString(o));
	}

	@Override
	public Object parseObject(String text, ParsePosition pos) {
		return text;
	}

	@Override
	public boolean equals(Object obj) {
		return (obj == format);
	}

	/**
	 * Deserialization resolves to the shared instance, so equals, which compares identity, still
	 * holds.
	 */
	private Object readResolve() {
		return format;
	}

}
