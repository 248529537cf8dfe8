package com.dratania.ofa.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义主键
 * <br />最多定义1个@Id
 * <br>注意：目前主键默认为integer primary key
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {

    /**
     * 定义主键在表中对应的字段名
     */
    String name() default "";

}
