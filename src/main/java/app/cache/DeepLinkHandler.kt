package app.cache

import app.logging.Logger
import app.logging.level.LogLevel
import app.tracking.TrackingState

/**
 * Each handler overwrites the shared TrackingState type and value, so only the most recently
 * handled link is kept.
 */
object DeepLinkHandler {
    fun handleCategoryLink(path: String) {
        // Split always yields at least one element, so last() never throws; a trailing slash gives
        // an empty value, e.g. "c/7/" yields "".
        val parts = path.split("/")
        val value = parts.last()
        
        // Update tracking state
        TrackingState.type = "categories"
        TrackingState.value = value
    }

    fun handleItemLink(path: String) {
        val parts = path.split("/")
        val value = parts.last()
        
        // Update tracking state
        TrackingState.type = "items"
        TrackingState.value = value
    }

    fun handleOrderLink(path: String) {
        val parts = path.split("/")
        val value = parts.last()
        
        // Update tracking state
        TrackingState.type = "order"
        TrackingState.value = value
    }

    fun handlePromoLink(path: String) {
        val parts = path.split("/")
        val value = parts.last()
        
        // Update tracking state
        TrackingState.type = "promos"
        TrackingState.value = value
    }
    
    fun logInfo(info: String) {
        Logger.log("Vigor", info, LogLevel.Info, null)
    }
    
    fun logError(error: String) {
        Logger.error("Vigor", error)
    }
}
