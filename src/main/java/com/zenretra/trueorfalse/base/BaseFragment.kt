package com.zenretra.trueorfalse.base

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.zenretra.trueorfalse.R

/**
 * Common parts of the app's screens.
 */
open class BaseFragment : Fragment() {

    val navController: NavController
        get() = findNavController()

    /**
     * A null message shows the generic error text.
     */
    fun showError(message: String?) {
        Toast.makeText(requireContext(), message ?: getString(R.string.common_error), Toast.LENGTH_LONG).show()
    }

    /**
     * Shows or hides the screen's loading indicator, the view with the id loading.
     */
    fun showOrHideLoading(isLoading: Boolean) {
        view?.findViewById<View>(R.id.loading)?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
