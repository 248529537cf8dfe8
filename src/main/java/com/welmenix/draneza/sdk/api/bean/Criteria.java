package com.welmenix.draneza.sdk.api.bean;

/**
 * 
 * @className Criteria
 * @description base of every request bean
 * 
 */
public class Criteria {

}
