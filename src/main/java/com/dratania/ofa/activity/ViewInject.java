/*
 * Field annotation kept at runtime that carries a view id and the names of the click, long-click,
 * item-click and item-long-click handler methods.
 */
package com.dratania.ofa.activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.FIELD })
public @interface ViewInject {
	// The default id is the FLAG_LOADING value, 0x80000001.
	public int id() default ModeManager.FLAG_LOADING;

	public String click() default "";

	public String longClick() default "";

	public String itemClick() default "";

	public String itemLongClick() default "";
}
