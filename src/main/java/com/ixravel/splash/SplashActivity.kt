package com.ixravel.splash

import android.content.Intent
import android.os.Bundle
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity

/**
 * The launcher, and the screen the app restarts through: opens MainActivity.
 */
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
