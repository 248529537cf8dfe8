/*
 * Describes a many-to-one reference field. It reuses the checks in fillInfo, then replaces the
 * column name with the annotation's mappedBy value or, when that is empty, with the field name
 * plus "_id".
 */
package com.dratania.ofa.db.mapping;

import android.text.TextUtils;

import com.dratania.ofa.db.annotation.ManyToOne;

import java.lang.reflect.Field;

/**
 * 该类实体间关系为多对一 *
 */
public class ManyToOneInfo extends OneToOneInfo {

	public static ManyToOneInfo build(Class<?> clazz, Field field) {
		ManyToOne manyToOne = field.getAnnotation(ManyToOne.class);
		ManyToOneInfo manyToOneInfo = new ManyToOneInfo();
		fillInfo(manyToOneInfo, clazz, field);
		if (TextUtils.isEmpty(manyToOne.mappedBy())) {
			manyToOneInfo.setColumnName(getManyToOneJoinColumnName(field));
		} else {
			manyToOneInfo.setColumnName(manyToOne.mappedBy());
		}
		return manyToOneInfo;
	}
}
