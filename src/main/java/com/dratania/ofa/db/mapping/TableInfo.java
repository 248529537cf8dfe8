/*
 * Per-entity table metadata: the table name, the primary key info, and ordered maps of plain
 * columns, one-to-one columns and many-to-one foreign keys, all keyed by column name. build scans
 * the class's declared fields once and sorts each field into one of these maps or skips it. It
 * rejects unsupported relation annotations. An instance also carries a created flag and a key
 * sequence counter, and it passes itself to BindArgsFactory to produce ContentValues for an
 * entity.
 */
package com.dratania.ofa.db.mapping;

import android.content.ContentValues;
import android.text.TextUtils;

import com.dratania.ofa.db.annotation.Column;
import com.dratania.ofa.db.annotation.Ignore;
import com.dratania.ofa.db.annotation.ManyToMany;
import com.dratania.ofa.db.annotation.ManyToOne;
import com.dratania.ofa.db.annotation.OneToMany;
import com.dratania.ofa.db.annotation.OneToOne;
import com.dratania.ofa.db.annotation.Table;
import com.dratania.ofa.db.engine.BindArgsFactory;
import com.dratania.ofa.db.exception.MappingException;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedHashMap;

public class TableInfo {


    //表名前缀
    private final static String PREFIX = "_";

    /**
     * checkRelationField uses this list to allow a field at most one of these four annotations.
     */
    public static final Class<?>[] relationAnnotations = {OneToOne.class, OneToMany.class, ManyToOne.class, ManyToMany.class};

    private Class<?> entityClass;

    //表名
    private String tableName;

    //是否创建过(Table是否创建过，防重复创建)
    private boolean isCreate;

    //映射的主键信息
    private IdInfo idInfo;

    //字段映射信息
    private LinkedHashMap<String, CommonColumnInfo> commonColumnMap;
    //对外关联映射信息
    private LinkedHashMap<String, OneToOneInfo> oneToOneMap;
    //对内关联映射信息 ,即外键
    private LinkedHashMap<String, ManyToOneInfo> manyToOneMap;

    /**
     * Holds the last value handed out by nextSequence or set directly. It starts at 0, so the
     * first nextSequence call returns 1.
     */
    private long sequence;

    // 原始数据 ContentValues
    public ContentValues getContentValues(Object entity) {
        return BindArgsFactory.produceContentValues(this, entity);
    }

    public ContentValues getCommonColumnContentValues(Object entity) {
        return BindArgsFactory.produceCommonColumnContentValues(this, entity);
    }

    public Collection<CommonColumnInfo> getCommonColumnInfos() {
        return commonColumnMap.values();
    }

    /**
     * Keys come from getColumnName in build, so the argument must be the column name as built.
     */
    public CommonColumnInfo getCommonColumnInfo(String proName) {
        return commonColumnMap.get(proName);
    }

    public int getCommonColumnInfoSize() {
        return this.getCommonColumnInfos().size();
    }


    public Collection<OneToOneInfo> getOneToOneInfos() {
        return oneToOneMap.values();
    }

    public OneToOneInfo getOneToOneInfo(String proName) {
        return oneToOneMap.get(proName);
    }

    public int getOneToOneSize() {
        return this.getOneToOneInfos().size();
    }


    public int getManyToOneSize() {
        return this.getManyToOneInfos().size();
    }

    public Collection<ManyToOneInfo> getManyToOneInfos() {
        return manyToOneMap.values();
    }

