/*
 * Shows ProductsFragment in the drawer layout with up navigation enabled. The fragment is created
 * only on first launch.
 */
package dk.lannerex.siesta.activities

import android.os.Bundle
import android.support.v4.app.Fragment
import dk.lannerex.siesta.R
import dk.lannerex.siesta.fragments.ProductsFragment
import timber.log.Timber

class ProductsActivity : BaseMenuActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")
        setContentView(R.layout.activity_root_drawer)
        super.onCreate(savedInstanceState)
        var fragmentToShow: Fragment? = supportFragmentManager.findFragmentById(R.id.main_content)
        // After recreation the fragment manager restores the fragment, so a new one is added only
        // when none is found.
        if (fragmentToShow == null) {
            val productsFragment = ProductsFragment()
            fragmentToShow = productsFragment
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.main_content, fragmentToShow, ProductsActivity::class.java.simpleName)
                    .commit()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
