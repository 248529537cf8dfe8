/*
 * Keeps the method-name suffixes of EqualInjectMapping, but builds the id by dropping a
 * fixed-length prefix (one character by default) and turning camel case into lower snake case.
 */
package com.dratania.ofa.activity;

import java.lang.reflect.Field;

public class IgnorePrefixHumpMarkedInjectMapping extends EqualInjectMapping {
	private int mPrefixLength;

	public IgnorePrefixHumpMarkedInjectMapping() {
		this(1);
	}

	public IgnorePrefixHumpMarkedInjectMapping(int ignoreLegth) {
		super();
		mPrefixLength = ignoreLegth;
	}

	@Override
	public String getIdNameByField(Field field) {
		// Names no longer than the prefix come back unchanged. For mBtnLogin, dropping one
		// character and lowering the first gives btnLogin; the uppercase L then becomes _l, giving
		// btn_login.
		if (mPrefixLength < field.getName().length()) {
			StringBuilder sb = new StringBuilder(field.getName());
			sb.delete(0, mPrefixLength);
			sb.replace(0, 1,
					new StringBuilder().append(
							Character.toLowerCase(sb.charAt(0))).toString());
			char charAt;
			for (int i = 1; i < sb.length(); i++) {
				charAt = sb.charAt(i);
				if (Character.isUpperCase(charAt)) {
					sb.replace(i, i + 1, "_" + Character.toLowerCase(charAt));
				}
			}
			return sb.toString();
		}

		return field.getName();
	}
}
