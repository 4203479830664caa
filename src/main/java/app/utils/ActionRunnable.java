/*
 * Packs one of many small deferred actions into a single Runnable. The constructor stores two
 * untyped arguments and an int selector, and run() casts the arguments to the types that
 * selector's case expects, then performs that action. The actions include font callbacks, policy
 * violation notices, table invalidation fan-out, job completion, one-time provider delivery,
 * payload dispatch, stream delivery, gated task execution, intent handling, memory metrics,
 * messages and toasts, home menu refresh with deep-link routing, and coupon navigation. The caller
 * must pair num with arguments of the matching types, or run() fails with a ClassCastException.
 * All three fields are final, so an instance never changes after construction.
 */
package app.utils;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import bindings.NewMenuHomePageBinding;
import app.components.DeferredProvider;
import app.events.Payload;
import app.inject.Deferred;
import app.inject.Provider;
import app.intent.IntentHandler;
import app.policy.PolicyRegistry;
import app.session.SessionEvent;
import app.tracking.TrackingState;
import app.store.TargetManager;
import app.stream.EventConsumer;
import app.stream.StreamHub;
import app.support.DebugLog;
import app.support.ExecutionGate;
import app.tasks.DatabaseHolder;
import app.tasks.DatabaseQueryAdapter;
import app.tasks.InvalidationTracker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.gson.Gson;
import com.ixravel.base.BaseActivity;
import com.ixravel.history.views.OrdersFragment;
import com.ixravel.main.MainActivity;
import com.ixravel.newmenu.adapter.NewHomeMenuAdapter;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.vigor.android.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import util.Timer;
import perf.metrics.MemoryMetricCollector;
import readings.MemoryMetric;

import kotlin.text.StringsKt;

public final class ActionRunnable implements Runnable {

    /**
     * Primary argument for the chosen case; its runtime type must match what that case casts it
     * to, for example a FontCallback for case 0 or a List for case 16.
     */
    public final Object first;
    /**
     * Secondary argument; cases 1 and 3 ignore it, and case 16 expects the fragment here rather
     * than in first.
     */
    public final Object second;
    /**
     * Case selector read by run(); any value without its own case, including 8, negatives and
     * values above 17, falls to the coupon navigation in the default branch.
     */
    public final int num;

    public ActionRunnable(Object firstParam, Object secondParam, int num) {
        this.num = num;
        this.first = firstParam;
        this.second = secondParam;
    }

