package com.beltetec.czklibrary.data.cbentity;

/**
 * @desc 奖励数据
 */

public class CbChapterRewardData {

}
