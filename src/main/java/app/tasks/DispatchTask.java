package app.tasks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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

import app.navigation.NavNode;
import app.navigation.NavNodeGroup;
import app.navigation.NavRoute;
import app.navigation.NavRouter;
import app.navhost.NavLookup;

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

import app.async.CompletionSource;
import app.binding.MenuItemBinding;
import app.cache.AppCache;
import app.cache.AppSettings;
import app.caching.GlidePlaceholders;
import app.checks.Checks;
import app.identity.DeviceIdentity;
import app.imaging.ImageTransform;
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
import app.text.FeatureToggle;
import app.text.StringUtils;
import app.time.Moment;
import app.writes.WriteOp;

/**
 * Runs one of several UI, database or sync actions chosen by type. The three arguments are
 * untyped, and each case casts them to fixed types, so a mismatched argument throws
 * ClassCastException. Types 0 to 7 are named cases and every other value falls to the listing
 * default.
 */
public final class DispatchTask implements Runnable {

    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final int type;

    /**
     * Nothing is checked here. Arguments are stored as given and only cast inside run.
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
                final DatabaseQueryAdapter cursor = (DatabaseQueryAdapter) firstArg;
                final SqlQuery queryMethod = (SqlQuery) secondArg;
                final NoOpQueryCallback enabled = (NoOpQueryCallback) thirdArg;
                Checks.checkParameter(cursor, "this$0");
                Checks.checkParameter(queryMethod, "$query");
                Checks.checkParameter(enabled, "$queryInterceptorProgram");
                final DatabaseHost.Delegate database = cursor.database;
                // The query runs before the delegate is notified. If execute throws, notifyQuery
                // is never reached.
                queryMethod.execute();
                database.notifyQuery();
                return;
            }
            case 1: {
                final SyncClient document = (SyncClient) firstArg;
                final List list = (List) secondArg;
                final CompletionSource onFailure = (CompletionSource) thirdArg;
                final SyncCoordinator coordinator = document.syncCoordinator;
                coordinator.verifyCaller("writeMutations");
                final LocalWriteStore store = coordinator.writeStore;
                Objects.requireNonNull(store);
                final Moment now = Moment.now();
                // Keys are gathered into a set so an operation key repeated across several ops
                // appears once. The transaction still receives the full list.
                final HashSet set = new HashSet();
                final Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    set.add(((WriteOp) iterator.next()).key);
                }
                // The local write commits first. If it throws, no callback is registered and
                // nothing is published or flushed.
                final WriteResult result = (WriteResult) store.persistence.runInTransaction("Locally write mutations", new LocalWriteTask(store, set, list, now));
                final int batchId = result.batchId;
                // The per-user callback map is created on first use and then reused, so batches
                // for the same user share one map.
                Map map = (Map) coordinator.pendingCallbacks.get(coordinator.currentUser);
                if (map == null) {
                    map = new HashMap();
                    coordinator.pendingCallbacks.put(coordinator.currentUser, map);
                }
                // The callback is stored under the new batch id before publishChanges and flush
                // run, so it is already in place when the flush starts.
                map.put(batchId, onFailure);
                coordinator.publishChanges(result.changes, null);
                coordinator.remote.flush();
                return;
            }
            case 2: {
                final MetricDispatcher abtMonitor2 = (MetricDispatcher) firstArg;
                final TraceRecord listener = (TraceRecord) secondArg;
                final ProcessState request2 = (ProcessState) thirdArg;
                final PerfLogger logger = MetricDispatcher.LOGGER;
                Objects.requireNonNull(abtMonitor2);
                final MetricEnvelope.Builder request = MetricEnvelope.newBuilder();
                // copyOnWrite runs before the builder's instance is modified directly, so the
                // trace is written into the builder's own instance.
                request.copyOnWrite();
                MetricEnvelope.setTrace(request.instance, listener);
                abtMonitor2.dispatch(request, request2);
                return;
            }
            case 3: {
                final MenuItemFragment menuItemFragment = (MenuItemFragment) firstArg;
                final MenuItem menuItem = (MenuItem) secondArg;
                final BaseActivity baseActivity = (BaseActivity) thirdArg;
                final int marker = MenuItemFragment.MARKER;
                Checks.checkParameter(menuItemFragment, "this$0");
                Checks.checkParameter(menuItem, "$menuItem");
                // The binding is read again before every use below and checked each time. The
                // throw null after throwUninitialized makes sure a branch never goes on with a
                // null binding.
                MenuItemBinding menuItemBinding = menuItemFragment.binding;
                if (menuItemBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                // 8 is View.GONE and 0 is View.VISIBLE throughout this case.
                menuItemBinding.loadingView.setVisibility(8);
                final String notes = menuItem.getAttributes().getNotes();
                Checks.checkExpression(notes, "menuItem.attributes.notes");
                // Notes are written only when non-empty. An empty value leaves the previous notes
                // text in place.
                if (notes.length() > 0) {
                    menuItemBinding = menuItemFragment.binding;
                    if (menuItemBinding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    menuItemBinding.notesText.setText(menuItem.getAttributes().getNotes());
                }
                menuItemFragment.isEditMode = false;
                final String image = menuItem.getImage();
                String imageUrl;
                // Null, the literal text "null", an empty string, and any URL containing
                // default-image.png in any letter case all resolve to the shared default image
                // URL.
                if (image != null && !FeatureToggle.matches(image, "null") && image.length() != 0) {
                    final Locale default1 = Locale.getDefault();
                    Checks.checkExpression(default1, "getDefault()");
                    final String lowerCase = image.toLowerCase(default1);
                    Checks.checkExpression(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                    imageUrl = image;
                    if (StringUtils.contains(lowerCase, "default-image.png")) {
                        imageUrl = "https://cdn.menu-platform.example/system/default-image.png";
                    }
                }
                else {
                    imageUrl = "https://cdn.menu-platform.example/system/default-image.png";
                }
                ImageTransform centerCrop;
                ImageView imageView;
                ImageView.ScaleType scaleType;
                // The device check picks the transform and the ImageView scale type together. The
                // two must stay paired, either inside with inside or crop with crop.
                if (FeatureToggle.matches(DeviceIdentity.current(), "kExl05bOT4ttFEO2")) {
                    centerCrop = ImageTransform.centerInsideTransform();
                    Checks.checkExpression(centerCrop, "centerInsideTransform()");
                    menuItemBinding = menuItemFragment.binding;
                    if (menuItemBinding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    imageView = menuItemBinding.itemImage;
                    scaleType = ImageView.ScaleType.CENTER_INSIDE;
                }
                else {
                    centerCrop = ImageTransform.centerCropTransform();
                    Checks.checkExpression(centerCrop, "centerCropTransform()");
                    menuItemBinding = menuItemFragment.binding;
                    if (menuItemBinding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    imageView = menuItemBinding.itemImage;
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                }
                imageView.setScaleType(scaleType);
                final RequestBuilder requestBuilder = ((RequestBuilder) ((RequestBuilder) Glide.with(baseActivity)
                        .load(imageUrl).s(false)).h(GlidePlaceholders.STANDARD)).a(centerCrop).I(new MenuItemImageLoadListenerAlt(menuItemFragment));
                menuItemBinding = menuItemFragment.binding;
                if (menuItemBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                requestBuilder.into(menuItemBinding.itemImage);
                menuItemBinding = menuItemFragment.binding;
                if (menuItemBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                // The allergen row direction follows the app setting, not the system layout
                // direction.
                menuItemBinding.allergenLayout.setRtl(!AppSettings.getInstance().isLeftToRight());
                menuItemBinding = menuItemFragment.binding;
                if (menuItemBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                // The row is cleared first so that running this again does not stack duplicate
                // allergen views.
                menuItemBinding.allergenLayout.removeAllViews();
                for (final Allergen allergen : menuItem.getAllergens()) {
                    final LayoutInflater inflater = LayoutInflater.from(baseActivity);
                    menuItemBinding = menuItemFragment.binding;
                    if (menuItemBinding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    // The view is inflated with attachToRoot false and added to the row only after
                    // its icon and name are set.
                    final View inflate = inflater.inflate(R.layout.item_allergen, menuItemBinding.allergenLayout, false);
                    final ImageView imageView2 = (ImageView) inflate.findViewById(org.koin.android.R.id.icon);
                    final String icon = allergen.getAttributes().getIcon();
                    // A missing or placeholder icon hides the icon view, and the name still shows.
                    if (icon == null || FeatureToggle.matches(icon, "null") || icon.length() == 0) {
                        imageView2.setVisibility(8);
                    }
                    else {
                        final Locale default2 = Locale.getDefault();
                        Checks.checkExpression(default2, "getDefault()");
                        final String lowerCase2 = icon.toLowerCase(default2);
                        Checks.checkExpression(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
                        if (StringUtils.contains(lowerCase2, "default-image.png")) {
                            imageView2.setVisibility(8);
                        }
                        else {
                            ((RequestBuilder) Glide.c(baseActivity).d(baseActivity).load(icon).a(ImageTransform.centerCropTransform())
                                    .h(GlidePlaceholders.STANDARD)).I(new ImageVisibilityListener(imageView2)).into(imageView2);
                        }
                    }
                    final TextView textView = (TextView) inflate.findViewById(R.id.value);
                    textView.setTypeface(LanguageBinding.typeface());
                    textView.setText(allergen.getAttributes().getName());
                    menuItemBinding = menuItemFragment.binding;
                    if (menuItemBinding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    menuItemBinding.allergenLayout.addView(inflate);
                }
                menuItemBinding = menuItemFragment.binding;
                if (menuItemBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                menuItemBinding.nameText.setText(menuItem.getName(AppSettings.getInstance().getLanguage()));
                final String calories = menuItem.getCalories();
                final int calorieCount = menuItem.getCalorieCount();
                caloriesBlock: {
                    if (calories != null && calories.length() != 0) {
                        // trims characters up to and including the space on both ends
                        int end = calories.length() - 1;
                        int start = 0;
                        boolean startFound = false;
                        while (start <= end) {
                            // A character counts as blank when its code is 32 or lower, which
                            // covers the space and the control characters.
                            final boolean blank = Checks.compare(calories.charAt(!startFound ? start : end), 32) <= 0;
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
                        // The second trim below recomputes the same bounds. Calories text is shown
                        // only when its trimmed form is neither "null" nor "0".
                        if (!Checks.equalValues(calories.subSequence(start, end + 1).toString(), "null")) {
                            int trimEnd = calories.length() - 1;
                            int trimStart = 0;
                            boolean trimStartFound = false;
                            while (trimStart <= trimEnd) {
                                final boolean blank = Checks.compare(calories.charAt(!trimStartFound ? trimStart : trimEnd), 32) <= 0;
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
                            if (!Checks.equalValues(calories.subSequence(trimStart, trimEnd + 1).toString(), "0")) {
                                menuItemBinding = menuItemFragment.binding;
                                if (menuItemBinding == null) {
                                    Checks.throwUninitialized("binding");
                                    throw null;
                                }
                                // The untrimmed calories string is shown. For example, "250"
                                // becomes the translated label, a space, then "250".
                                menuItemBinding.caloriesText.setText(AppCache.getInstance().getTranslation("calories") + " " + calories);
                                menuItemBinding = menuItemFragment.binding;
                                if (menuItemBinding == null) {
                                    Checks.throwUninitialized("binding");
                                    throw null;
                                }
                                menuItemBinding.caloriesText.setVisibility(0);
                                // Leaving the block here skips the calorieCount fallback below.
                                break caloriesBlock;
                            }
                        }
                    }
                    // Fallback for empty, "null" or "0" calories text. A count of 0 hides the
                    // line, and any other count is shown after the translated label.
                    menuItemBinding = menuItemFragment.binding;
                    if (calorieCount == 0) {
                        if (menuItemBinding == null) {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                        menuItemBinding.caloriesText.setVisibility(8);
                    }
                    else {
                        if (menuItemBinding == null) {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                        menuItemBinding.caloriesText.setText(AppCache.getInstance().getTranslation("calories") + " " + calorieCount);
                        menuItemBinding = menuItemFragment.binding;
                        if (menuItemBinding == null) {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                        menuItemBinding.caloriesText.setVisibility(0);
                    }
                }
                final String description = menuItem.getDescription(AppSettings.getInstance().getLanguage());
                // The description check is exact and untrimmed, so " null" or "   " would still be
                // shown.
                if (description != null && description.length() != 0 && !Checks.equalValues(description, "null")) {
                    menuItemBinding = menuItemFragment.binding;
                    if (menuItemBinding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    menuItemBinding.descriptionText.setText(description);
                    menuItemBinding = menuItemFragment.binding;
                    if (menuItemBinding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    menuItemBinding.descriptionText.setVisibility(0);
                }
                else {
                    menuItemBinding = menuItemFragment.binding;
                    if (menuItemBinding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    menuItemBinding.descriptionText.setVisibility(8);
                }
                menuItemBinding = menuItemFragment.binding;
                if (menuItemBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                // The optional section is hidden on every pass through this case.
                menuItemBinding.optionalSection.setVisibility(8);
                return;
            }
            case 4: {
                final NewMenuFragment newMenuFragment = (NewMenuFragment) firstArg;
                final String categoryId = (String) secondArg;
                final String menuItemId = (String) thirdArg;
                final int marker = NewMenuFragment.MARKER;
                Checks.checkParameter(newMenuFragment, "this$0");
                Checks.checkParameter(categoryId, "$categoryId");
                Checks.checkParameter(menuItemId, "$menuItemId");
                // Cases 4 to 7 share one guard. Navigation happens only when the current node has
                // the action, the action has a non-zero destination, and that destination is found
                // in the current group. Any failed check returns quietly without navigating.
                final NavRouter navRouter = NavLookup.find(newMenuFragment);
                final NavNode currentNode = navRouter.currentNode();
                if (currentNode == null) {
                    return;
                }
                final NavRoute route = currentNode.findRoute(R.id.action_menu_to_item);
                if (route == null) {
                    return;
                }
                int destinationId = 0;
                final Integer value = route.destinationId;
                if (value != null) {
                    destinationId = value;
                }
                // A node that is itself a group is searched directly. Otherwise its parent group
                // is searched, and a node with no parent stops here.
                final NavNodeGroup group = currentNode instanceof NavNodeGroup ? (NavNodeGroup) currentNode : currentNode.parent;
                if (destinationId == 0 || group == null) {
                    return;
                }
                if (group.findNode(destinationId, true) == null) {
                    return;
                }
                final Bundle bundle = new Bundle();
                // These bundle keys must match the ones the item screen reads.
                // cart_menu_item_position is always -1 on these paths.
                bundle.putString("menu_category_id", categoryId);
                bundle.putString("menu_item_id", menuItemId);
                bundle.putInt("cart_menu_item_position", -1);
                navRouter.navigate(R.id.action_menu_to_item, bundle, null);
                return;
            }
            case 5: {
                final NewMenuHomePageFragment newMenuHomePageFragment = (NewMenuHomePageFragment) firstArg;
                final String categoryId2 = (String) secondArg;
                final String menuItemId2 = (String) thirdArg;
                final int marker = NewMenuHomePageFragment.MARKER;
                Checks.checkParameter(newMenuHomePageFragment, "this$0");
                Checks.checkParameter(categoryId2, "$categoryId");
                Checks.checkParameter(menuItemId2, "$menuItemId");
                final NavRouter navRouter2 = NavLookup.find(newMenuHomePageFragment);
                final NavNode currentNode2 = navRouter2.currentNode();
                if (currentNode2 == null) {
                    return;
                }
                final NavRoute route2 = currentNode2.findRoute(R.id.action_home_to_menu_item);
                if (route2 == null) {
                    return;
                }
                int destinationId2 = 0;
                final Integer value2 = route2.destinationId;
                if (value2 != null) {
                    destinationId2 = value2;
                }
                final NavNodeGroup group2 = currentNode2 instanceof NavNodeGroup ? (NavNodeGroup) currentNode2 : currentNode2.parent;
                if (destinationId2 == 0 || group2 == null) {
                    return;
                }
                if (group2.findNode(destinationId2, true) == null) {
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
                final NewMenuHomePageFragment newMenuHomePageFragment2 = (NewMenuHomePageFragment) firstArg;
                final MenuCategory menuCategory = (MenuCategory) secondArg;
                final MenuItem menuItem2 = (MenuItem) thirdArg;
                final int marker = NewMenuHomePageFragment.MARKER;
                Checks.checkParameter(newMenuHomePageFragment2, "this$0");
                Checks.checkParameter(menuCategory, "$menuCategory");
                Checks.checkParameter(menuItem2, "$menuItem");
                final NavRouter navRouter3 = NavLookup.find(newMenuHomePageFragment2);
                // Ids are read from the objects before the guards run, so a null id fails even
                // when no navigation would happen.
                final String catId = menuCategory.getId();
                Checks.checkExpression(catId, "menuCategory.id");
                final String id = menuItem2.getId();
                Checks.checkExpression(id, "menuItem.id");
                final NavNode currentNode3 = navRouter3.currentNode();
                if (currentNode3 == null) {
                    return;
                }
                final NavRoute route3 = currentNode3.findRoute(R.id.action_home_to_menu_item);
                if (route3 == null) {
                    return;
                }
                int destinationId3 = 0;
                final Integer value3 = route3.destinationId;
                if (value3 != null) {
                    destinationId3 = value3;
                }
                final NavNodeGroup group3 = currentNode3 instanceof NavNodeGroup ? (NavNodeGroup) currentNode3 : currentNode3.parent;
                if (destinationId3 == 0 || group3 == null) {
                    return;
                }
                if (group3.findNode(destinationId3, true) == null) {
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
                final PopularNowFragment popularNowFragment = (PopularNowFragment) firstArg;
                final String categoryId3 = (String) secondArg;
                final String menuItemId3 = (String) thirdArg;
                final int marker = PopularNowFragment.MARKER;
                Checks.checkParameter(popularNowFragment, "this$0");
                Checks.checkParameter(categoryId3, "$categoryId");
                Checks.checkParameter(menuItemId3, "$menuItemId");
                final NavRouter navRouter4 = NavLookup.find(popularNowFragment);
                final NavNode currentNode4 = navRouter4.currentNode();
                if (currentNode4 == null) {
                    return;
                }
                final NavRoute route4 = currentNode4.findRoute(R.id.action_popular_now_to_menu_item);
                if (route4 == null) {
                    return;
                }
                int destinationId4 = 0;
                final Integer value4 = route4.destinationId;
                if (value4 != null) {
                    destinationId4 = value4;
                }
                final NavNodeGroup group4 = currentNode4 instanceof NavNodeGroup ? (NavNodeGroup) currentNode4 : currentNode4.parent;
                if (destinationId4 == 0 || group4 == null) {
                    return;
                }
                if (group4.findNode(destinationId4, true) == null) {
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
                // Any type outside 0 to 7 lands here and opens the item through the enclosing
                // listing screen.
                final ListingScreen.Events events = (ListingScreen.Events) firstArg;
                final String firstValue = (String) secondArg;
                final String secondValue = (String) thirdArg;
                events.outer.openItem(firstValue, secondValue);
                return;
            }
        }
    }
}
