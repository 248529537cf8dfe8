/*
 * Describes an entity's primary key column. build finds the key field, preferring a field
 * annotated with Id, then a field named id, then one named _id, and checks the field's type and
 * accessors. getColumnValue turns an empty key into null. setFieldValue converts a key value into
 * the field's declared String, int or long type before it calls the setter.
 */
package com.dratania.ofa.db.mapping;

import android.text.TextUtils;

import com.dratania.ofa.db.annotation.Id;
import com.dratania.ofa.db.exception.MappingException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * id主键列 *
 */
public class IdInfo extends BaseColumnInfo {

	protected static final Map<String, IdInfo> cacheMap = new HashMap<String, IdInfo>();

	@SuppressWarnings("rawtypes")
	public static IdInfo build(Class<?> clazz) {
		Field idField = null;
		IdInfo idInfo = new IdInfo();
		// Only fields declared on the class itself are scanned, so inherited fields are not
		// considered.
		Field[] fs = clazz.getDeclaredFields();
		for (Field field : fs) {
			field.setAccessible(true);
			Id id = field.getAnnotation(Id.class);
			if (id != null) {
				// A second field annotated with Id stops the build with MappingException.
				if (idField != null) {
					throw new MappingException("发现了多个主键字段 : 在实体类["+clazz.getName() + "]");
				}
				idField = field;
				idInfo.setColumnName(TextUtils.isEmpty(id.name()) ? field.getName() : id.name());
			}
		}
		if (idField == null) {
			// The fallback names are tried only when no Id annotation was found, and id is checked
			// before _id.
			try {
				idField = clazz.getDeclaredField("id");
				idInfo.setColumnName("id");
			} catch (NoSuchFieldException e) {
				try {
					idField = clazz.getDeclaredField("_id");
					idInfo.setColumnName("_id");
				} catch (NoSuchFieldException e2) {
					throw new MappingException("找不到实体类: ["+clazz.getName()+"] 的主键字段");
				}
			}
			idField.setAccessible(true);
		}
		Class<?> idType = idField.getType();
		if (!(idType == String.class || idType == int.class || idType == Integer.class
				|| idType == long.class || idType == Long.class)) {
			throw new MappingException("实体类: [" + clazz.getName() + "]的主键字段[" + idField.getName() + "]类型必须是String、int、Integer、long、Long");
		}
		Method getMethod = MappingUtils.getGetMethod(clazz, idField);
		Method setMethod = MappingUtils.getSetMethod(clazz, idField);
		if (getMethod== null){
			throw new MappingException("实体类 [ "+clazz.getName()+" ]的主键字段[ " + idField.getName() + " ]的get方法未找到");
		} else if (setMethod == null) {
			throw new MappingException("实体类 [ "+clazz.getName()+" ]的主键字段[ " + idField.getName() + " ]的set方法未找到");
		} else {
			Class<?> returnType = getMethod.getReturnType();
			if (!MappingUtils.supportTypeEquals(returnType, idType)) {
				throw new MappingException("实体类: [ "+clazz.getName()+" ] 主键字段[ " + idField.getName() + " ]的get方法返回类型与字段类型不一致");
			} else {
				idInfo.setField(idField);
				idInfo.setGetMethod(getMethod);
				idInfo.setSetMethod(setMethod);
				return idInfo;
			}
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public String getColumnValue(Object bean) {
		Object value = MappingUtils.invokeGetMethod(bean, this.getGetMethod());
		return MappingUtils.isEmptyPrimaryKeyValue(value) ? null : String.valueOf(value);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setFieldValue(Object bean, Object value) {
		// The value must not be null, because its class is read first;
		// MappingUtils.isPrimaryKeyType then checks that class.
		if (!MappingUtils.isPrimaryKeyType(value.getClass())) {
			throw new IllegalArgumentException("主键类型不符");
		}
		Class<?> idType = this.getFieldType();
		if (idType == String.class) {
			MappingUtils.invokeMethod(bean, this.getSetMethod(), String.valueOf(value));
		} else if (idType == Integer.class || idType == int.class) {
			// The value passes through its string form and a long. For example, Long 42 becomes
			// "42", then 42L, then 42. A long outside the int range is truncated by intValue, and
			// a non-numeric string throws NumberFormatException.
			MappingUtils.invokeMethod(bean, this.getSetMethod(), Long.valueOf(String.valueOf(value)).intValue());
		} else if (idType == Long.class || idType == long.class) {
			MappingUtils.invokeMethod(bean, this.getSetMethod(), Long.valueOf(String.valueOf(value)));
		}
	}

}
