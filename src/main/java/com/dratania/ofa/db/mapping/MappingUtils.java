/*
 * Reflection and type helpers for mapping entity classes to database columns. A static table pairs
 * each primitive with its wrapper in both directions and maps String and the three date classes to
 * themselves. That table decides which field types count as plain columns, whether two types
 * match, and which setter parameter type to try second. Getter and setter lookups, together with
 * invokeMethod, let mapping code read and write entity fields reflectively. convert2selectionArgs
 * turns query parameters into the strings used as selection arguments.
 */
package com.dratania.ofa.db.mapping;

import com.dratania.ofa.db.exception.DranezaDbException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MappingUtils {

    /**
     * Zero or false value keyed by each of the eight primitive classes, filled once in the static
     * block.
     */
    public static final Map<Class<?>, Object> primitiveDefaults = new HashMap<Class<?>, Object>();
    /**
     * Holds primitive-to-wrapper and wrapper-to-primitive pairs, plus self entries for String and
     * the date classes. isSupportType only tests whether a key is present, while supportTypeEquals
     * and getSetMethod use the value as the partner type.
     */
    private static final Map<Class<?>, Class<?>> RELATION_MAP = new HashMap<>();

    static {
        primitiveDefaults.put(long.class, 0L);
        primitiveDefaults.put(int.class, 0);
        primitiveDefaults.put(short.class, (short) 0);
        primitiveDefaults.put(byte.class, (byte) 0);
        primitiveDefaults.put(float.class, 0F);
        primitiveDefaults.put(double.class, 0D);
        primitiveDefaults.put(boolean.class, false);
        primitiveDefaults.put(char.class, (char) 0);

        RELATION_MAP.put(long.class, Long.class);
        RELATION_MAP.put(int.class, Integer.class);
        RELATION_MAP.put(short.class, Short.class);
        RELATION_MAP.put(byte.class, Byte.class);
        RELATION_MAP.put(double.class, Double.class);
        RELATION_MAP.put(float.class, Float.class);
        RELATION_MAP.put(char.class, Character.class);
        RELATION_MAP.put(boolean.class, Boolean.class);

        RELATION_MAP.put(Long.class, long.class);
        RELATION_MAP.put(Integer.class, int.class);
        RELATION_MAP.put(Short.class, short.class);
        RELATION_MAP.put(Byte.class, byte.class);
        RELATION_MAP.put(Double.class, double.class);
        RELATION_MAP.put(Float.class, float.class);
        RELATION_MAP.put(Character.class, char.class);
        RELATION_MAP.put(Boolean.class, boolean.class);

        RELATION_MAP.put(String.class, String.class);
        RELATION_MAP.put(java.util.Date.class, java.util.Date.class);
        RELATION_MAP.put(java.sql.Date.class, java.sql.Date.class);
        RELATION_MAP.put(java.sql.Timestamp.class, java.sql.Timestamp.class);
    }

    /**
     * Unlike isSupportType, String and enums are excluded here. Any class whose isPrimitive is
     * true passes, as do the eight wrappers and the three exact date classes.
     */
    public static boolean isBasicOrWrapperType(Class<?> type) {
        if (type.isPrimitive() || Integer.class.equals(type)
                || Long.class.equals(type) || Short.class.equals(type)
                || Byte.class.equals(type) || Float.class.equals(type)
                || Double.class.equals(type)
                || Boolean.class.equals(type)
                || Character.class.equals(type)
                || isDateType(type)) {
            return true;
        }
        return false;
    }

    /**
     * Only int and long qualify, boxed or not; short or String keys return false.
     */
    public static boolean isPrimaryKeyType(Class<?> type) {
        if (int.class.equals(type) || Integer.class.equals(type)
                || long.class.equals(type) || Long.class.equals(type)) {
            return true;
        }
        return false;
    }

    //内部支持的类型
    public static boolean isSupportType(Class<?> type) {
        // Keys are exact classes, so a Date subclass other than java.sql.Date and Timestamp is
        // rejected, as are Object and Number.
        if (RELATION_MAP.get(type) != null) {
            return true;
        }
        if (type.isEnum()) {
            return true;
        }
        return false;
    }

    public static boolean isDateType(Class<?> type) {
        if (Date.class.equals(type) || java.sql.Date.class.equals(type)
                || Timestamp.class.equals(type)) {
            return true;
        }
        return false;
    }

    public static boolean isSupportCollectionType(Class<?> type) {
        // Only exact matches count, so TreeSet or a custom Set implementation returns false.
        if (Set.class.equals(type) || HashSet.class.equals(type)
                || LinkedHashSet.class.equals(type)) {
            return true;
        }
        return false;
    }

    //检测俩个类型是否为同一类型
    public static boolean supportTypeEquals(Class<?> type1, Class<?> type2) {
        // Identical non-null types match directly. Otherwise the map supplies type1's partner, so
        // (int, Integer) and (Long, long) both give true, while (int, Long) gives false.
        boolean result = type1 != null && (type1 == type2);
        if (!result) {
            result = RELATION_MAP.get(type1) == type2;//以type1为基检测,type1可能为原始类型或者包装类型，type2为相互对应的另一个类型
        }
        return result;
    }

    public static Method getMethod(Class<?> entity, String methodName, Class<?> parameterTypes) {
        Method method = null;
        try {
            // Class.getMethod sees only public methods, including inherited ones. A missing method
            // yields null instead of an exception.
            method = entity.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            //ignore
        }
        return method;
    }

    public static Method getGetMethod(Class<?> entity, Field field) {
        String prefix = "get";
        // Only the first character is upper-cased: a field named userName gives getUserName and
        // isUserName.
        String capitalizedName = field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);

        String methodNmae = prefix + capitalizedName;
        // This lookup by the bare field name stays as the result only when getX fails and, for
        // boolean fields, isX fails too.
        Method getMethod = getMethod(entity, field.getName(), null);
        try {
            getMethod = entity.getMethod(methodNmae);
        } catch (NoSuchMethodException e) {
            // The is-prefixed form is tried only for boolean and Boolean fields; for any other
            // type, a missing getX leaves the earlier result in place.
            if (field.getType().equals(boolean.class)
                    || field.getType().equals(Boolean.class)) {
                try {
                    getMethod = entity.getMethod("is" + capitalizedName);
                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return getMethod;
    }

    public static Method getSetMethod(Class<?> entity, Field field) {
        // First tries setX with the field's exact declared type.
        Method setMethod = getMethod(entity, "set" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1), field.getType());
        if (setMethod == null) { //存在多种类型对象 根据字段类型获取到另一个实际允许配对类型检测
            // For an int field age this next tries setAge(Integer), and for an Integer field
            // setAge(int). String and date fields map to themselves, so for them the retry repeats
            // the same lookup.
            Class<?> paramType = RELATION_MAP.get(field.getType());
            if (paramType != null) {
                setMethod = getMethod(entity, "set" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1), paramType);
            }
        }
        return setMethod;
    }

    public static String[] convert2selectionArgs(Object... params) {
        // A null array gives null, not an empty array.
        if (params == null) {
            return null;
        }

        String[] selectionArgs = new String[params.length];
        for (int i = 0; i < params.length; i++) {
            // Each element's runtime class must pass isSupportType, so boxed numbers, String,
            // enums and the three date classes are accepted. Any other type aborts the whole
            // conversion.
            if (!isSupportType(params[i].getClass())) {
                throw new IllegalArgumentException("不支持的类型 " + params[i].getClass().getName());
            } else {
                // This also covers java.sql.Date and Timestamp, since both extend Date; a Date
                // 1500 ms after the epoch becomes "1500".
                if (Date.class.isInstance(params[i])) {
                    selectionArgs[i] = new StringBuilder().append(((Date) params[i]).getTime()).toString();//时间戳
                } else {
                    // Enums become their toString text, and booleans become "true" or "false".
                    selectionArgs[i] = String.valueOf(params[i]);
                }

            }
        }
        return selectionArgs;
    }

    //检测主键字段值是否为空
    public static boolean isEmptyPrimaryKeyValue(Object idValue) {
        // Null, Integer 0 and Long 0 count as empty. Any other value, including Short 0 or a
        // String, is treated as a key that is set.
        if (idValue == null) {
            return true;
        }
        if (Integer.class.equals(idValue.getClass()) || int.class.equals(idValue.getClass())) {
            boolean eq = ((Integer) idValue) == 0;
            if (eq) {
                return true;
            }
        }
        if (Long.class.equals(idValue.getClass()) || long.class.equals(idValue.getClass())) {
            long id = ((Long) idValue).longValue();
            if (id == 0 || id == 0L) {
                return true;
            }
        }
        return false;
    }
    //检测实体的主键字段值是否为空
    public static boolean isEmptyPrimaryKeyValueByEntity(Object entity) {
        if (entity == null) {
            return true;
        }
        // Reads the id through the getter recorded in the entity class's TableInfo from Mapping,
        // then applies the same zero-or-null rule.
        TableInfo table = Mapping.getTableInfo(entity.getClass());
        IdInfo idInfo = table.getIdInfo();
        Method getIdMethod = idInfo.getGetMethod();
        Object idValue = MappingUtils.invokeGetMethod(entity, getIdMethod);
        return isEmptyPrimaryKeyValue(idValue);
    }
    public static Object invokeMethod(Object obj, Method method, Object... param) {
        Object result = null;
        // A null target or method skips the call and returns null. That lets chained getters, as
        // in OneToOneInfo.getColumnValue, pass through a missing related object.
        if (obj != null && method != null) {
            try {
                result = method.invoke(obj, param);
            } catch (Exception e) {
                // Any reflective failure, including an exception thrown by the invoked method
                // itself, is rethrown as DranezaDbException with the caught exception as its
                // cause.
                throw (DranezaDbException) new DranezaDbException("调用方法 " + method.getName() + " 失败").initCause(e);
            }
        }
        return result;
    }

    public static Object invokeGetMethod(Object obj, Method method) {
        // Method.invoke treats the null array as no arguments, so the method must take none.
        return invokeMethod(obj, method, (Object[]) null);
    }
}
