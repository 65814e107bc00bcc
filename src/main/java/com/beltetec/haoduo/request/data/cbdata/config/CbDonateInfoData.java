package com.beltetec.haoduo.request.data.cbdata.config;

import java.io.Serializable;

public class CbDonateInfoData implements Serializable {
}
