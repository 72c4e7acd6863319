/*
 * Hosts a CartFragment in the drawer layout and runs customer creation for it.
 * startCreateCustomerActivity makes sure the country list shared through ConfigurationManager is
 * loaded, fetching it when it is empty, and then starts CreateCustomerActivity for a result.
 * onActivityResult passes the returned customer fields to the fragment. A pending fetch is
 * disposed on pause.
 */
package dk.lannerex.siesta.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.Toast
import dk.lannerex.siesta.R
import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.fragments.CartFragment
import dk.lannerex.siesta.managers.ConfigurationManager
import dk.lannerex.siesta.managers.NetworkManager
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Country
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber

class CartActivity : BaseMenuActivity() {

    /**
     * Set in onCreate only when the fragment shown is a CartFragment; if it was never set,
     * onActivityResult throws UninitializedPropertyAccessException.
     */
    private lateinit var ordersFragment: CartFragment
    private var countriesDisposable: Disposable? = null

    companion object {
        /**
         * Links the result in onActivityResult to the launch in startCreateCustomerActivity.
         */
        const val CREATE_CUSTOMER_CODE = 1897
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")
        setContentView(R.layout.activity_root_drawer)
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager has already restored the fragment, so a new one is
        // made only on first launch; adding one every time would stack two.
        var fragmentToShow: Fragment? = supportFragmentManager.findFragmentById(R.id.main_content)

        if (fragmentToShow == null) {
            ordersFragment = CartFragment()
            fragmentToShow = ordersFragment

            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.main_content, fragmentToShow!!, CartActivity::class.java.simpleName)
                    .commit()
        } else {
            // Re-attach to the fragment restored after recreation
            (fragmentToShow as? CartFragment)?.let { ordersFragment = it }
        }

        // Throws if the activity has no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    fun startCreateCustomerActivity() {
        val config = ConfigurationManager.getInstance()
        // A non-empty cached list skips the network and launches at once.
        if(config.countries.isEmpty()) {
            val networkManager = NetworkManager.getInstance(this)
            if (networkManager.isNetworkAccessible) {
                // On success the list is cached before the launch, so CreateCustomerActivity finds
                // it filled; on failure only a toast is shown.
                countriesDisposable = ReactiveSiestaClient.getInstance().getCountries()
                        .subscribe(Consumer<List<Country>>{
                            val config = ConfigurationManager.getInstance()
                            config.countries = it
                            // start activity
                            startActivityForResult(Intent(this, CreateCustomerActivity::class.java), CREATE_CUSTOMER_CODE)
                        }, Consumer<Throwable> {
                            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show()
                        })
            } else {
                // Offline with no cached countries, customer creation is not started.
                Toast.makeText(this, R.string.you_are_offline, Toast.LENGTH_SHORT).show()
            }
        } else {
            // start activity
            startActivityForResult(Intent(this, CreateCustomerActivity::class.java), CREATE_CUSTOMER_CODE)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        if (requestCode == CREATE_CUSTOMER_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val customerName = data?.extras?.getString("KEY_CUSTOMER_NAME")
                val customerLastname = data?.extras?.getString("KEY_CUSTOMER_LASTNAME")
                val customerEmail = data?.extras?.getString("KEY_CUSTOMER_EMAIL")
                // getInt returns 0 for a missing key, so customerId is null only when there is no
                // data or no extras.
                val customerId: Int? = data?.extras?.getInt("KEY_CUSTOMER_ID")
                ordersFragment.updateCustomer(customerName, customerLastname, customerEmail, customerId)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels a fetch still running, so its callback cannot start an activity after the pause.
        countriesDisposable?.dispose()
    }
}
