package com.beltetec.haoduo.request.data.cbentity;

import java.io.Serializable;

public class CbTrendData implements Serializable {
}
