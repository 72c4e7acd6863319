/*
 * Shows OrderDetailsFragment in the plain root layout, with a title built from the order id passed
 * in the intent.
 */
package dk.lannerex.siesta.activities

import android.os.Bundle
import android.support.v4.app.Fragment
import dk.lannerex.siesta.R
import dk.lannerex.siesta.fragments.OrderDetailsFragment
import timber.log.Timber

class OrderDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")
        setContentView(R.layout.activity_root)
        super.onCreate(savedInstanceState)
        val intent = intent
        // getInt with default 0 returns 0 for a missing key, so the result is null only when the
        // intent has no extras.
        val orderIdToShow = intent?.extras?.getInt("ExtraOrderId", 0)
        // Example: ExtraOrderId=15 gives order_id_format with "15"; a missing key gives "0". The
        // generic order_details title is used only for null or negative ids.
        mTitle = if (orderIdToShow != null && orderIdToShow >= 0) getString(R.string.order_id_format, orderIdToShow.toString()) else getString(R.string.order_details)
        title = mTitle

        var fragmentToShow: Fragment? = supportFragmentManager.findFragmentById(R.id.main_content)
        if (fragmentToShow == null) {
            fragmentToShow = OrderDetailsFragment()
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.main_content, fragmentToShow, OrderDetailsActivity::class.java.simpleName)
                    .commit()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
