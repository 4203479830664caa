package app.cache

import app.logging.Logger
import app.logging.level.LogLevel
import app.tracking.TrackingState

/**
 * Each handler overwrites the shared TrackingState deep link and its id, so only the most recently
 * handled link is kept.
 */
object DeepLinkHandler {
    fun handleCategoryLink(path: String) {
        // Split always yields at least one element, so last() never throws; a trailing slash gives
        // an empty value, e.g. "c/7/" yields "".
        val parts = path.split("/")
        val value = parts.last()
        
        // Update tracking state
        TrackingState.deepLink = "categories"
        TrackingState.deepLinkId = value
    }

    fun handleItemLink(path: String) {
        val parts = path.split("/")
        val value = parts.last()
        
        // Update tracking state
        TrackingState.deepLink = "items"
        TrackingState.deepLinkId = value
    }

    fun handleOrderLink(path: String) {
        val parts = path.split("/")
        val value = parts.last()
        
        // Update tracking state
        TrackingState.deepLink = "order"
        TrackingState.deepLinkId = value
    }

    fun handlePromoLink(path: String) {
        val parts = path.split("/")
        val value = parts.last()
        
        // Update tracking state
        TrackingState.deepLink = "promos"
        TrackingState.deepLinkId = value
    }
    
    @JvmStatic
    fun logInfo(info: String) {
        Logger.log("Vigor", info, LogLevel.Info, null)
    }
    
    @JvmStatic
    fun logError(error: String) {
        Logger.logError(error)
    }
}
