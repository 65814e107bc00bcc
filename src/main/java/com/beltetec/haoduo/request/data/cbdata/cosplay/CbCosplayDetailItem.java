package com.beltetec.haoduo.request.data.cbdata.cosplay;

import java.io.Serializable;

public class CbCosplayDetailItem implements Serializable {
}
