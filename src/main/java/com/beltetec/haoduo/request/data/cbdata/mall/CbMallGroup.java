package com.beltetec.haoduo.request.data.cbdata.mall;

import java.io.Serializable;

public class CbMallGroup implements Serializable {
}
