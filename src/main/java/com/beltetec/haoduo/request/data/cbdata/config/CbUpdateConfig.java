package com.beltetec.haoduo.request.data.cbdata.config;

import java.io.Serializable;

public class CbUpdateConfig implements Serializable {
}
