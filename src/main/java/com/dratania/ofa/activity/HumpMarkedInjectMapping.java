package com.dratania.ofa.activity;

import java.lang.reflect.Field;

/**
 * 驼峰变量名映射为下划线分隔的id名，如tvTitleText对应tv_title_text
 */
public class HumpMarkedInjectMapping extends EqualInjectMapping {

	@Override
	public String getIdNameByField(Field field) {
		StringBuilder sb = new StringBuilder(field.getName());
		sb.setCharAt(0, Character.toLowerCase(sb.charAt(0)));
		char charAt;
		for (int i = 1; i < sb.length(); i++) {
			charAt = sb.charAt(i);
			if (Character.isUpperCase(charAt)) {
				sb.replace(i, i + 1, "_" + Character.toLowerCase(charAt));
			}
		}
		return sb.toString();
	}
}
