package com.ixrara.ugo.example

import com.ixrara.ugo.Ugo
import com.ixrara.ugo.UgoConnector
import com.ixrara.ugo.UgoEvent
import com.ixrara.ugo.UgoProperty
import com.ixrara.ugo.util.UgoBaseSingleton

/**
 * Example caller of Ugo, kept out of the library's jar. Run it with
 * `mvn -B -q test-compile exec:java`.
 */
class ConsoleConnector private constructor(private val tag: String) : UgoConnector<String>() {

    /**
     * Holds the one ConsoleConnector; the first tag given builds it.
     */
    companion object : UgoBaseSingleton<ConsoleConnector, String>(::ConsoleConnector)

    override fun acceptEvent(event: UgoEvent): Boolean = !event.eventName.isNullOrEmpty()

    override fun transformEvent(event: UgoEvent): String =
        "event ${event.eventName}" + (event.param?.let { " $it" } ?: "")

    override fun postEvent(transformedEvent: String) {
        println("[$tag] $transformedEvent")
    }

    override fun acceptProperty(property: UgoProperty): Boolean = property.key != null

    override fun transformProperty(property: UgoProperty): String =
        "property ${property.key} = ${property.value}"

    override fun setProperty(transformedProperty: String) {
        println("[$tag] $transformedProperty")
    }

    override fun logMessage(tag: String, logMessage: String) {
        println("$tag: $logMessage")
    }
}

/**
 * An event with a name and, optionally, parameters.
 */
class ExampleEvent(name: String, params: HashMap<String, Any>? = null) : UgoEvent() {
    init {
        eventName = name
        param = params
    }
}

/**
 * A user property [key - value] pair.
 */
class ExampleProperty(key: String, value: Any) : UgoProperty() {
    init {
        this.key = key
        this.value = value
    }
}

fun main() {
    Ugo.addConnector(ConsoleConnector.getInstance("console"))
    Ugo.trackEvent(ExampleEvent("app_open"))
    Ugo.trackEvent(ExampleEvent("purchase", hashMapOf("item" to "book", "price" to 12)))
    // Rejected by acceptEvent: only logged.
    Ugo.trackEvent(ExampleEvent(""))
    Ugo.updateUserProperty(ExampleProperty("plan", "free"))
    Ugo.removeConnector(ConsoleConnector::class.java.canonicalName)
    // No connector is left, so this reaches nobody.
    Ugo.trackEvent(ExampleEvent("app_close"))
}
