package com.dratania.ofa.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义映射java属性和数据库表普通列的字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	/**
	 * 描述属性对应的列名
	 */
	String name() default "";

	/**
	 * 是否唯一
	 */
	boolean unique() default false;

	/**
	 * 是否可以为空
	 */
	boolean nullable() default true;
}
