/*
 * Builds ContentValues from an entity for writing a row. produceContentValues adds the id only
 * when it is set, then the plain columns taken from produceCommonColumnContentValues, then the
 * one-to-one and many-to-one columns. Column names and values all come from the mappings held by
 * the TableInfo.
 */
package com.dratania.ofa.db.engine;

import android.content.ContentValues;

import com.dratania.ofa.db.exception.DranezaDbException;
import com.dratania.ofa.db.mapping.CommonColumnInfo;
import com.dratania.ofa.db.mapping.IdInfo;
import com.dratania.ofa.db.mapping.ManyToOneInfo;
import com.dratania.ofa.db.mapping.OneToOneInfo;
import com.dratania.ofa.db.mapping.TableInfo;

/**
 * 
 * ContentValues创建工厂
 */
public class BindArgsFactory {
	
    /**
     * 根据实体生成包含主键、普通列和外键列的contentValues
     */
	public static ContentValues produceContentValues(TableInfo tableInfo,Object entity){
		if(entity!=null){
			// The exact class must match, so an instance of a subclass is rejected as well; a null
			// entity skips this check.
			if(!tableInfo.getEntityClass().equals(entity.getClass())){
				throw new DranezaDbException("期待的实体类型"+tableInfo.getEntityClass().getName()+" 给的实体类型:"+entity.getClass());
			}
		}
		ContentValues contentValues = new ContentValues();
		//id
		IdInfo idInfo = tableInfo.getIdInfo();
		//判断主键是否有值,有值才插进去
		Object idColumnValue = idInfo.getColumnValue(entity);
		// Leaving out a null id lets SQLite assign the key itself for an integer primary key
		// column on insert.
		if (idColumnValue!=null){
			contentValues.put(idInfo.getColumnName(), idInfo.getColumnValue(entity));
		}
		//列字段
		contentValues.putAll(BindArgsFactory.produceCommonColumnContentValues(tableInfo, entity));
		
		
		for(OneToOneInfo oneToOneInfo : tableInfo.getOneToOneInfos()){
			oneToOneInfo.getColumnValue(entity);
			//保存和外键关联的实体引用在另一张表里的主键
			contentValues.put(oneToOneInfo.getColumnName(), oneToOneInfo.getColumnValue(entity));
		}
		
		for(ManyToOneInfo manyToOneInfo : tableInfo.getManyToOneInfos()){
			manyToOneInfo.getColumnValue(entity);
			//保存和外键关联的实体引用在另一张表里的主键
			contentValues.put(manyToOneInfo.getColumnName(), manyToOneInfo.getColumnValue(entity));
		}
		
		return contentValues;
	}
	
	/**
	 * 获取不包含外键字段的contentValues
	 * @param tableInfo
	 * @param entity
	 */
	public static ContentValues produceCommonColumnContentValues(TableInfo tableInfo,Object entity){
		ContentValues contentValues = new ContentValues();
		// The id is not included either, so the keys are exactly the columns that produceUpdateSql
		// lists in its set clause.
		for(CommonColumnInfo commonColumnInfo : tableInfo.getCommonColumnInfos()){
			commonColumnInfo.getColumnValue(entity);
			contentValues.put(commonColumnInfo.getColumnName(), commonColumnInfo.getColumnValue(entity));
		}
		return contentValues;
	}
}
