package com.beltetec.haoduo.request.data.cbdata.mall;

import java.io.Serializable;

public class CbMallItem implements Serializable {
}
