package com.ixravel.main

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ixravel.base.BaseActivity
import com.vigor.android.R

/**
 * Hosts the app's navigation graph, the home screen first.
 */
class MainActivity : BaseActivity() {

    @JvmField
    var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = host.navController
    }
}
