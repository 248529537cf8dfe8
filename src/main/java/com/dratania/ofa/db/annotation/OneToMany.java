package com.dratania.ofa.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义以一对多关系
 * 映射java类属性和数据库表关系的字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OneToMany {
	
	/**
	 * 描述对应表字段对应外键表中的字段名
	 */
	String mappedBy() default "";
	
	/**
	 * 是否延迟加载
	 */
	boolean lazy() default true;
	
}
