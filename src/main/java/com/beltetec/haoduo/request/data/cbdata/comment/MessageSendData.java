package com.beltetec.haoduo.request.data.cbdata.comment;

import java.io.Serializable;

public class MessageSendData implements Serializable {
}
