package com.beltetec.haoduo.request.data.cbdata.app;

import java.io.Serializable;

public class DonateItemData implements Serializable {
}