    @Override
    public final void run() {
        switch (num) {
            case 0:
                ((ResourcesCompat.FontCallback) this.first).onFontRetrieved((Typeface) this.second);
                break;
            case 1:
                ((PolicyRegistry.PolicyEntry) this.first).callback.notifyViolation();
                break;
            case 2: {
                DatabaseHolder databaseHolder = (DatabaseHolder) this.first;
                String[] tables = (String[]) this.second;
                InvalidationTracker tracker = databaseHolder.tracker;
                // Copies the table names, so the observers receive an array separate from the one
                // the caller passed in; that one copy is shared by every observer notified.
                String[] tableNames = Arrays.copyOf(tables, tables.length);
                // Iterates while holding the lock on tracker.observers, which serializes this walk
                // with any other code that locks the same object.
                synchronized (tracker.observers) {
                    Iterator<Map.Entry<InvalidationTracker.TableObserver, InvalidationTracker.ObserverEntry>> iterator =
                            tracker.observers.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<InvalidationTracker.TableObserver, InvalidationTracker.ObserverEntry> entry = iterator.next();
                        InvalidationTracker.TableObserver observer = entry.getKey();
                        InvalidationTracker.ObserverEntry observerEntry = entry.getValue();
                        // The holder's own observer is skipped
                        if (!(observer instanceof DatabaseHolder.ClientObserver)) {
                            observerEntry.notifyTables(tableNames);
                        }
                    }
                }
                break;
            }
            case 3:
                ((DatabaseQueryAdapter) this.first).listener.onQuery();
                break;
            case 4:
                JobService jobService = (JobInfoSchedulerService) this.first;
                JobParameters params = (JobParameters) this.second;
                // Passing false tells JobScheduler that the work is done and the job should not be
                // rescheduled.
                jobService.jobFinished(params, false);
                break;
            case 5:
                DeferredProvider deferredProvider = (DeferredProvider) this.first;
                Provider provider = (Provider) this.second;
                // UNSET marks a provider not yet delivered; a second delivery throws here, before
                // any state changes.
                if (deferredProvider.provider != DeferredProvider.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.Waiter waiter;
                // Reads and clears the waiter and stores the provider in one block guarded by the
                // instance's monitor.
                synchronized (deferredProvider) {
                    waiter = deferredProvider.waiter;
                    deferredProvider.waiter = null;
                    deferredProvider.provider = provider;
                }
                // The waiter is notified only after the lock is released, so its callback does not
                // run while holding deferredProvider's monitor.
                waiter.onProvided(provider);
                break;
            case 6:
                TargetManager targetManager = (TargetManager) this.first;
                Payload payload = (Payload) this.second;
                targetManager.dispatcher.dispatch(payload);
                break;
            case 7: {
                StreamHub.Subscriber subscriber = (StreamHub.Subscriber) this.first;
                Object obj = this.second;
                // Logging is gated, and the identity hash in hex tells apart owners of the same
                // class: two subscribers of one class log under the same tag with different ids.
                if (DebugLog.isLoggable()) {
                    DebugLog.log(subscriber.owner.getClass().getSimpleName(), "(%x) Stream received: %s", new Object[]{Integer.valueOf(System.identityHashCode(subscriber.owner)), obj});
                }
                subscriber.owner.onItem(obj);
                break;
            }
            case 9: {
                ((EventConsumer) this.first).accept((SessionEvent) this.second);
                break;
            }
            case 10: {
                ExecutionGate executionGate = (ExecutionGate) this.first;
                Runnable runnable = (Runnable) this.second;
                // The permit goes back after the task ends, whether it returns normally or throws;
                // an exception from it still propagates once the permit is released.
                try {
                    runnable.run();
                } finally {
                    executionGate.permits.release();
                }
                break;
            }
            case 11:
                ((IntentHandler) this.first).handleIntent((Intent) this.second);
                break;
            case 12:
                MemoryMetricCollector memoryMetricCollector = (MemoryMetricCollector) this.first;
                Timer metricEvent = (Timer) this.second;
                // buildMetric may yield null, in which case nothing is queued.
                MemoryMetric metric = memoryMetricCollector.buildMetric(metricEvent);
                if (metric != null) {
                    memoryMetricCollector.metricQueue.add(metric);
                }
                break;
            case 13:
                BaseActivity.showMessage((BaseActivity) this.first, (String) this.second);
                break;
            case 14:
                OrdersFragment.onItemAddedToCart((BaseActivity) this.first, (OrdersFragment) this.second);
                break;
            case 15:
                BaseActivity baseActivity1 = (MainActivity) this.first;
                String message1 = (String) this.second;
                // Open dialogs are dismissed first, then the message is shown as a short toast on
                // the same activity.
                baseActivity1.dismissDialogs();
                Toast.makeText(baseActivity1, message1, Toast.LENGTH_SHORT).show();
                break;
            case 16:

                List itemList = (List) this.first;
                NewMenuHomePageFragment newMenuHomePageFragment = (NewMenuHomePageFragment) this.second;

                // A null or empty list leaves the screen untouched and just breaks out of the
                // switch.
                if (itemList != null && !itemList.isEmpty()) {
                    newMenuHomePageFragment.hideSearchViews();
                    NewMenuHomePageBinding newMenuHomePageBinding = newMenuHomePageFragment.binding;
                    newMenuHomePageBinding.homeRecyclerView.setVisibility(View.VISIBLE);
                    // A new adapter is built on every refresh and set on the recycler view, which
                    // is then told that its whole data set changed.
                    newMenuHomePageFragment.homeMenuAdapter = new NewHomeMenuAdapter(newMenuHomePageFragment.getActivity(), itemList, newMenuHomePageFragment);
                    NewMenuHomePageBinding newMenuHomePageBinding2 = newMenuHomePageFragment.binding;
                    newMenuHomePageBinding2.homeRecyclerView.setAdapter(newMenuHomePageFragment.homeMenuAdapter);
                    RecyclerView.Adapter adapter = newMenuHomePageFragment.homeMenuAdapter;
                    adapter.notifyDataSetChanged();
                    String str = TrackingState.deepLink;
                    // A pending deep link is routed only after the menu is shown; an empty string
                    // means none is pending.
                    if (!str.isEmpty()) {
                        String str2 = TrackingState.deepLink;
                        boolean z = false;
                        // The match is case-sensitive, and categories is checked first. A link
                        // containing both words, such as "categories/items", opens the category
                        // for deepLinkId. Only a link containing "items" but not "categories"
                        // opens an item.
                        if (StringsKt.contains(str2, "categories", false)) {
                            String str3 = TrackingState.deepLinkId;
                            newMenuHomePageFragment.openCategory(str3);
                            z = true;
                        } else {
                            String str4 = TrackingState.deepLink;
                            if (StringsKt.contains(str4, "items", false)) {
                                String str5 = TrackingState.deepLinkId;
                                newMenuHomePageFragment.openItem(str5);
                                z = true;
                            }
                        }
                        // A handled deep link is cleared
                        if (z) {
                            TrackingState.deepLink = "";
                            TrackingState.deepLinkId = "";
                            return;
                        }
                        // A link matching neither word stays in TrackingState. Every branch here
                        // returns, which has the same effect as break because nothing follows the
                        // switch.
                        return;
                    }
                    return;
                }
                break;
            case 17:
                NewMenuHomePageFragment.onItemAddedToCart((MainActivity) this.first, (NewMenuHomePageFragment) this.second);
                break;
            default:
                NewMenuHomePageFragment newMenuHomePageFragment1 = (NewMenuHomePageFragment) this.first;
                Campaign campaign = (Campaign) this.second;
                NavController navController = NavHostFragment.findNavController(newMenuHomePageFragment1);
                // The campaign is serialized to JSON up front and handed to the coupon screen
                // under the "digital_coupon" key.
                String couponJson = new Gson().toJson(campaign);
                NavDestination currentNode = navController.getCurrentDestination();
                if (currentNode != null) {
                    NavAction route = currentNode.getAction(R.id.action_home_to_digital_coupon);
                    if (route != null) {
                        // Zero stands for no destination and fails the check below.
                        int destinationId = 0;
                        Integer routeDestination = route.getDestinationId();
                        if (routeDestination != null) {
                            destinationId = routeDestination;
                        }
                        NavGraph graph;
                        // The destination is looked up in the current node when it is itself a
                        // graph, otherwise in its parent graph.
                        if (currentNode instanceof NavGraph) {
                            graph = (NavGraph) currentNode;
                        } else {
                            graph = currentNode.getParent();
                        }
                        // Navigate only when the route's destination is part of the graph
                        if (destinationId != 0 && graph != null && graph.findNode(destinationId) != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("digital_coupon", couponJson);
                            navController.navigate(R.id.action_home_to_digital_coupon, bundle, null);
                        }
                    }
                }
                break;

        }

    }
}
