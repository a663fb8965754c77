package com.ixrara.ugo

/**
 * Ugo event abstract class
 */
abstract class UgoEvent {


    /**
     * Event name to send with the connectors events
     */
    var eventName: String? = null
        /**
         * Only subclasses can assign these fields. Each stays null until a subclass sets it.
         */
        protected set

    /**
     * Optional parameters map to send with the event.<br>
     */
    var param: HashMap<String, Any>? = null
        protected set

    /**
     * Optional set of connector types for this event.<br>
     */
    var connectorTypeSet: HashSet<ConnectorType>? = null
        protected set
}
