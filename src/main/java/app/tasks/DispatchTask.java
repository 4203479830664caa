/*
 * Runs one of several deferred actions chosen by an integer type, and each action unpacks three
 * untyped arguments captured at construction. Type 0 executes a query and then notifies the
 * adapter's delegate; type 1 writes a batch of mutations locally, records a completion source for
 * it and flushes to the remote side; type 2 wraps a trace in a metric envelope and dispatches it.
 * Type 3 fills a menu item screen's views, types 4 to 7 navigate from a menu screen to an item
 * screen, and any other type opens an item on a listing screen. The task holds no mutable state of
 * its own; all effects go through the objects passed in.
 */
package app.tasks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixravel.base.BaseActivity;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.newmenu.views.NewMenuFragment;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;
import com.ixravel.newmenu.views.PopularNowFragment;
import com.ixravel.solosdk.api.models.objects.Allergen;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.vigor.android.R;

import app.extraction.LanguageBinding;

import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.listing.ListingScreen;

import app.sync.SyncClient;
import app.sync.SyncCoordinator;

import com.google.android.gms.tasks.TaskCompletionSource;
import app.binding.MenuItemBinding;
import app.cache.AppCache;
import app.cache.AppSettings;
import app.checks.Checks;
import app.cache.AppCache;
import app.local.LocalWriteStore;
import app.local.LocalWriteTask;
import app.local.WriteResult;
import app.menu.item.ImageVisibilityListener;
import app.menu.item.MenuItemImageLoadListenerAlt;
import app.metrics.MetricEnvelope;
import app.metrics.ProcessState;
import app.metrics.TraceRecord;
import app.perf.MetricDispatcher;
import app.perflog.PerfLogger;
import app.sqlite.SqlQuery;
import app.time.Moment;
import app.writes.WriteOp;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Each call to run repeats the full action for its type; nothing records that the task has already
 * run.
 */
public final class DispatchTask implements Runnable {

    /**
     * Argument roles and runtime types depend on type: for example, type 0 expects a
     * DatabaseQueryAdapter, a SqlQuery and a NoOpQueryCallback in that order. Run casts them
     * without checking, so a wrong combination fails with ClassCastException when run, not when
     * built.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * Selects the branch in run: values 0 to 7 have their own cases, and every other value,
     * negative ones included, takes the default listing branch.
     */
    public final int type;

