package com.welmenix.draneza.sdk.api.bean.cftproduct;

import com.welmenix.draneza.sdk.api.bean.SearchCriteria;

/**
 * 
 * @ClassName CustomRiskCriteria
 * @Description 理财产品风险登记
 */
public class CustomRiskCriteria extends SearchCriteria {

}
