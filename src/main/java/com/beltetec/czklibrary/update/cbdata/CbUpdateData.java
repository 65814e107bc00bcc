/*
 * Empty data type with no fields or methods.
 */
package com.beltetec.czklibrary.update.cbdata;

public class CbUpdateData {
}
