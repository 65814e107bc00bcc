package com.beltetec.haoduo.request.data.cbdata.mall;

import java.io.Serializable;

public class CbMallRecommendItem implements Serializable {
}
