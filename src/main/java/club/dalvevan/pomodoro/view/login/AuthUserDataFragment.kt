/*
 * Runs the registration step where a new user fills in profile fields, starting with a first and
 * last name form and rebuilding it from the raw config once the view model supplies user data and
 * cities. The fragment and ProfileConfigHelper share the field config: the helper builds the item
 * list, the layout renders it, and the helper validates the layout's items to decide whether the
 * save button is enabled. Saving goes through the view model. On success MainActivity opens and
 * this activity finishes; on failure the button is re-enabled and the error goes to ErrorHandler.
 * A progress dialog covers the loading and the posting.
 */
package club.dalvevan.pomodoro.view.login

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import by.kirich1409.viewbindingdelegate.viewBinding

import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.config.ProfileItemType
import club.dalvevan.pomodoro.config.profile.ProfileConfigHelper
import club.dalvevan.pomodoro.databinding.FragmentUserdataBinding
import club.dalvevan.pomodoro.repository.analytics.IAnalyticsLogger
import club.dalvevan.pomodoro.usecases.ErrorHandler
import club.dalvevan.pomodoro.usecases.library.customviews.profile.view.OnChangedListener
import club.dalvevan.pomodoro.usecases.library.customviews.profile.view.ProfileEditModel
import club.dalvevan.pomodoro.view.activity.MainActivity
import club.dalvevan.pomodoro.view.dialog.ProgressDialog
import club.dalvevan.pomodoro.view.profile.UserDataFragment
import club.dalvevan.pomodoro.viewmodel.user.UserDataViewModel

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class AuthUserDataFragment : UserDataFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var profileConfigHelper: ProfileConfigHelper

    @Inject
    lateinit var analytics: IAnalyticsLogger

    @Inject
    lateinit var errorHandler: ErrorHandler

    private val bind: FragmentUserdataBinding by viewBinding(FragmentUserdataBinding::bind)

    lateinit var userDataViewModel: UserDataViewModel
    lateinit var progressDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before the rest of onCreate, so viewModelFactory and profileConfigHelper
        // are set before they are used below.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Created once per fragment. It is shown in onViewCreated and on save, cancelled when
        // cities load or a post ends, and dismissed in onDestroyView.
        progressDialog = ProgressDialog(requireContext())
        // The factory scopes the view model to this fragment, so after a configuration change the
        // same instance comes back and its onCreate is called again.
        userDataViewModel = ViewModelProviders.of(this, viewModelFactory).get(UserDataViewModel::class.java)
        userDataViewModel.onCreate()
        // The first config holds only first and last name, with no user data and an empty city
        // list. The form is rebuilt from the raw config file once user data and cities arrive.
        profileConfigHelper.createConfigFromFile(
            activity = requireActivity(),
            userData = null,
            cities = ArrayList(),
            isRegistration = true,
            list = arrayListOf(ProfileItemType.FIRST_NAME, ProfileItemType.LAST_NAME)
        )
        userDataViewModel = ViewModelProviders.of(this, viewModelFactory).get(UserDataViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_userdata, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(bind) {
            fragmentUserdataSaveBtn.setOnClickListener {
                // Disabled at once so a second tap cannot post twice; it comes back only through
                // validation or dataPostFailEvent.
                fragmentUserdataSaveBtn.isEnabled = false
                userDataViewModel.onSaveClicked()
                progressDialog.show()
            }

            // Stays up until the city observer runs, covering the wait for both user data and
            // cities.
            progressDialog.show()
            // Renders the first and last name config in create mode, and every field change
            // re-validates and toggles the save button.
            userDataLayout.setInitData(
                profileConfigHelper.getProfileItemDataList(),
                ProfileEditModel.CREATE,
                object : OnChangedListener {
                    override fun onChanged() {
                        updateNextBtnStatus(profileConfigHelper.validate())
                    }
                }
            )

            // The city observer is added only after user data loads, so the rebuild can pass that
            // user data. Each userDataLoadedEvent emission adds one more cityLoaded observer.
            userDataViewModel.userDataLoadedEvent.observe(viewLifecycleOwner) { userData ->
                userDataViewModel.cityLoaded.observe(viewLifecycleOwner, { cityEvent ->
                    val cities = cityEvent.getContentIfNotHandled()
                    // Rebuild the profile config once the city list is available
                    if (cities != null) {
                        profileConfigHelper.createConfigFromFile(
                            requireActivity(),
                            userData,
                            cities,
                            true,
                            R.raw.application_config,
                            mergeWithFile = true
                        )
                    }
                    // Runs even when the city event was already handled and cities is null; the
                    // layout is then refreshed from the config the helper already holds.
                    userDataLayout.update(profileConfigHelper.getProfileItemDataList())
                    // setLayout gets the items just built by update, so validate checks the new
                    // fields.
                    profileConfigHelper.setLayout(userDataLayout.getItems())
                    updateNextBtnStatus(profileConfigHelper.validate())
                    progressDialog.cancel()
                })
            }

            // Finishing the hosting activity means going back from MainActivity does not return to
            // registration; completion is logged only on this path.
            userDataViewModel.dataPostedEvent.observe(viewLifecycleOwner) {
                startActivity(Intent(activity, MainActivity::class.java))
                requireActivity().finish()
                progressDialog.cancel()
                analytics.registrationComplete()
            }

            // The first handler re-enables the save button and hides the dialog so the user can
            // retry; the other two pass the error to ErrorHandler's server-error and
            // internal-error handling.
            userDataViewModel.dataPostFailEvent.observe(
                viewLifecycleOwner,
                {
                    fragmentUserdataSaveBtn.isEnabled = true
                    progressDialog.cancel()
                },
                { errorHandler.handleAllServerErrors(it) },
                { errorHandler.handleInternalError(it) }
            )
        }
    }

    override fun onDestroyView() {
        // The dialog belongs to this view's window, so it goes with the view.
        progressDialog.dismiss()
        super.onDestroyView()
    }

    /**
     * Called from the field listener and after each rebuild, so the result of
     * profileConfigHelper.validate() alone decides whether saving is allowed.
     */
    fun updateNextBtnStatus(dataValidated: Boolean) {
        bind.fragmentUserdataSaveBtn.isEnabled = dataValidated
    }

}
