package com.ixrara.ugo

abstract class UgoProperty {

    /**
     * Key of this ugo property [key - value] pair
     */
    var key: String? = null
        /**
         * Key and value stay null until a subclass assigns them.
         */
        protected set

    /**
     * Value of this ugo property [key - value] pair
     *
     */
    var value: Any? = null
        protected set

    /**
     * Optional set of connector types for this property.
     */
    var connectorTypeSet: HashSet<ConnectorType>? = null
        protected set
}
