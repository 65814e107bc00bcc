package com.beltetec.haoduo.request.data.cbdata.user;

import java.io.Serializable;

public class UserSupportData implements Serializable {
}
