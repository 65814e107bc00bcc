package com.beltetec.haoduo.request.data.cbdata;

import java.io.Serializable;

public class CbUserMoneyData implements Serializable {
}
