package com.beltetec.haoduo.request.data.cbdata.tag;

import java.io.Serializable;

public class TagSimpleSendData implements Serializable {
}
