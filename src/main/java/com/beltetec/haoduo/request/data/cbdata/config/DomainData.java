package com.beltetec.haoduo.request.data.cbdata.config;

import java.io.Serializable;

public class DomainData implements Serializable {
}
