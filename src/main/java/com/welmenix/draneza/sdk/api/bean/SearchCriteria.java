package com.welmenix.draneza.sdk.api.bean;

/**
 * 
 * @className SearchCriteria
 * @description base of the query request beans
 * 
 */
public class SearchCriteria extends Criteria {

}
