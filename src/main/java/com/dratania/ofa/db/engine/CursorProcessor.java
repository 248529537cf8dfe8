/*
 * Turns the current row of a Cursor into an entity by reflection. convert2Bean creates the
 * instance and hands it to fillEntity, which first sets the id and plain columns through
 * setIdAndCommonFieldValue. It then resolves one-to-one and many-to-one columns by querying the
 * referenced table and filling those entities recursively. processColumn reads one column as the
 * Java type of the target field, and callSetter checks the value against the setter's parameter
 * before invoking it. A map passed down the recursion, keyed by class name and id, lets each
 * referenced entity be built once per converted row, while toArray and toMap read the current row
 * without any mapping.
 */
package com.dratania.ofa.db.engine;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.dratania.ofa.db.DranezaDb;
import com.dratania.ofa.db.exception.DranezaDbException;
import com.dratania.ofa.db.mapping.CommonColumnInfo;
import com.dratania.ofa.db.mapping.Mapping;
import com.dratania.ofa.db.mapping.MappingUtils;
import com.dratania.ofa.db.mapping.OneToOneInfo;
import com.dratania.ofa.db.mapping.TableInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 将Cursor转化成 Bean的逻辑
 */
public class CursorProcessor {

    /**
     * 将Cursor转化成 Bean的方法入口
     */
    public static <T> T convert2Bean(Class<T> clz, TableInfo tableInfo,
                                     Cursor cursor, DranezaDb db) {
        // The class needs a no-argument constructor reachable through Class.newInstance, and the
        // cursor must already be on the row to read, since nothing here moves it. The cache map is
        // new for each call, so instances are shared only inside this one row's object graph,
        // never across rows.
        T bean = newInstance(clz); // 创建实例，new instance
        // KEY = 类名_id , VALUE = T
        Map<String, Object> entityInstanceMap = new HashMap<String, Object>();
        // 实体，对应一个Cursor对象。
        fillEntity(entityInstanceMap, bean, cursor, db);
        return bean;
    }

    /**
     * 根据实体的类型和主键值生成缓存键
     *
     * @param entity
     */
    public static String generateEntityInstanceKey(Object entity) {
        // The id is read through the mapped getter, so the key matches the one fillEntity stores
        // for the same entity.
        TableInfo entityTableInfo = Mapping.getTableInfo(entity.getClass());
        Object idValue = MappingUtils.invokeGetMethod(entity,
                entityTableInfo.getIdInfo().getGetMethod());
        return generateEntityInstanceKey(entity.getClass(), idValue);
    }

    /**
     * 根据类的类型和id进行缓存
     *
     * @param type
     * @param id
     */
    public static String generateEntityInstanceKey(Class<?> type, Object id) {
        // Example: a com.example.User with id 5 gives "com.example.User_5", and a null id gives
        // "com.example.User_null".
        return new StringBuilder(type.getName()).append("_").append(id)
                .toString();
    }