    public ManyToOneInfo getManyToOneInfo(String proName) {
        return manyToOneMap.get(proName);
    }


    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }


    public IdInfo getIdInfo() {
        return idInfo;
    }

    public void setIdInfo(IdInfo idInfo) {
        this.idInfo = idInfo;
    }


    public void setColumnMap(LinkedHashMap<String, CommonColumnInfo> columnMap) {
        this.commonColumnMap = columnMap;
    }

    public boolean isCreate() {
        return isCreate;
    }

    public void setCreate(boolean isCreate) {
        this.isCreate = isCreate;
    }

    public Class<?> getEntityClass() {
        return entityClass;
    }

    public void setEntityClass(Class<?> entityClass) {
        this.entityClass = entityClass;
    }

    public String getClassName() {
        return entityClass.getName();
    }

    public void setOneToOneMap(LinkedHashMap<String, OneToOneInfo> oneToOneMap) {
        this.oneToOneMap = oneToOneMap;
    }

    //当前主键序列值
    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    //获取下一个主键序列值
    public synchronized long nextSequence() {
        // The pre-increment runs under the instance lock, so concurrent callers each get a
        // distinct value: starting from 5, two calls return 6 and 7.
        return ++sequence;
    }

    public void setManyToOneMap(LinkedHashMap<String, ManyToOneInfo> manyToOneMap) {
        this.manyToOneMap = manyToOneMap;
    }

    public static String getTableName(Class<?> entity) {

        // A missing Table annotation gives null, which build and checkRelationField treat as "not
        // an entity".
        Table table = entity.getAnnotation(Table.class);
        if (table == null) return null;
        String tableName;
        if (!TextUtils.isEmpty(table.name())) {
            // An explicit name is only trimmed and keeps its case.
            tableName = table.name().trim();//去除首尾空格
        } else {
            // By default the simple class name is lower-cased and prefixed, so
            // com.example.UserInfo becomes _userinfo. A nested class keeps the $ from its binary
            // name, as in _outer$inner.
            tableName = entity.getName();
            int lastPointIndex = tableName.lastIndexOf(".");
            if (lastPointIndex != -1) {
                tableName = tableName.substring(lastPointIndex + 1);
            }
            tableName = PREFIX + tableName.toLowerCase();
        }
        return tableName;
    }

    @Override
    public String toString() {
        return tableName;
    }

    public static TableInfo build(Class<?> entity) {


        String tableName = getTableName(entity);
        if (tableName == null) { // 没有映射实体类
            throw new MappingException("实体信息获取失败: " + entity.getName() + " 不是一个有效的实体类，请检查实体类上是否配置了Table注解");
        }

        TableInfo entityInfo = new TableInfo();
        entityInfo.setTableName(tableName);
        entityInfo.setEntityClass(entity);

        // The id field is resolved first so the loop below can skip it.
        IdInfo idInfo = IdInfo.build(entity);

        LinkedHashMap<String, CommonColumnInfo> columnInfoMap = new LinkedHashMap<>();
        LinkedHashMap<String, OneToOneInfo> oneToOneMap = new LinkedHashMap<>();
        LinkedHashMap<String, ManyToOneInfo> manyToOneMap = new LinkedHashMap<>();


        boolean isSupportType = false;
        // getDeclaredFields excludes inherited fields, so superclass fields are not mapped.
        Field[] columnFields = entity.getDeclaredFields();
        for (Field field : columnFields) {
            field.setAccessible(true);

            if (field.getAnnotation(Ignore.class) != null || field.equals(idInfo.getField())) {
                continue;
            }
            Column columnAnno = field.getAnnotation(Column.class);
            // A field without Column is mapped implicitly when its type is supported. Otherwise
            // only a relation annotation puts it in the table, and any other field is skipped.
            if (columnAnno == null) {
                isSupportType = MappingUtils.isSupportType(field.getType());
                if (!isSupportType) { // 关联的实体类字段
                    if (field.getAnnotation(OneToOne.class) != null) {

                        // Validation runs before building, so a field carrying both OneToOne and
                        // ManyToOne fails here instead of being mapped as one-to-one.
                        checkRelationField(entity, field);
                        OneToOneInfo oneToOneInfo = OneToOneInfo.build(entity, field);
                        oneToOneMap.put(oneToOneInfo.getColumnName(), oneToOneInfo);
                        continue;

                    } else if (field.getAnnotation(OneToMany.class) != null) {

                        // OneToMany and ManyToMany fields abort the whole build with a
                        // RuntimeException, not a MappingException.
                        throw new java.lang.RuntimeException("暂不支持此标签，敬请期待!");

                    } else if (field.getAnnotation(ManyToOne.class) != null) {

                        checkRelationField(entity, field);
                        ManyToOneInfo manyToOneInfo = ManyToOneInfo.build(entity, field);
                        manyToOneMap.put(manyToOneInfo.getColumnName(), manyToOneInfo);
                        continue;

                    } else if (field.getAnnotation(ManyToMany.class) != null) {

                        throw new java.lang.RuntimeException("暂不支持此标签，敬请期待!");

                    } else { //过滤非db映射字段
                        continue;
                    }
                }
            }

            // Supported types reach this point with or without Column. A Column on an unsupported
            // type also reaches it and is rejected here instead of being skipped.
            if (columnAnno != null && !MappingUtils.isSupportType(field.getType())) {
                throw new MappingException("实体类 [" + entity.getName() + "]的字段" + field.getName() + " 非法的注解配置: " + columnAnno.getClass().getName());
            }

            CommonColumnInfo column = CommonColumnInfo.build(entity, field, columnAnno);
            // When two fields resolve to the same column name, one entry remains: the later field
            // replaces the earlier one but keeps the earlier insertion position.
            columnInfoMap.put(column.getColumnName(), column);
        }


        // The maps are attached only after the loop, so an exception thrown during the scan never
        // returns a partly filled TableInfo.
        entityInfo.setIdInfo(idInfo);
        entityInfo.setColumnMap(columnInfoMap);
        entityInfo.setOneToOneMap(oneToOneMap);//oneToOne
        entityInfo.setManyToOneMap(manyToOneMap);
        return entityInfo;
    }

    private static void checkRelationField(Class<?> entity, Field field) {
        // The related field's own class must carry Table, or the relation has no table to point
        // at.
        if (getTableName(field.getType()) == null) { // 关联的实体类字段 没有映射实体类
            throw new MappingException("拥有关联的字段[ " + field.getName() + "]对应的实体信息获取失败: " + entity.getName());
        }

        //此处注意再做一个验证，检测当前字段至多只能包含一个关联关系
        int annoCount = 0;
        // The count is checked inside the loop, so the exception fires at the second relation
        // annotation found.
        for (Class clazz : relationAnnotations) {
            if (field.getAnnotation(clazz) != null) {
                annoCount++;
            }
            if (annoCount > 1) {
                throw new MappingException("无法确定的关系字段，存在多个关系  class : " + entity.getName() + " field: " + field.getName());
            }
        }

    }

}
