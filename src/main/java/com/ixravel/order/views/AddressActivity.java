package com.ixravel.order.views;

import com.ixravel.base.BaseActivity;

/**
 * The add-address screen, opened from the order-type screen (ViewClickListener 11) with the extra
 * "fromCart"; it answers RESULT_OK once an address is set in AppCache.
 */
public class AddressActivity extends BaseActivity {
}