    /**
     * 填充实体,包括一对一，多对一
     *
     * @param entityInstanceMap
     *            实体缓存Map
     * @param entity
     *            传入的实体
     * @param cursor
     * @param db
     */
    public static void fillEntity(Map<String, Object> entityInstanceMap,
                                  Object entity, Cursor cursor, DranezaDb db) {
        TableInfo tableInfo = Mapping.getTableInfo(entity.getClass());

        // =====这里主要处理非外键的字段=====
        setIdAndCommonFieldValue(entity, cursor);

        // 处理缓存
        String key = generateEntityInstanceKey(entity.getClass(),
                MappingUtils.invokeGetMethod(entity, tableInfo.getIdInfo()
                        .getGetMethod()));
        // The entity is cached before its references are resolved. A chain that leads back to it,
        // such as A 1 to B 2 to A 1, then finds "A_1" in the map and reuses that instance instead
        // of querying and recursing again.
        entityInstanceMap.put(key, entity);

        // Every column of the row is checked. One-to-one mappings are looked up first, and
        // many-to-one only when none matches. Columns with neither mapping are skipped here,
        // because setIdAndCommonFieldValue has already handled them.
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String columnName = cursor.getColumnName(i); // 列名
            OneToOneInfo fieldInfo = tableInfo.getOneToOneInfo(columnName);

            if (fieldInfo == null) {
                fieldInfo = tableInfo.getManyToOneInfo(columnName);
            }

            if (fieldInfo != null) {
                TableInfo foreignTableInfo = Mapping.getTableInfo(fieldInfo
                        .getFieldType());
                // The column holds the referenced row's key, parsed with the type of the
                // referenced entity's id field; a null or blank column gives null and the field is
                // left unset.
                Object id = processColumn(cursor, i, foreignTableInfo
                        .getIdInfo().getFieldType());
                if (id != null) { // 有值的时候才需要进道去查询

                    // 从缓存中取
                    Object value = entityInstanceMap.get(generateEntityInstanceKey(
                            fieldInfo.getFieldType(), id));
                    if (value == null) { // 缓存中没数据,再查询。
                        String sql = "select * from " + foreignTableInfo.getTableName()
                                + " where id = " + id;
                        // Only the log line has the id written into the text; the query below
                        // binds it as a parameter.
                        Log.d("SmartyDb", sql);

                        // The referenced table is searched by a column named id.
                        sql = "select * from " + foreignTableInfo.getTableName()
                                + " where id = ?";
                        Cursor currentCursor = db.rawQuery(sql,
                                new String[] { String.valueOf(id) });
                        Object currentEntity;

                        // Only the first matching row is used. The new instance is attached to the
                        // parent before it is filled, and because it is the same object, the
                        // values filled in afterwards show through the parent.
                        if (currentCursor != null && currentCursor.moveToNext()) {
                            currentEntity = newInstance(fieldInfo.getFieldType());
                            callSetter(entity, fieldInfo.getSetMethod(), currentEntity);
                        } else {
                            // With no matching row the field stays unset and the loop moves on to
                            // the next column; the cursor is closed here because the continue
                            // skips the close below.
                            if (currentCursor != null) {
                                currentCursor.close();
                            }
                            continue;
                        }
                        // Recursion fills the referenced entity from its own cursor with the same
                        // cache, so deeper references are resolved as well.
                        fillEntity(entityInstanceMap, currentEntity,
                                currentCursor, db);
                        if (currentCursor != null) {
                            currentCursor.close();
                        }
                    } else { // 缓存中有数据
                        callSetter(entity, fieldInfo.getSetMethod(), value);
                    }
                }
            }
        }
    }

    /**
     * 为传入实体设置主键和普通列值
     *
     * @param entity
     * @param cursor
     */
    public static void setIdAndCommonFieldValue(Object entity, Cursor cursor) {
        TableInfo tableInfo = Mapping.getTableInfo(entity.getClass());
        Class<?> fieldType = tableInfo.getIdInfo().getFieldType();
        // The id is found by the column name from the id mapping, whatever its position in the
        // row.
        Object value = processColumn(cursor, cursor.getColumnIndex(tableInfo
                .getIdInfo().getColumnName()), fieldType);
        Method method = tableInfo.getIdInfo().getSetMethod();
        // Passing null to a primitive parameter would make Method.invoke throw, so an empty column
        // becomes the type's default from primitiveDefaults instead.
        if (value == null && fieldType.isPrimitive()) {
            value = MappingUtils.primitiveDefaults.get(fieldType);
        }
        callSetter(entity, method, value);

        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String columnName = cursor.getColumnName(i); // 列名
            CommonColumnInfo fieldInfo = tableInfo
                    .getCommonColumnInfo(columnName);
            // Only columns with a plain-column mapping are set here; foreign key columns are left
            // to fillEntity and unknown columns are ignored.
            if (fieldInfo != null) { // 非使用外键字段
                fieldType = fieldInfo.getFieldType();
                method = fieldInfo.getSetMethod();
                value = processColumn(cursor, i, fieldInfo.getFieldType());
                if (value == null && fieldType.isPrimitive()) {
                    value = MappingUtils.primitiveDefaults.get(fieldType);
                }
                callSetter(entity, method, value);
            }
        }
    }

    /**
     * 处理Cursor的当前行中指定列的数据
     *
     * @param cursor
     * @param index
     * @param objClz
     */
    public static Object processColumn(Cursor cursor, int index, Class<?> objClz)
            throws DranezaDbException {
        Object obj = null;
        // The column is first read as text, so SQL NULL and blank or whitespace-only text give
        // null for every target type.
        String value = cursor.getString(index);
        if (value == null || "".equals(value.trim())) {
            return obj;
        }
        // 根据具体类型取结果
        if (objClz.equals(String.class)) {
            obj = cursor.getString(index);
        } else if (objClz.equals(int.class) || objClz.equals(Integer.class)) {
            obj = cursor.getInt(index);
        } else if (objClz.equals(boolean.class) || objClz.equals(Boolean.class)) {
            // Boolean.valueOf gives true only for the text "true", ignoring case; any other text
            // gives false.
            obj = Boolean.valueOf(cursor.getString(index));
        } else if (objClz.equals(long.class) || objClz.equals(Long.class)) {
            obj = cursor.getLong(index);
        } else if (objClz.equals(double.class) || objClz.equals(Double.class)) {
            obj = cursor.getDouble(index);
        } else if (objClz.equals(float.class) || objClz.equals(Float.class)) {
            obj = cursor.getFloat(index);
        } else if (objClz.equals(short.class) || objClz.equals(Short.class)) {
            obj = cursor.getShort(index);
        } else if (objClz.equals(byte.class) || objClz.equals(Byte.class)) {
            // The value is parsed from text, so it must lie in the byte range -128 to 127 or
            // Byte.valueOf throws NumberFormatException.
            obj = Byte.valueOf(cursor.getString(index));
        } else if (objClz.equals(char.class) || objClz.equals(Character.class)) {
            String v = cursor.getString(index);
            if (v != null) {
                // Only the first character of the text is kept; blank text never gets here because
                // of the check above.
                obj = cursor.getString(index).toCharArray()[0];
            }
        } else if (Date.class.equals(objClz)) {
            // Date values are stored as milliseconds since the epoch, held as an integer.
            obj = new Date(cursor.getLong(index));
        } else if (java.sql.Date.class.equals(objClz)) {
            obj = new java.sql.Date(cursor.getLong(index));
        } else if (Timestamp.class.equals(objClz)) {
            obj = new Timestamp(cursor.getLong(index));
        } else if (objClz.isEnum()) {
            String enumStr = cursor.getString(index);
            if (!TextUtils.isEmpty(enumStr)) {
                Class clazz = objClz;
                // The raw Class lets Enum.valueOf take a type known only at runtime. The text must
                // equal a constant's name exactly, or valueOf throws IllegalArgumentException.
                obj = Enum.valueOf(clazz, enumStr);
            }
        }
        // Types not listed above give null, and the setter then receives that null.
        return obj;
    }

    /**
     * 通过反射方法赋值
     *
     * @param receiver
     * @param setter
     * @param value
     * @throws DranezaDbException
     */
    private static void callSetter(Object receiver, Method setter, Object value)
            throws DranezaDbException {
        // Without a setter the value is dropped with no error.
        if (setter == null)
            return;

        // Only the first parameter is checked, so setters are expected to take exactly one
        // argument.
        Class[] parameterTypes = setter.getParameterTypes();
        try {
            // The check turns a type mismatch into a DranezaDbException that names the setter;
            // exceptions thrown by invoke are wrapped the same way below.
            if (isCompatibleType(value, parameterTypes[0])) {
                setter.invoke(receiver, value);
            } else {
                throw new DranezaDbException("Cannot set value on "
                        + setter.getName() + ": incompatible types.");
            }
        } catch (IllegalArgumentException iae) {
            throw new DranezaDbException("Cannot set value on " + setter.getName()
                    + ": " + iae.getMessage());
        } catch (IllegalAccessException iae) {
            throw new DranezaDbException("Cannot set value on " + setter.getName()
                    + ": " + iae.getMessage());
        } catch (InvocationTargetException ite) {
            throw new DranezaDbException("Cannot set value on " + setter.getName()
                    + ": " + ite.getMessage());
        }
    }

    /**
     * 判断赋值类型是否兼容
     *
     * @param value
     * @param type
     */
    private static boolean isCompatibleType(Object value, Class<?> type) {
        // Class.isInstance is always false for primitive classes, so each primitive parameter type
        // is matched to its wrapper explicitly; null passes here for any type.
        return (value == null
                || type.isInstance(value)
                || type.equals(int.class) && Integer.class.isInstance(value)
                || type.equals(long.class) && Long.class.isInstance(value)
                || type.equals(double.class) && Double.class.isInstance(value)
                || type.equals(float.class) && Float.class.isInstance(value)
                || type.equals(short.class) && Short.class.isInstance(value)
                || type.equals(byte.class) && Byte.class.isInstance(value)
                || type.equals(char.class) && Character.class
                .isInstance(value)
                || type.equals(boolean.class) && Boolean.class
                .isInstance(value)
                || type.equals(Date.class) && Date.class.isInstance(value)
                || type.equals(java.sql.Date.class)
                && java.sql.Date.class.isInstance(value) || type
                .equals(Timestamp.class)
                && Timestamp.class.isInstance(value));
    }

    /**
     * 根据反射创建实例
     *
     * @param <T>
     * @param clazz
     * @throws DranezaDbException
     */
    public static <T> T newInstance(Class<T> clazz) throws DranezaDbException {
        try {
            // This needs an accessible no-argument constructor, and both kinds of failure become a
            // DranezaDbException that names the class.
            return clazz.newInstance();
        } catch (InstantiationException ie) {
            throw new DranezaDbException("不能创建 " + clazz.getName() + ": "
                    + ie.getMessage());
        } catch (IllegalAccessException iae) {
            throw new DranezaDbException("不能创建  " + clazz.getName() + ": "
                    + iae.getMessage());
        }
    }

    /**
     * cursor 转化成String 数组
     * @param cursor
     */
    public static String[] toArray(Cursor cursor) {
        // Values come in column order from the current row, each read as text; the cursor is not
        // moved.
        String[] arr = new String[cursor.getColumnCount()] ;

        for (int i = 0; i < arr.length; i++) {
            arr[i] = cursor.getString(i);
        }
        return arr ;
    }
    /**
     * cursor 转化成Map
     * @param cursor
     */
    public static Map<String, String> toMap(Cursor cursor)  {
        Map<String, String> map = new HashMap<String, String>();
        for(int i = 0; i < cursor.getColumnCount(); i++){
            // If two columns share a name, the later one overwrites the earlier in the map.
            map.put(cursor.getColumnName(i), cursor.getString(i));
        }
        return map;
    }
}
