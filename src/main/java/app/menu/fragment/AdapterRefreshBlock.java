package app.menu.fragment;

import app.menu.CategoryMenuAdapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The block MenuItemsFragment launches on resume: redraws the category's items, so prices, stock
 * and favourites changed elsewhere show. It never suspends.
 */
public final class AdapterRefreshBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final CategoryMenuAdapter adapter;

    /** completion is the coroutine's continuation slot; it is not used. */
    public AdapterRefreshBlock(CategoryMenuAdapter adapter, Continuation<? super Unit> completion) {
        this.adapter = adapter;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
