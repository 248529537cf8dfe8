/*
 * Column metadata for a one-to-one field. Its stored value is the related entity's primary key,
 * and the column is named by mappedBy or by a default join-column name.
 */
package com.dratania.ofa.db.mapping;

import android.text.TextUtils;

import com.dratania.ofa.db.annotation.OneToOne;

import java.lang.reflect.Field;

public class OneToOneInfo extends BaseColumnInfo {

    public Class<?> getTargetEntity() {
        return getFieldType();
    }

    @Override
    public String getColumnValue(Object entity) {
        // Uses the id info from the target's TableInfo when there is one, and otherwise builds
        // IdInfo from the class. A null related object or an id of 0 or null yields null, while an
        // id of 42L yields "42".
        Class<?> targetEntity = this.getTargetEntity();
        TableInfo table = Mapping.getTableInfo(targetEntity);
        IdInfo idInfo = null;
        if (table != null) {
            idInfo = table.getIdInfo();
        }
        if (idInfo == null) {
            idInfo = IdInfo.build(this.getTargetEntity());
        }
        Object targetEntityValue = MappingUtils.invokeGetMethod(entity, getGetMethod());
        Object targetIdValue = MappingUtils.invokeGetMethod(targetEntityValue, idInfo.getGetMethod());
        return MappingUtils.isEmptyPrimaryKeyValue(targetIdValue) ? null : String.valueOf(targetIdValue);
    }

    //根据实体类字段信息构建一对一映射信息
    public static OneToOneInfo build(Class<?> entity, Field field) {
        OneToOne oneToOne = field.getAnnotation(OneToOne.class);

        TableInfo.getTableName(entity);
        OneToOneInfo oneToOneColumnInfo = new OneToOneInfo();
        BaseColumnInfo.fillInfo(oneToOneColumnInfo, entity, field);
        // An empty mappedBy falls back to the name from getOneToOneJoinColumnName.
        if (TextUtils.isEmpty(oneToOne.mappedBy())) {//外键名
            oneToOneColumnInfo.setColumnName(getOneToOneJoinColumnName(field));
        } else {
            oneToOneColumnInfo.setColumnName(oneToOne.mappedBy());
        }

        return oneToOneColumnInfo;
    }
}
