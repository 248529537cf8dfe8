/*
 * Derives the view id and the listener method names straight from a field's name. The id is the
 * name itself, and each method name is the name plus a fixed suffix. For example, a field btnLogin
 * maps to id btnLogin and to btnLoginClick, btnLoginLongClick, btnLoginItemClick and
 * btnLoginItemLongClick. None of the methods uses the id argument.
 */
package com.dratania.ofa.activity;

import java.lang.reflect.Field;

public class EqualInjectMapping implements InjectMapping {
	public static final String ON_CLICK_LISTENER_SUFFIX = "Click";
	public static final String ON_LONG_CLICK_LISTENER_SUFFIX = "LongClick";
	public static final String ON_ITEM_CLICK_LISTENER_SUFFIX = "ItemClick";
	public static final String ON_ITEM_LONG_CLICK_LISTENER_SUFFIX = "ItemLongClick";

	@Override
	public String getIdNameByField(Field field) {
		return field.getName();
	}

	@Override
	public String getClickMethodName(Field field, String id) {
		return new StringBuilder(field.getName()).append(
				ON_CLICK_LISTENER_SUFFIX).toString();
	}

	@Override
	public String getLongClickMethodName(Field field, String id) {
		return new StringBuilder(field.getName()).append(
				ON_LONG_CLICK_LISTENER_SUFFIX).toString();
	}

	@Override
	public String getItemClickMethodName(Field field, String id) {
		return new StringBuilder(field.getName()).append(
				ON_ITEM_CLICK_LISTENER_SUFFIX).toString();
	}

	@Override
	public String getItemLongClickMethodName(Field field, String id) {
		return new StringBuilder(field.getName()).append(
				ON_ITEM_LONG_CLICK_LISTENER_SUFFIX).toString();
	}
}
