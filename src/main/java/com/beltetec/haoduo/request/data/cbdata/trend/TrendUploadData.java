package com.beltetec.haoduo.request.data.cbdata.trend;

import java.io.Serializable;

public class TrendUploadData implements Serializable {
}
