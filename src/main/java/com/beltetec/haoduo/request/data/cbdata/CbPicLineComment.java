package com.beltetec.haoduo.request.data.cbdata;

/**
 * 段评
 */

public class CbPicLineComment {
}
