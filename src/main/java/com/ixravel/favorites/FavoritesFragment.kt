/*
 * Shows the user's favorites and a search box over them, as the view side of a presenter pair.
 * onCreate builds FavoritesPresenterImpl, and onViewCreated starts it and asks it to load
 * favorites. The presenter then answers through refreshFavorites, showFavorites, showError and the
 * other FavoritesView callbacks. The adapter is built on the presenter and is never handed a list
 * here, so the callbacks only switch views on or off and call notifyDataSetChanged. A shimmer and
 * a click-absorbing blocker cover the screen until the first refreshFavorites.
 */
package com.ixravel.favorites

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.tracking.TrackingState
import com.ixravel.base.BaseFragment
import butterknife.OnClick
import app.cache.AppCache
import app.cache.FeatureFlags
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.ixravel.solosdk.api.models.objects.Favorite
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.vigor.android.R
import databinding.FragmentFavoritesBinding
import favoritelist.FavoritesAdapter
import favoritelist.FavoritesEditorActionListener
import favoritelist.FavoritesPresenter
import favoritelist.FavoritesPresenterImpl
import favoritelist.FavoritesView
import java.util.ArrayList
import java.util.HashMap

class FavoritesFragment : BaseFragment(), FavoritesView {

    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentFavoritesBinding
    /**
     * Assigned in onCreate. setPresenter can replace it later.
     */
    lateinit var favoritesPresenter: FavoritesPresenter

    /**
     * Created in setupViews. The refresh callbacks dereference it with !!, so they need setupViews
     * to have run first.
     */
    var adapter: FavoritesAdapter? = null

    override fun setupTranslations() {
        with((binding)) {
            // Uses translate with no fallback, unlike the two lines below, which supply English
            // defaults.
            emptyText.setText(AppCache.getInstance().translate("no_favorites_available"))
            search.hint = AppCache.getInstance().translateOrDefault("search_through_your_favorites", "Search through your favorites")
            emptyDesc.text = AppCache.getInstance().translateOrDefault("no_item_found_description", "Sorry, we were unable to find something that matches your search.")
        }

    }

