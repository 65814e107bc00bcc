/*
 * Holds the agreement page URL: the static CDN base plus "/agreement.html".
 */
package com.beltetec.config;

import com.beltetec.haoduo.request.data.cbdata.config.CbCdnConfig;

public interface AgreementConfig {

    String agreementUrl = CbCdnConfig.getStaticCdn() + "/agreement.html";

}
