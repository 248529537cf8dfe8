/*
 * Lets a view take the key under which its user actions are recorded.
 */
package com.dratania.ofa.ui.countly;

/**
 * <功能详细描述> 可统计用户行为的控件
 * 
 */
public interface Countable {
	void setCountkey(String countKey);
}
