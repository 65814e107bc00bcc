/*
 * Receives the loaded professional values, a later updated list, or the error from loading them.
 */
package com.beltetec.presenter;

import com.beltetec.haoduo.request.data.cbentity.CbProfessionalValue;

import java.util.List;

public interface ProfessionalValueView {

    void onValuesLoaded(List<CbProfessionalValue> items);

    void onValuesError(Throwable throwable);

    void onValuesUpdated(List<CbProfessionalValue> items);
}
