/*
 * Holds how one entity field maps to a table column: the column name, the reflected Field, and its
 * getter and setter. fillInfo fills an instance from a class and a field and checks the accessors.
 * The other methods then read or write the field on a bean through those accessors. Subclasses
 * override getColumnValue to change how values are written as strings.
 */
package com.dratania.ofa.db.mapping;

import android.text.TextUtils;

import com.dratania.ofa.db.annotation.Column;
import com.dratania.ofa.db.exception.MappingException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 对象属性相关信息封装对象（包含数据库字段的名称、java属性gatter/settor method 、 列名、java的属性值类型等信息) *
 */
public class BaseColumnInfo {
	

	public static final String PREFIX="";
	
	public static final String SUFFIX="";

	private String columnName;

	private Field field;

	private Method getMethod;

	private Method setMethod;

	public Method getSetMethod() {
		return setMethod;
	}

	public void setSetMethod(Method setMethod) {
		this.setMethod = setMethod;
	}

	public Method getGetMethod() {
		return getMethod;
	}

	public void setGetMethod(Method getMethod) {
		this.getMethod = getMethod;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public Field getField() {
		return field;
	}

	public void setField(Field field) {
		this.field = field;
	}

	/**
	 * 获取属性类型 *
	 */
	@SuppressWarnings("rawtypes")
	public Class<?> getFieldType() {
		return this.field.getType();
	}

	/**
	 * 获取字段名称 *
	 */
	public String getFieldName() {
		return this.field.getName();
	}

	/**
	 * 单条记录关系下的关联字段组合 *
	 */
	public static String getOneToOneJoinColumnName(Field field) {
		// The join column is the field name plus "_id"; for example, a field named author gives
		// author_id.
		String feldName = field.getName();
		return new StringBuilder(feldName).append("_id").toString();
	}

	public static String getManyToOneJoinColumnName(Field field) {
		return getOneToOneJoinColumnName(field);
	}

	/**
	 * Must run before getColumnValue or setFieldValue, which rely on the accessors stored here.
	 * The column name comes from the Column annotation's name when it is non-empty, and otherwise
	 * from the field name wrapped in PREFIX and SUFFIX.
	 */
	public static void fillInfo(BaseColumnInfo baseColumnInfo, Class<?> clazz, Field field) {
		baseColumnInfo.setField(field);
		Column column = field.getAnnotation(Column.class);
		if (column != null) {
			baseColumnInfo.setColumnName(TextUtils.isEmpty(column.name()) ? PREFIX + field.getName() + SUFFIX : column.name());
		} else {
			baseColumnInfo.setColumnName(PREFIX + field.getName() + SUFFIX);
		}
		Method getMethod = MappingUtils.getGetMethod(clazz, field);
		Method setMethod = MappingUtils.getSetMethod(clazz, field);
		if (getMethod != null) {
			// MappingUtils.supportTypeEquals decides whether the getter's return type matches the
			// field type. A mismatch, a missing getter or a missing setter stops the mapping with
			// MappingException before either accessor is stored.
			if (!MappingUtils.supportTypeEquals(getMethod.getReturnType(), field.getType())) {
				System.out.println(field.getName());
				throw new MappingException("实体类 [" + clazz.getName() + "]的字段" + field.getName() + " get方法的返回值与字段类型不一致 ");
			}
		} else {
			throw new MappingException("实体类 [" + clazz.getName() + "]的字段[" + field.getName() + "]的get方法未找到");
		}
		if (setMethod == null) {
			throw new MappingException("实体类 [" + clazz.getName() + "]的字段[" + field.getName() + "]的set方法未找到");
		}
		baseColumnInfo.setGetMethod(getMethod);
		baseColumnInfo.setSetMethod(setMethod);
	}

	/**
	 * 获取字段值，转字符串形式
	 */
	 public String getColumnValue(Object bean) {
		Object value = MappingUtils.invokeGetMethod(bean, getMethod);
		// A null value becomes an empty string, and any other value goes through String.valueOf.
		return value == null ? "" : String.valueOf(value);
	}

	public void setFieldValue(Object bean, Object args) {
		MappingUtils.invokeMethod(bean, this.setMethod, args);
	}

}
