/*
 * Declares a class with no fields or methods, so every instance carries no data.
 */
package com.beltetec.czklibrary.data.config;

public class CbMainCatalogData {
}
