/*
 * Shows MyOrdersFragment in the drawer layout with up navigation enabled. The fragment is created
 * only on first launch.
 */
package dk.lannerex.siesta.activities

import android.os.Bundle
import android.support.v4.app.Fragment
import dk.lannerex.siesta.R
import dk.lannerex.siesta.fragments.MyOrdersFragment
import timber.log.Timber

class MyOrdersActivity : BaseMenuActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")
        setContentView(R.layout.activity_root_drawer)
        super.onCreate(savedInstanceState)
        var fragmentToShow: Fragment? = supportFragmentManager.findFragmentById(R.id.main_content)
        // Null only on first launch; after recreation the restored fragment is kept and a second
        // one is not added.
        if (fragmentToShow == null) {
            val myOrdersFragment = MyOrdersFragment()
            fragmentToShow = myOrdersFragment
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.main_content, fragmentToShow, MyOrdersActivity::class.java.simpleName)
                    .commit()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
