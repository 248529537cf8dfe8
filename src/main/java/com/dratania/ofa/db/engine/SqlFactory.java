/*
 * Builds SQLite statement strings from a table mapping: create table, insert, update, delete,
 * select by id and maximum id. The insert, update, delete and select statements use ?
 * placeholders, so callers must bind arguments in the same order as the columns are listed here.
 */
package com.dratania.ofa.db.engine;

import com.dratania.ofa.db.mapping.CommonColumnInfo;
import com.dratania.ofa.db.mapping.IdInfo;
import com.dratania.ofa.db.mapping.ManyToOneInfo;
import com.dratania.ofa.db.mapping.OneToOneInfo;
import com.dratania.ofa.db.mapping.TableInfo;

/**
 * 
 * SQL语句创建工厂
 */
public class SqlFactory {
	
    /**
     * 根据实体创建数据库表时的SQL语句
     */
	public static String produceCreateTableSql(TableInfo tableInfo){
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("create table if not exists "+tableInfo.getTableName()+"(");
		
		IdInfo idInfo = tableInfo.getIdInfo();
		// The id is always declared integer primary key, whatever the field type; the other
		// columns get no declared type.
		sb.append(idInfo.getColumnName()+" integer primary key ,");
		
		for(CommonColumnInfo commonColumnInfo : tableInfo.getCommonColumnInfos()){
			sb.append(commonColumnInfo.getColumnName());
			
			// 唯一性
			if (commonColumnInfo.isUnique()) {
				sb.append(" unique");
			}
			// 不可空
			if (!commonColumnInfo.isNullable()) {
				sb.append(" not null");
			}

			sb.append(",");
		}
		
		for(OneToOneInfo oneToOneInfo : tableInfo.getOneToOneInfos()){
			sb.append(oneToOneInfo.getColumnName());
			sb.append(",");
		}
		
		for(ManyToOneInfo manyToOneInfo : tableInfo.getManyToOneInfos()){
			sb.append(manyToOneInfo.getColumnName());
			sb.append(",");
		}
		
		// The id entry makes sure there is a trailing comma to remove. Example: id, name unique
		// and age not null give "create table if not exists user(id integer primary key ,name
		// unique,age not null)".
		sb.deleteCharAt(sb.length()-1);
		
		sb.append(")");
		
		return sb.toString();
	}
	
	/**
	 * 根据实体保存记录时的SQL语句
	 */
	public static String produceInsertSql(TableInfo tableInfo){
		StringBuffer sb = new StringBuffer();
		sb.append("insert into "+tableInfo.getTableName()+"(");
		sb.append(tableInfo.getIdInfo().getColumnName()+",");
		
		for(CommonColumnInfo commonColumnInfo : tableInfo.getCommonColumnInfos()){
			sb.append(commonColumnInfo.getColumnName()+",");
		}
		
		for(OneToOneInfo  oneToOneInfo : tableInfo.getOneToOneInfos()){
			sb.append(oneToOneInfo.getColumnName()+",");
		}
		sb.deleteCharAt(sb.length()-1);
		sb.append(") values (");

        // 将占位符 ，进行拼接
		sb.append("?,");
		// There is one placeholder for the id plus one for each plain and one-to-one column. With
		// two plain columns and one one-to-one column, the statement lists four columns and
		// "?,?,?,?". Many-to-one columns are not listed.
		for (int i = 0; i < tableInfo.getCommonColumnInfoSize() + tableInfo.getOneToOneSize(); i++) {
			sb.append("?,");
		}
		sb.deleteCharAt(sb.length()-1);
		sb.append(")");
		
		return sb.toString();
	}

	/**
	 * 根据实体主键更新数据库中该记录的SQL语句
	 * @param tableInfo
	 */
	public static String produceUpdateSql(TableInfo tableInfo) {
		StringBuffer sb = new StringBuffer();
		sb.append("update "+tableInfo.getTableName()+" set ");

        // Only plain columns are set. Their values are bound in mapping order, followed by the id
        // for the where clause.
        for(CommonColumnInfo commonColumnInfo : tableInfo.getCommonColumnInfos()){
			sb.append(commonColumnInfo.getColumnName()+"=?,");
		}
		sb.deleteCharAt(sb.length()-1);
		sb.append(" where ");
		sb.append(tableInfo.getIdInfo().getColumnName());
		sb.append("=?");
		return sb.toString();
	}
	
	/**
	 * 根据实体主键删除数据库中对应记录的SQL语句
	 */
	public static String produceDeleteSql(TableInfo tableInfo) {
		String sql="delete from "+tableInfo.getTableName()+ " where "+tableInfo.getIdInfo().getColumnName()+"=?";
		return sql;
	}
	
	/**
	 * 根据实体主键查询数据库对应的数据记录的SQL语句
	 */
	public static String produceSelectAllCloumnSql(TableInfo tableInfo) {
		String sql="select * from "+tableInfo.getTableName()+ " where "+tableInfo.getIdInfo().getColumnName()+"=?";
		return sql;
	}

    /**
     * 查询表中最大主键值的SQL语句
     * @param tableInfo
     */
    public static String produceQueryMaxSequeceSql(TableInfo tableInfo) {
        // The result is a single row with a single column; on an empty table SQL max gives NULL.
        String sql = "select max(" + tableInfo.getIdInfo().getColumnName()
                + ") from " + tableInfo.getTableName();
        return sql;
    }
}
