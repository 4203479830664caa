package com.ixravel.splash

import android.content.Intent
import android.os.Bundle
import app.api.ApiCallback
import app.api.ApiClient
import app.cache.AppCache
import app.config.ApiConfig
import app.extraction.GsonProvider
import app.logging.Logger
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.ixravel.solosdk.api.models.objects.Application
import com.ixravel.solosdk.api.models.objects.Concept
import org.json.JSONException
import org.json.JSONObject

/**
 * The launcher, and the screen the app restarts through: loads the concept with its application
 * config and popup, and the translations into AppCache, then opens MainActivity.
 */
class SplashActivity : BaseActivity() {

    private val cache = AppCache.getInstance()
    private val client = ApiClient.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadConcept()
    }

    /**
     * The concept of the concept key setting ([ApiConfig.DEFAULT_CONCEPT_KEY] until another is
     * chosen), with its application config included. A failure here or later opens MainActivity
     * with what AppCache held from the last start.
     */
    private fun loadConcept() {
        if (cache.conceptKey.isEmpty()) {
            cache.setConceptKey(ApiConfig.DEFAULT_CONCEPT_KEY)
        }
        client.enqueue(client.service.getConcept(cache.conceptKey, "application,popup"), object : ApiCallback {
            override fun onSuccess(result: Any) {
                try {
                    val response = JSONObject(result.toString())
                    val gson = GsonProvider.getGson()
                    val concept = response.getJSONObject("data").getJSONObject("attributes")
                    cache.setConcept(gson.fromJson(concept.toString(), Concept::class.java))
                    val application = gson.fromJson(
                        (included(response, "applications") ?: throw JSONException("No application")).toString(), Application::class.java
                    )
                    // The concept's popup, if it has one, shows on home and the menu until dismissed.
                    cache.savePopup(included(response, "popups"))
                    cache.setApplication(application)
                    cache.setColorMain(application.attributes.settings.colorMain)
                    loadTranslations()
                } catch (e: JSONException) {
                    onError(e)
                }
            }

            override fun onError(error: Any) {
                Logger.logError(error)
                openMain()
            }
        })
    }

    /** The first resource of the given type in the answer's "included"; null when there is none. */
    private fun included(response: JSONObject, type: String): JSONObject? {
        val included = response.optJSONArray("included") ?: return null
        for (i in 0 until included.length()) {
            if (included.getJSONObject(i).optString("type") == type) return included.getJSONObject(i)
        }
        return null
    }

    private fun loadTranslations() {
        client.enqueue(client.service.getTranslations(), object : ApiCallback {
            override fun onSuccess(result: Any) {
                val translations = JSONObject(result.toString()).optJSONObject("data")
                if (translations != null) {
                    cache.setTranslations(translations.toString())
                }
                openMain()
            }

            override fun onError(error: Any) {
                Logger.logError(error)
                openMain()
            }
        })
    }

    /** Opens MainActivity with the link (data URI and extras) this start came with, if any. */
    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java).setData(intent.data).putExtras(intent))
        finish()
    }
}
