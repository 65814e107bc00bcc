package com.beltetec.haoduo.request.anli.data;

import java.io.Serializable;

public class CbAnliCommentReply implements Serializable {
}
