package com.beltetec.haoduo.request.data.cbdata.message;

import java.io.Serializable;

public class CbMessageData implements Serializable {
}
