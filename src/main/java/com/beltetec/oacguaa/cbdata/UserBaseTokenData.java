/*
 * Serializable type with no fields or methods of its own.
 */
package com.beltetec.oacguaa.cbdata;

import java.io.Serializable;

public class UserBaseTokenData implements Serializable {
}
