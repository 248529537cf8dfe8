/*
 * Caches one TableInfo per entity class, keyed by class name, and builds it on the first request.
 * Both static methods are synchronized on the class, so access to the cache happens one call at a
 * time. The lookup by table name scans only descriptions already built through the class lookup
 * and returns null when none matches.
 */
package com.dratania.ofa.db.mapping;

import com.dratania.ofa.db.exception.DranezaDbException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 映射关系描叙 *
 */
public class Mapping {

	protected static final Map<String, TableInfo> entityCacheMap = new HashMap<String, TableInfo>();

	/**
	 * 封装表信息 *
	 */
	@SuppressWarnings("rawtypes")
	public static synchronized TableInfo getTableInfo(Class<?> entityClass) {
		if (entityClass == null) {
			throw new DranezaDbException("实体信息获取失败: 不能为null");
		}
		TableInfo tableInfo = entityCacheMap.get(entityClass.getName());
		if (tableInfo == null) {
			tableInfo = TableInfo.build(entityClass);
			entityCacheMap.put(entityClass.getName(), tableInfo);
		}
		return tableInfo;
	}

	public static synchronized TableInfo getTableInfo(String tableName) {
		Iterator<TableInfo> iterator = entityCacheMap.values().iterator();
		TableInfo tableInfo = null;
		while (iterator.hasNext()) {
			tableInfo = iterator.next();
			if (tableInfo.getTableName().equals(tableName)) {
				return tableInfo;
			}
		}
		return null;
	}
}
