package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class ReportItemData implements Serializable {
}