    /**
     * Stores the arguments without checks, so nulls and type mismatches surface only inside run.
     */
    public DispatchTask(Object firstArg, Object secondArg, Object thirdArg, int type) {
        this.type = type;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // All three arguments pass Checks.checkParameter before use, and the adapter
                // supplies the delegate that is told about the query.
                final DatabaseQueryAdapter cursor = (DatabaseQueryAdapter) firstArg;
                final SqlQuery queryMethod = (SqlQuery) secondArg;
                final NoOpQueryCallback enabled = (NoOpQueryCallback) thirdArg;
                Checks.checkParameter(cursor, "this$0");
                Checks.checkParameter(queryMethod, "$query");
                Checks.checkParameter(enabled, "$queryInterceptorProgram");
                final DatabaseHost.Delegate database = cursor.database;
                // Execution comes first and the notification second, so the delegate hears of the
                // query only after execute returns normally; an exception from execute skips the
                // notification.
                queryMethod.execute();
                database.notifyQuery();
                return;
            }
            case 1: {
                // The arguments are the sync client whose coordinator owns the local store, the
                // list of WriteOp mutations, and the completion source kept for this batch.
                final SyncClient document = (SyncClient) firstArg;
                final List list = (List) secondArg;
                final TaskCompletionSource onFailure = (TaskCompletionSource) thirdArg;
                final SyncCoordinator coordinator = document.syncCoordinator;
                // Runs before any write, so if it throws, nothing is stored or registered.
                coordinator.verifyCaller("writeMutations");
                final LocalWriteStore store = coordinator.writeStore;
                Objects.requireNonNull(store);
                // One timestamp, taken before the transaction, is shared by the whole batch.
                final Moment now = Moment.now();
                // Keys are gathered into a set, so two operations on the same key add it once; an
                // empty list gives an empty set and still runs the transaction.
                final HashSet set = new HashSet();
                final Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    set.add(((WriteOp) iterator.next()).key);
                }
                // The local write runs as one persistence transaction over the key set, the full
                // mutation list and the timestamp. Its result supplies both the new batch id and
                // the changes to publish.
                final WriteResult result = (WriteResult) store.persistence.runInTransaction("Locally write mutations", new LocalWriteTask(store, set, list, now));
                final int batchId = result.batchId;
                // Pending completion sources are grouped by current user, then keyed by batch id.
                // The inner map is created on the first write for a user and reused by later
                // batches.
                Map map = (Map) coordinator.pendingCallbacks.get(coordinator.currentUser);
                if (map == null) {
                    map = new HashMap();
                    coordinator.pendingCallbacks.put(coordinator.currentUser, map);
                }
                // Registering before the flush means the source is already stored when the remote
                // side is asked to send; a repeated batch id would replace the earlier source.
                map.put(batchId, onFailure);
                // Observers are told of the local changes before the remote flush starts.
                coordinator.publishChanges(result.changes, null);
                coordinator.remote.flush();
                return;
            }
            case 2: {
                // The arguments are the dispatcher, the trace to send, and the process state
                // passed along with it.
                final MetricDispatcher abtMonitor2 = (MetricDispatcher) firstArg;
                final TraceRecord listener = (TraceRecord) secondArg;
                final ProcessState request2 = (ProcessState) thirdArg;
                final PerfLogger logger = MetricDispatcher.LOGGER;
                Objects.requireNonNull(abtMonitor2);
                final MetricEnvelope.Builder request = MetricEnvelope.newBuilder();
                // copyOnWrite comes first so that the trace is set on the builder's own instance.
                request.copyOnWrite();
                MetricEnvelope.setTrace(request.instance, listener);
                // The builder itself, not a built envelope, is handed to dispatch together with
                // the process state.
                abtMonitor2.dispatch(request, request2);
                return;
            }
            case 3: {
                // Fills the item screen from menuItem and loads images through baseActivity. The
                // binding is re-read before each view access, and an unset binding throws through
                // throwUninitializedPropertyAccessException, so this must run only while the
                // fragment's binding is set.
                final MenuItemFragment menuItemFragment = (MenuItemFragment) firstArg;
                final MenuItem menuItem = (MenuItem) secondArg;
                final BaseActivity baseActivity = (BaseActivity) thirdArg;
                final int marker = MenuItemFragment.MARKER;
                Intrinsics.checkNotNullParameter(menuItemFragment, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "$menuItem");
                MenuItemBinding menuItemBinding = menuItemFragment.binding;
                if (menuItemBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The loading indicator is hidden before any field is filled.
                menuItemBinding.loadingView.setVisibility(View.GONE);
                final String notes = menuItem.getAttributes().getNotes();
                Intrinsics.checkNotNullExpressionValue(notes, "menuItem.attributes.notes");
                // Notes are set only when non-empty; an empty string leaves notesText holding
                // whatever text it already had.
                if (notes.length() > 0) {
                    menuItemBinding = menuItemFragment.binding;
                    if (menuItemBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    menuItemBinding.notesText.setText(menuItem.getAttributes().getNotes());
                }
                // Edit mode is cleared each time an item is shown.
                menuItemFragment.isEditMode = false;
                final String image = menuItem.getAttributes().getImage();
                String imageUrl;
                // The fallback image is used when image is null, empty, or the text null in any
                // letter case. Otherwise the lowercased value is searched for default-image.png: a
                // path ending in Default-Image.PNG lowercases to a match and is replaced by the
                // fallback, while one ending in burger.jpg is kept as given, with its original
                // case.
                if (image != null && !StringsKt.equals(image, "null", true) && image.length() != 0) {
                    final Locale default1 = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(default1, "getDefault()");
                    final String lowerCase = image.toLowerCase(default1);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                    imageUrl = image;
                    if (StringsKt.contains(lowerCase, "default-image.png", false)) {
                        imageUrl = "https://cdn.menu-platform.example/system/default-image.png";
                    }
                }
                else {
                    imageUrl = "https://cdn.menu-platform.example/system/default-image.png";
                }
                RequestOptions centerCrop;
                ImageView imageView;
                ImageView.ScaleType scaleType;
                // A case-insensitive match on this one concept key switches both the Glide
                // transform and the view's scale type to center-inside; every other key uses
                // center-crop for both, so the two always agree.
                if (StringsKt.equals(AppCache.getInstance().getConceptKey(), "kExl05bOT4ttFEO2", true)) {
                    centerCrop = RequestOptions.centerInsideTransform();
                    Intrinsics.checkNotNullExpressionValue(centerCrop, "centerInsideTransform()");
                    menuItemBinding = menuItemFragment.binding;
                    if (menuItemBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    imageView = menuItemBinding.itemImage;
                    scaleType = ImageView.ScaleType.CENTER_INSIDE;
                }
                else {
                    centerCrop = RequestOptions.centerCropTransform();
                    Intrinsics.checkNotNullExpressionValue(centerCrop, "centerCropTransform()");
                    menuItemBinding = menuItemFragment.binding;
                    if (menuItemBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    imageView = menuItemBinding.itemImage;
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                }
                imageView.setScaleType(scaleType);
                // The memory cache stays on, DiskCacheStrategy.ALL caches both the downloaded data
                // and the decoded image, and MenuItemImageLoadListenerAlt receives the load result
                // for this fragment.
                final RequestBuilder requestBuilder = ((RequestBuilder) ((RequestBuilder) Glide.with(baseActivity)
                        .load(imageUrl).skipMemoryCache(false)).diskCacheStrategy(DiskCacheStrategy.ALL)).apply(centerCrop).listener(new MenuItemImageLoadListenerAlt(menuItemFragment));
                menuItemBinding = menuItemFragment.binding;
                if (menuItemBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                requestBuilder.into(menuItemBinding.itemImage);
                menuItemBinding = menuItemFragment.binding;
                if (menuItemBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Layout direction is set from settings before any child is added.
                menuItemBinding.allergenLayout.setRtl(AppSettings.getInstance().isRtl());
                menuItemBinding = menuItemFragment.binding;
                if (menuItemBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Old allergen rows are removed first, so running again for the same item or
                // another one does not append duplicates.
                menuItemBinding.allergenLayout.removeAllViews();
                for (final Allergen allergen : menuItem.getAllergens()) {
                    final LayoutInflater inflater = LayoutInflater.from(baseActivity);
                    menuItemBinding = menuItemFragment.binding;
                    if (menuItemBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Inflated with allergenLayout as parent for its layout params but not
                    // attached; the row is added explicitly after its icon and text are filled.
                    final View inflate = inflater.inflate(R.layout.item_allergen, menuItemBinding.allergenLayout, false);
                    final ImageView imageView2 = (ImageView) inflate.findViewById(R.id.icon);
                    final String icon = allergen.getAttributes().getIcon();
                    // Missing, empty, null-text or default-image icons hide the icon view while
                    // the name is still shown; other icons load center-cropped with an
                    // ImageVisibilityListener attached to the icon view.
                    if (icon == null || StringsKt.equals(icon, "null", true) || icon.length() == 0) {
                        imageView2.setVisibility(View.GONE);
                    }
                    else {
                        final Locale default2 = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(default2, "getDefault()");
                        final String lowerCase2 = icon.toLowerCase(default2);
                        Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
                        if (StringsKt.contains(lowerCase2, "default-image.png", false)) {
                            imageView2.setVisibility(View.GONE);
                        }
                        else {
                            ((RequestBuilder) Glide.with(baseActivity).load(icon).apply(RequestOptions.centerCropTransform())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)).listener(new ImageVisibilityListener(imageView2)).into(imageView2);
                        }
                    }
                    final TextView textView = (TextView) inflate.findViewById(R.id.value);
                    // Every allergen name uses the regular typeface from LanguageBinding.
                    textView.setTypeface(LanguageBinding.getRegular());
                    textView.setText(allergen.getAttributes().getName());
                    menuItemBinding = menuItemFragment.binding;
                    if (menuItemBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    menuItemBinding.allergenLayout.addView(inflate);
                }
                menuItemBinding = menuItemFragment.binding;
                if (menuItemBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The name is taken in the language from settings, as the description is below.
                menuItemBinding.nameText.setText(menuItem.getName(AppSettings.getInstance().getLanguage()));
                final String calories = menuItem.getCalories();
                final int calorieCount = menuItem.getCalorieCount();
                // In this labeled block, the string branch breaks out after showing calories, and
                // only when it does not is calorieCount consulted.
                caloriesBlock: {
                    if (calories != null && calories.length() != 0) {
                        // trims characters up to and including the space on both ends
                        int end = calories.length() - 1;
                        int start = 0;
                        boolean startFound = false;
                        while (start <= end) {
                            // Characters with code 32 or below count as blank. The loop first
                            // moves start forward to the first non-blank character, then moves end
                            // back to the last one; an all-blank string ends with start past end
                            // and gives an empty result, which then passes both comparisons and is
                            // displayed.
                            final boolean blank = Intrinsics.compare(calories.charAt(!startFound ? start : end), 32) <= 0;
                            if (!startFound) {
                                if (!blank) {
                                    startFound = true;
                                    continue;
                                }
                                start++;
                                continue;
                            }
                            if (!blank) {
                                break;
                            }
                            end--;
                        }
                        // Trimmed text equal to null, compared case-sensitively, falls through to
                        // calorieCount.
                        if (!Intrinsics.areEqual(calories.subSequence(start, end + 1).toString(), "null")) {
                            // The same trim is repeated, this time for a comparison with 0.
                            int trimEnd = calories.length() - 1;
                            int trimStart = 0;
                            boolean trimStartFound = false;
                            while (trimStart <= trimEnd) {
                                final boolean blank = Intrinsics.compare(calories.charAt(!trimStartFound ? trimStart : trimEnd), 32) <= 0;
                                if (!trimStartFound) {
                                    if (!blank) {
                                        trimStartFound = true;
                                        continue;
                                    }
                                    trimStart++;
                                    continue;
                                }
                                if (!blank) {
                                    break;
                                }
                                trimEnd--;
                            }
                            // For example, " 250 " trims to 250, which is neither null nor 0, so
                            // the label shows the translated calories word, a space and the
                            // untrimmed " 250 ". Likewise " 0 " trims to 0 and falls through to
                            // calorieCount.
                            if (!Intrinsics.areEqual(calories.subSequence(trimStart, trimEnd + 1).toString(), "0")) {
                                menuItemBinding = menuItemFragment.binding;
                                if (menuItemBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                menuItemBinding.caloriesText.setText(AppCache.getInstance().translate("calories") + " " + calories);
                                menuItemBinding = menuItemFragment.binding;
                                if (menuItemBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                menuItemBinding.caloriesText.setVisibility(View.VISIBLE);
                                // Leaves the block so that the calorieCount fallback below is
                                // skipped.
                                break caloriesBlock;
                            }
                        }
                    }
                    menuItemBinding = menuItemFragment.binding;
                    // Reached when calories is null, empty, or trims to null or 0. A count of 0
                    // hides the label; any other count, negative included, follows the translated
                    // word, so 420 gives the word, a space and 420.
                    if (calorieCount == 0) {
                        if (menuItemBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        menuItemBinding.caloriesText.setVisibility(View.GONE);
                    }
                    else {
                        if (menuItemBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        menuItemBinding.caloriesText.setText(AppCache.getInstance().translate("calories") + " " + calorieCount);
                        menuItemBinding = menuItemFragment.binding;
                        if (menuItemBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        menuItemBinding.caloriesText.setVisibility(View.VISIBLE);
                    }
                }
                final String description = menuItem.getDescription(AppSettings.getInstance().getLanguage());
                // The description is shown only when it is non-null, non-empty and not exactly
                // null. Unlike the image check, this comparison is case-sensitive, so NULL is
                // displayed.
                if (description != null && description.length() != 0 && !Intrinsics.areEqual(description, "null")) {
                    menuItemBinding = menuItemFragment.binding;
                    if (menuItemBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    menuItemBinding.descriptionText.setText(description);
                    menuItemBinding = menuItemFragment.binding;
                    if (menuItemBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    menuItemBinding.descriptionText.setVisibility(View.VISIBLE);
                }
                else {
                    menuItemBinding = menuItemFragment.binding;
                    if (menuItemBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    menuItemBinding.descriptionText.setVisibility(View.GONE);
                }
                menuItemBinding = menuItemFragment.binding;
                if (menuItemBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The optional section is hidden on every run, whatever the item holds.
                menuItemBinding.optionalSection.setVisibility(View.GONE);
                return;
            }
            case 4: {
                // The arguments are the fragment to navigate from, then the category id and item
                // id placed in the arguments bundle.
                final NewMenuFragment newMenuFragment = (NewMenuFragment) firstArg;
                final String categoryId = (String) secondArg;
                final String menuItemId = (String) thirdArg;
                final int marker = NewMenuFragment.MARKER;
                Intrinsics.checkNotNullParameter(newMenuFragment, "this$0");
                Intrinsics.checkNotNullParameter(categoryId, "$categoryId");
                Intrinsics.checkNotNullParameter(menuItemId, "$menuItemId");
                final NavController navRouter = NavHostFragment.findNavController(newMenuFragment);
                final NavDestination currentNode = navRouter.getCurrentDestination();
                // Each guard returns silently when there is no current destination, no
                // action_menu_to_item on it, a missing or zero destination id, no graph, or a
                // destination missing from that graph. Together they keep navigate from being
                // called when the action cannot be resolved from where the controller currently
                // is, such as after the screen has already changed.
                if (currentNode == null) {
                    return;
                }
                final NavAction route = currentNode.getAction(R.id.action_menu_to_item);
                if (route == null) {
                    return;
                }
                int destinationId = 0;
                final Integer value = route.getDestinationId();
                if (value != null) {
                    destinationId = value;
                }
                // A destination that is itself a graph is searched directly; otherwise its parent
                // graph is searched.
                final NavGraph group = currentNode instanceof NavGraph ? (NavGraph) currentNode : currentNode.getParent();
                if (destinationId == 0 || group == null) {
                    return;
                }
                if (group.findNode(destinationId) == null) {
                    return;
                }
                final Bundle bundle = new Bundle();
                bundle.putString("menu_category_id", categoryId);
                bundle.putString("menu_item_id", menuItemId);
                // cart_menu_item_position is always -1 here and in cases 5 to 7.
                bundle.putInt("cart_menu_item_position", -1);
                navRouter.navigate(R.id.action_menu_to_item, bundle, null);
                return;
            }
            case 5: {
                // Same guarded navigation as case 4, but starting from the home page and using
                // action_home_to_menu_item.
                final NewMenuHomePageFragment newMenuHomePageFragment = (NewMenuHomePageFragment) firstArg;
                final String categoryId2 = (String) secondArg;
                final String menuItemId2 = (String) thirdArg;
                final int marker = NewMenuHomePageFragment.MARKER;
                Intrinsics.checkNotNullParameter(newMenuHomePageFragment, "this$0");
                Intrinsics.checkNotNullParameter(categoryId2, "$categoryId");
                Intrinsics.checkNotNullParameter(menuItemId2, "$menuItemId");
                final NavController navRouter2 = NavHostFragment.findNavController(newMenuHomePageFragment);
                final NavDestination currentNode2 = navRouter2.getCurrentDestination();
                if (currentNode2 == null) {
                    return;
                }
                final NavAction route2 = currentNode2.getAction(R.id.action_home_to_menu_item);
                if (route2 == null) {
                    return;
                }
                int destinationId2 = 0;
                final Integer value2 = route2.getDestinationId();
                if (value2 != null) {
                    destinationId2 = value2;
                }
                final NavGraph group2 = currentNode2 instanceof NavGraph ? (NavGraph) currentNode2 : currentNode2.getParent();
                if (destinationId2 == 0 || group2 == null) {
                    return;
                }
                if (group2.findNode(destinationId2) == null) {
                    return;
                }
                final Bundle bundle2 = new Bundle();
                bundle2.putString("menu_category_id", categoryId2);
                bundle2.putString("menu_item_id", menuItemId2);
                bundle2.putInt("cart_menu_item_position", -1);
                navRouter2.navigate(R.id.action_home_to_menu_item, bundle2, null);
                return;
            }
            case 6: {
                // Same route as case 5, but the ids come from the category and item objects. They
                // are read and null-checked before the current destination is examined, so a null
                // id throws even when navigation would have been skipped.
                final NewMenuHomePageFragment newMenuHomePageFragment2 = (NewMenuHomePageFragment) firstArg;
                final MenuCategory menuCategory = (MenuCategory) secondArg;
                final MenuItem menuItem2 = (MenuItem) thirdArg;
                final int marker = NewMenuHomePageFragment.MARKER;
                Intrinsics.checkNotNullParameter(newMenuHomePageFragment2, "this$0");
                Intrinsics.checkNotNullParameter(menuCategory, "$menuCategory");
                Intrinsics.checkNotNullParameter(menuItem2, "$menuItem");
                final NavController navRouter3 = NavHostFragment.findNavController(newMenuHomePageFragment2);
                final String catId = menuCategory.getId();
                Intrinsics.checkNotNullExpressionValue(catId, "menuCategory.id");
                final String id = menuItem2.getId();
                Intrinsics.checkNotNullExpressionValue(id, "menuItem.id");
                final NavDestination currentNode3 = navRouter3.getCurrentDestination();
                if (currentNode3 == null) {
                    return;
                }
                final NavAction route3 = currentNode3.getAction(R.id.action_home_to_menu_item);
                if (route3 == null) {
                    return;
                }
                int destinationId3 = 0;
                final Integer value3 = route3.getDestinationId();
                if (value3 != null) {
                    destinationId3 = value3;
                }
                final NavGraph group3 = currentNode3 instanceof NavGraph ? (NavGraph) currentNode3 : currentNode3.getParent();
                if (destinationId3 == 0 || group3 == null) {
                    return;
                }
                if (group3.findNode(destinationId3) == null) {
                    return;
                }
                final Bundle bundle3 = new Bundle();
                bundle3.putString("menu_category_id", catId);
                bundle3.putString("menu_item_id", id);
                bundle3.putInt("cart_menu_item_position", -1);
                navRouter3.navigate(R.id.action_home_to_menu_item, bundle3, null);
                return;
            }
            case 7: {
                // Same guarded navigation, this time from the popular-now screen through
                // action_popular_now_to_menu_item.
                final PopularNowFragment popularNowFragment = (PopularNowFragment) firstArg;
                final String categoryId3 = (String) secondArg;
                final String menuItemId3 = (String) thirdArg;
                final int marker = PopularNowFragment.MARKER;
                Intrinsics.checkNotNullParameter(popularNowFragment, "this$0");
                Intrinsics.checkNotNullParameter(categoryId3, "$categoryId");
                Intrinsics.checkNotNullParameter(menuItemId3, "$menuItemId");
                final NavController navRouter4 = NavHostFragment.findNavController(popularNowFragment);
                final NavDestination currentNode4 = navRouter4.getCurrentDestination();
                if (currentNode4 == null) {
                    return;
                }
                final NavAction route4 = currentNode4.getAction(R.id.action_popular_now_to_menu_item);
                if (route4 == null) {
                    return;
                }
                int destinationId4 = 0;
                final Integer value4 = route4.getDestinationId();
                if (value4 != null) {
                    destinationId4 = value4;
                }
                final NavGraph group4 = currentNode4 instanceof NavGraph ? (NavGraph) currentNode4 : currentNode4.getParent();
                if (destinationId4 == 0 || group4 == null) {
                    return;
                }
                if (group4.findNode(destinationId4) == null) {
                    return;
                }
                final Bundle bundle4 = new Bundle();
                bundle4.putString("menu_category_id", categoryId3);
                bundle4.putString("menu_item_id", menuItemId3);
                bundle4.putInt("cart_menu_item_position", -1);
                navRouter4.navigate(R.id.action_popular_now_to_menu_item, bundle4, null);
                return;
            }
            default: {
                // Catches every type outside 0 to 7 and passes the two strings, in order, to the
                // outer screen's openItem with no null checks here.
                final ListingScreen.Events events = (ListingScreen.Events) firstArg;
                final String firstValue = (String) secondArg;
                final String secondValue = (String) thirdArg;
                events.outer.openItem(firstValue, secondValue);
                return;
            }
        }
    }
}
