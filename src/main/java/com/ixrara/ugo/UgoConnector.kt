package com.ixrara.ugo

/** Ugo Connectors.
 *
 * Main abstract class to extend new Connector from.
 * Call Ugo.addConnector in order for this connector to get triggered when explicitly triggering event
 *
 * @param <E> Connector Event.
 *
 */
abstract class UgoConnector<E> {

    /**
     * Events that acceptEvent rejects are only logged. transformEvent and postEvent are not called
     * for them.
     */
    internal fun trackEvent(event: UgoEvent) {
        if (acceptEvent(event)) {
            // This connector's event filtering happens only in acceptEvent; connectorTypeSet on
            // the event is not checked here.
            val transformedEvent = transformEvent(event)
            postEvent(transformedEvent)
        } else {
            logMessage(
                this::class.java.canonicalName,
                "trackEvent() ::: Could not accept this event : ${event.eventName} check acceptEvent(), conditions."
            )
        }

    }

    /**
     * Allows for disapproving special events or even model as accepted event
     *
     * @param event Ugo base event
     * @return True if event accepted and false otherwise.
     */
    protected abstract fun acceptEvent(event: UgoEvent): Boolean

    /**
     * Transform Ugo base event into specific connector event.
     *
     * @param event Base event.
     * @return Transformed connector event.
     */
    protected abstract fun transformEvent(event: UgoEvent): E

    /**
     * Posts connected specific event.
     * Connector specific transaction. i.e. Call another sdk with this connector event.
     *
     * @param transformedEvent Transformed connector specific event.
     */
    protected abstract fun postEvent(transformedEvent: E)

    /**
     * Allows for disapproving special properties or even model as accepted property<br>
     *
     * @param property Ugo base Property Pair.
     * @return True if property is accepted otherwise false.
     */
    protected abstract fun acceptProperty(property: UgoProperty): Boolean

    /**
     * Transform Ugo base user property into specific connector property.<br>
     *
     * @param property Ugo base Property Pair by Ugo.
     * @return transformed connector specific property Pair.
     */
    protected abstract fun transformProperty(property: UgoProperty): E

    /**
     * Sets connected specific property.<br>
     * Connector specific transaction. i.e. Call another sdk with this connector event or set the property locally.
     *
     * @param transformedProperty Transformed connector specific property.
     */
    protected abstract fun setProperty(transformedProperty: E)


    /**
     * Mirrors trackEvent. Properties and events share the type E, so transformProperty must return
     * what setProperty accepts.
     */
    internal fun updateProperty(property: UgoProperty) {
        if (acceptProperty(property)) {
            val transformedProperty = transformProperty(property)
            setProperty(transformedProperty)
        } else {
            // An unset key prints as "null" in this message.
            logMessage(
                this::class.java.canonicalName,
                "updateProperty ::: Could not update this property : ${property.key} check acceptProperty(), conditions."
            )
        }
    }

    /**
     * Simple log message callback.
     *
     * @param tag Log tag.
     * @param logMessage Log message if needed.
     */
    protected abstract fun logMessage(tag: String, logMessage: String)

    /**
     * Cleaning resources, remove reference from listeners etc
     */
    open fun cleanResources() {
        // The default only logs. Overrides should call super to keep this log.
        logMessage("UgoConnector", " cleanResources() ::: called for $this")
    }

}
