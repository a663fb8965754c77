package com.ixrara.ugo

/**
 * Helper class <br>
 * @param connector specifies connector name i.e. Firebase
 */
data class ConnectorType(val connector: String)