    override fun resetMainActivity() {
        try {
            // Only reads MainActivity.instance. Any exception from that access is printed and then
            // swallowed.
            MainActivity.instance
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun setupFonts() {

    }

    override fun setCartExpiry() {

    }

    override fun navigateToMenuItem(categoryId: String, menuItemId: String) {
        (activity as BaseActivity?)?.dismissDialogs()
        val navController = findNavController()
        val currentFragment = navController.currentDestination
        // This is null when the current destination has no such action, for example after the user
        // has already left favorites. In that case the let below is skipped and the tap does
        // nothing.
        val action = currentFragment?.getAction(R.id.action_favorites_to_menu_item)

        action?.let {
            val destinationId = it.destinationId
            // the graph that holds the current destination
            val currentNavGraph = currentFragment as? NavGraph ?: currentFragment?.parent

            // Navigates only when the action has a real target id and that id exists in the graph,
            // so navigate is not called with an unknown destination.
            if (destinationId != 0 && currentNavGraph?.findNode(destinationId) != null) {
                navController.navigate(
                    R.id.action_favorites_to_menu_item,
                    Bundle().apply {
                        putString("menu_category_id", categoryId)
                        putString("menu_item_id", menuItemId)
                        putInt("cart_menu_item_position", -1)
                    },
                    null
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so it exists before onViewCreated calls start and loadFavorites on it.
        favoritesPresenter = FavoritesPresenterImpl(this)
    }

    override fun setPresenter(presenter: FavoritesPresenter) {
        favoritesPresenter = presenter
    }

    override fun showLoadingDialog() {
        (activity as BaseActivity?)?.showLoadingDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_favorites, container, false)

        binding = FragmentFavoritesBinding.bind(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        favoritesPresenter.start()
        // The customer id is forced with !!, so a customer whose id is null crashes the screen
        // here.
        logEvent("MyFavoritesView", hashMapOf<String, String>("User ID" to FeatureFlags.instance.getCustomer().id!!), "", 0.0)

        // Both stay visible until refreshFavorites hides them.
        binding.shimmer.visibility = View.VISIBLE
        binding.blocker.visibility = View.VISIBLE
        favoritesPresenter.loadFavorites(1)
    }

    override fun setupViews() {
        // set menu icon click
        if (activity is MainActivity) {
            (activity as? MainActivity)?.setMenuClickListener(NavigateUpListener())
        }

        adapter = FavoritesAdapter(favoritesPresenter)

        with(binding) {
            recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recycler.adapter = adapter

            search.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable) {
                    // An empty query leaves search mode and redraws the presenter's full list
                    // through refreshFavorites. Any other text is passed to the presenter's
                    // search.
                    if (editable.toString().isEmpty()) {
                        favoritesPresenter.setSearching(false)
                        refreshFavorites(favoritesPresenter.getFavorites())
                    } else {
                        favoritesPresenter.searchFavorites(editable.toString())
                    }
                }

            })

            // Keyboard editor actions on the search box are handled by
            // FavoritesEditorActionListener, which receives this fragment.
            search.setOnEditorActionListener(FavoritesEditorActionListener(this@FavoritesFragment))
        }
    }

    // region listener functions
    @OnClick
    fun blocker() {
        // do nothing, just blocks interaction
    }
    // endregion

    // callbacks
    // region refresh callbacks
    override fun showFavorites(favorites: ArrayList<Favorite>) {
        // An empty result also shows emptyDesc, the "nothing matches your search" text.
        // refreshFavorites hides that text, so a plain empty list shows only emptyLayout.
        if (favorites.size == 0) {
            binding.emptyDesc.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
        } else {
            // This sets searching to true, while refreshFavorites sets it to false, so the flag
            // follows whichever of the two callbacks drew last.
            favoritesPresenter.setSearching(true)
            adapter!!.notifyDataSetChanged()
            binding.emptyLayout.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
        }
    }

    override fun refreshFavorites(favorites: ArrayList<Favorite>) {
        (activity as BaseActivity?)?.dismissDialogs()
        favoritesPresenter.setSearching(false)
        binding.shimmer.visibility = View.GONE
        binding.blocker.visibility = View.GONE
        binding.emptyDesc.visibility = View.GONE
        adapter!!.notifyDataSetChanged()
        // For example, with 3 favorites the recycler shows. With 0, emptyLayout shows with
        // emptyDesc still hidden.
        if (favorites.size > 0) {
            binding.emptyLayout.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
        } else {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
        }
    }
    // endregion

    override fun showError(error: String) {
        activity?.let {
            val baseActivity = it as BaseActivity
            // The work is posted to the UI thread, so this can be called from any thread. isAdded
            // is checked inside the posted block because the fragment may have detached before it
            // runs.
            baseActivity.runOnUiThread {
                baseActivity.dismissDialogs()
                if (isAdded) {
                    Toast.makeText(baseActivity, error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun showMessage(message: String) {
        activity?.let {
            val baseActivity = it as BaseActivity
            baseActivity.runOnUiThread {
                baseActivity.dismissDialogs()
                if (isAdded) {
                    Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun logAddToCartEvent() {
        activity?.let {
            // Logs only when TrackingState.addToCartParams is non-null; that bundle becomes the
            // event's parameters.
            TrackingState.addToCartParams?.apply {
                FirebaseAnalytics.getInstance(it).logEvent("add_to_cart_event", this)
            }
        }
    }

    override fun onMenuItemImageClicked(menuItem: MenuItem, view: ImageView) {
        activity?.let {
            // This cast throws ClassCastException if the fragment is hosted by any activity other
            // than MainActivity.
            val mainActivity = it as MainActivity
            mainActivity.dismissDialogs()
            it.runOnUiThread {
                // The badge is refreshed from AppCache's count, so the count there must already
                // include the item just added.
                mainActivity.updateCartBadge(AppCache.getInstance().getCartItemCount())

                // Get instance of Vibrator from current Context
                val v = mainActivity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

                // API 26 and newer use VibrationEffect for a 500 ms pulse. Older devices fall back
                // to the deprecated call with 100 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    v.vibrate(100)
                }


                Toast.makeText(mainActivity, AppCache.getInstance().translate("favorite_added_to_cart"), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun translate(key: String): String? {
        return AppCache.getInstance().translate(key)
    }

    override fun logEvent(eventName: String?, data: HashMap<String, String>?, description: String?, metric: Double) {
        (activity as BaseActivity?)?.logEventAttributesMetric(eventName, data, description, metric)
    }

    inner class NavigateUpListener : View.OnClickListener {
        override fun onClick(view: View?) {
            // setupViews installs this as MainActivity's menu button action, so that button leaves
            // favorites by navigating up.
            findNavController().navigateUp()
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
