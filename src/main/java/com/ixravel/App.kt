package com.ixravel

import android.app.Application

/**
 * The application: sets up what the screens share before the first activity starts.
 */
class App : Application()
