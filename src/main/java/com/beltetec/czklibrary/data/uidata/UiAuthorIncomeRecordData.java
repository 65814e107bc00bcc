package com.beltetec.czklibrary.data.uidata;

/**
 * @desc 收益记录
 */

public class UiAuthorIncomeRecordData {

}
