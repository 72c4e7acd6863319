/*
 * Shows CreateCustomerFragment in the plain root layout under the create-customer title, with up
 * navigation. The fragment is added only on first creation.
 */
package dk.lannerex.siesta.activities

import android.os.Bundle
import android.support.v4.app.Fragment
import dk.lannerex.siesta.R
import dk.lannerex.siesta.fragments.CreateCustomerFragment
import timber.log.Timber

class CreateCustomerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")
        setContentView(R.layout.activity_root)
        super.onCreate(savedInstanceState)
        mTitle = getString(R.string.create_customer)
        title = mTitle
        var fragmentToShow: Fragment? = supportFragmentManager.findFragmentById(R.id.main_content)
        // After recreation the fragment manager restores the fragment into main_content, so adding
        // it again would duplicate it.
        if (fragmentToShow == null) {
            val createCustomersFragment = CreateCustomerFragment()
            fragmentToShow = createCustomersFragment
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.main_content, fragmentToShow, CreateCustomerActivity::class.java.simpleName)
                    .commit()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
