/*
 * Describes an ordinary column of an entity and adds unique and nullable flags, taken from the
 * Column annotation, to the base mapping. Its getColumnValue enforces the nullable flag and writes
 * dates as millisecond timestamps in text form.
 */
package com.dratania.ofa.db.mapping;

import com.dratania.ofa.db.annotation.Column;
import com.dratania.ofa.db.exception.DranezaDbException;

import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.Date;

/**
 * 此列在建表结构时普通字段同时也是对象对应数据库表的普通字段封装对象 *
 */
public class CommonColumnInfo extends BaseColumnInfo {

	private static final String PREFIX="";
	
	/**
	 * 是否唯一 *
	 */
	private boolean unique = false;

	/**
	 * 是否可以为空 *
	 */
	private boolean nullable = true;

	public boolean isUnique() {
		return unique;
	}

	public void setUnique(boolean unique) {
		this.unique = unique;
	}

	public boolean isNullable() {
		return nullable;
	}

	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}

	@SuppressWarnings("rawtypes")
	public boolean isEnum() {
		return this.getField().getType().isEnum();
	}

	@Override
	@SuppressWarnings("unchecked")
	public String getColumnValue(Object bean) {
		Object value = MappingUtils.invokeGetMethod(bean, this.getGetMethod());
		// For a field marked non-nullable, a null getter result throws DranezaDbException instead
		// of being written as an empty string.
		if (!isNullable() && value == null) {
			throw new DranezaDbException("这个实体类的字段"+ getFieldName() + "是一个不可为空的字段: "+ bean.getClass().getName());
		}
		if (value != null) {
			if (Date.class.isInstance(value)) {//时间转换为时间戳进行存储
				// A date is written as its epoch milliseconds; for example, a Date at 1500 ms
				// becomes "1500".
				value = ((Date) value).getTime();
			} else if (java.sql.Date.class.isInstance(value)) {
				value = ((java.sql.Date) value).getTime();
			} else if (Timestamp.class.isInstance(value)) {
				value = ((Timestamp) value).getTime();
			}
		} else {
			value = "";
		}
		return String.valueOf(value);
	}
	
	@SuppressWarnings("rawtypes")
	public static CommonColumnInfo build(Class<?> clazz, Field field, Column column) {
		CommonColumnInfo commonColumnInfo = new CommonColumnInfo();
		fillInfo(commonColumnInfo, clazz, field);
		// Without a Column annotation the defaults stay in place: not unique and nullable.
		if (column != null) {
			commonColumnInfo.setUnique(column.unique());
			commonColumnInfo.setNullable(column.nullable());
		}
		return commonColumnInfo;
	}
}
