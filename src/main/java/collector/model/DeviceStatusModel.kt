/*
 * Holds a mutable snapshot of battery and screen status in which every field is nullable and
 * starts as null. State and plugged are kept both as text and as an integer. Every field has a
 * setter, but only level, pluggedInt, stateInt and isScreenOn can be read back.
 */
package collector.model

data class DeviceStatusModel(
    private var state: String? = null,
    private var stateInt: Int? = null,
    private var level: Int? = null,
    private var plugged: String? = null,
    private var pluggedInt: Int? = null,
    private var isScreenOn: Boolean? = null,
    private var temperature: Int? = null,
    private var health: String? = null,
) {
    /**
     * Naming state = null leaves every property at its null default.
     */
    constructor() : this(state = null)

    fun getLevel(): Int? {
        return level
    }

    fun getPluggedInt(): Int? {
        return pluggedInt
    }

    fun getStateInt(): Int? {
        return stateInt;
    }

    fun getIsScreenOn(): Boolean? {
        return isScreenOn;
    }

    fun setHealth(health: String?) {
        this.health = health
    }

    fun setLevel(level: Int?) {
        this.level = level
    }

    fun setPlugged(plugged: String?) {
        this.plugged = plugged
    }

    fun setPluggedInt(pluggedInt: Int?) {
        this.pluggedInt = pluggedInt
    }

    fun setIsScreenOn(isScreenOn: Boolean?) {
        this.isScreenOn = isScreenOn
    }

    fun setState(state: String?) {
        this.state = state
    }

    fun setStateInt(stateInt: Int?) {
        this.stateInt = stateInt
    }

    fun setTemperature(temperature: Int?) {
        this.temperature = temperature
    }
}
