/*
 * Shows ProductFragment for the product id in the intent, copying ProductIdKey into the fragment's
 * arguments so the fragment can read it.
 */
package dk.lannerex.siesta.activities

import android.os.Bundle
import android.support.v4.app.Fragment
import dk.lannerex.siesta.R
import dk.lannerex.siesta.fragments.ProductFragment
import timber.log.Timber

class ProductActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")
        setContentView(R.layout.activity_root_drawer)
        super.onCreate(savedInstanceState)
        mTitle = getString(R.string.product_details)
        title = mTitle

        val manager = supportFragmentManager
        var fragmentToShow: Fragment? = supportFragmentManager.findFragmentById(R.id.main_content)
        val productId = intent?.extras?.getInt("ProductIdKey")
        // getInt returns 0 for a missing key, so productId is null only when the intent has no
        // extras, and then no fragment is shown. After recreation the restored fragment keeps its
        // arguments.
        if (fragmentToShow == null && productId != null) {
            val productFragment = ProductFragment()
            val bundle = Bundle()
            bundle.putInt("ProductIdKey", productId)
            productFragment.arguments = bundle
            fragmentToShow = productFragment

            manager.beginTransaction()
                    .replace(R.id.main_content, fragmentToShow, ProductActivity::class.java.simpleName)
                    .commit()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
