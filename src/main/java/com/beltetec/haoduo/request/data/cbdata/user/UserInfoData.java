package com.beltetec.haoduo.request.data.cbdata.user;

import java.io.Serializable;

public class UserInfoData implements Serializable {
}
