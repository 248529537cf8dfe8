/*
 * Fixes the parent mapping's constructor argument at 0; the parent does the conversion.
 */
package com.dratania.ofa.activity;

/**
 * 驼峰变量名映射为下划线分隔的id名，如tvTitleText对应tv_title_text
 */
public class HumpMarkedInjectMapping extends IgnorePrefixHumpMarkedInjectMapping {

	public HumpMarkedInjectMapping() {
		super(0);
	}
}
