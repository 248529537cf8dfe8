package com.dratania.ofa.activity;

import java.lang.reflect.Field;

/**
 * Naming rules for view injection. From a field they give the view id name and the names of its
 * click, long-click and item handler methods.
 */
public interface InjectMapping {
	/**
	 * 由field变量名推出其所要设置内容的id
	 * 
	 * @param field
	 * @return
	 */
	public String getIdNameByField(Field field);

	/**
	 * 由field变量和id获取其相应点击方法的名字
	 * 
	 * @param field
	 * @param id
	 * @return
	 */
	public String getClickMethodName(Field field, String id);

	/**
	 * 由field变量和id获取其相应长按方法的名字
	 * 
	 * @param field
	 * @param id
	 * @return
	 */
	public String getLongClickMethodName(Field field, String id);

	/**
	 * 由field变量和id获取其相应Item点击方法的方法名
	 * 
	 * @param field
	 * @param id
	 * @return
	 */
	public String getItemClickMethodName(Field field, String id);

	/**
	 * 由field变量和id获取其相应Item长按方法的方法名
	 * 
	 * @param field
	 * @param id
	 * @return
	 */
	public String getItemLongClickMethodName(Field field, String id);

	
}
