/*
 * Runs phone-number sign-in in a ViewFlipper with two pages: the phone entry and the code entry. A
 * valid phone asks AuthCodeViewModel for a code. Its resendEvent then switches to the code page,
 * starts the resend countdown and starts SMS User Consent. SMSReceiver's EventBus event opens the
 * consent screen, and a code read from the SMS is filled in and submitted as if typed. loginEvent
 * then opens either the user data form or MainActivity. The page index lives in the
 * activity-scoped view model, so it survives the fragment being recreated.
 */
package club.dalvevan.pomodoro.view.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider

import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.config.ConfigHelper
import club.dalvevan.pomodoro.databinding.LoginBeautyLayoutBinding
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.usecases.ErrorHandler
import club.dalvevan.pomodoro.usecases.RxEvent
import club.dalvevan.pomodoro.usecases.library.base.usecases.DomainSwitchHelper
import club.dalvevan.pomodoro.view.activity.LoginActivity
import club.dalvevan.pomodoro.view.activity.MainActivity
import club.dalvevan.pomodoro.viewmodel.AuthCodeViewModel
import club.dalvevan.pomodoro.viewmodel.ViewModelFactory

import com.google.android.gms.auth.api.phone.SmsRetriever

import dagger.android.support.DaggerFragment

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * The login screen: the logo placed by the config over the background, then the phone entry and
 * the SMS code entry (AuthCodeViewModel) in one flipper.
 */
class LoginFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var configHelper: ConfigHelper

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var loginSharedPrefHelper: LoginSharedPrefHelper

    /**
     * This is activity-scoped, so currentViewIndex, phoneNumber and the timer outlive this
     * fragment's view.
     */
    private lateinit var authCodeViewModel: AuthCodeViewModel

    /**
     * The view is kept for the consent result and onCodeEntered, which run outside onViewCreated.
     * It is cleared in onDestroyView so a late result finds nothing to touch.
     */
    private var root: View? = null

    /**
     * The SMS Retriever's consent screen; on consent its result holds the SMS text.
     */
    private val smsConsent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
        // A refused consent or a result without a message leaves the code field untouched.
        if (result.resultCode == Activity.RESULT_OK && message != null) {
            // The first run of 4 to 6 digits is taken. In "Code 4821, valid 5 min", the lone "5"
            // is too short, so "4821" is used.
            CODE_PATTERN.find(message)?.value?.let { code ->
                root?.findViewById<EditText>(R.id.login_code_et)?.setText(code)
                // setText comes first. Its watcher enables Continue and hides the error, and
                // onCodeEntered then disables Continue, so the button ends up disabled while the
                // check runs.
                onCodeEntered(code)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before onViewCreated, which reads the view model for the page index and
        // observers.
        authCodeViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[AuthCodeViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view
        // The logo settings are applied to the included login_beauty layout through its binding.
        setupLogo(LoginBeautyLayoutBinding.bind(view.find(R.id.login_beauty)))

        val flipper = view.find<ViewFlipper>(R.id.login_flipper)
        val phoneEt = view.find<EditText>(R.id.login_phone_et)
        val getCodeBtn = view.find<View>(R.id.login_get_code_btn)
        val codeEt = view.find<EditText>(R.id.login_code_et)
        val codeTitle = view.find<TextView>(R.id.login_code_title_tv)
        val codeError = view.find<TextView>(R.id.login_code_error_tv)
        val timerTv = view.find<TextView>(R.id.login_timer_tv)
        val resendBtn = view.find<View>(R.id.login_resend_btn)
        val continueBtn = view.find<View>(R.id.login_continue_btn)

        // Restores the page the view model last recorded, so a recreated view stays on the code
        // page when a code was sent.
        flipper.displayedChild = authCodeViewModel.currentViewIndex

        // Phone entry.
        getCodeBtn.isEnabled = isPhoneValid(phoneEt.text.toString())
        // The button follows the phone's validity as the user types.
        phoneEt.addTextChangedListener(afterTextChanged { getCodeBtn.isEnabled = isPhoneValid(it) })
        getCodeBtn.setOnClickListener {
            val phone = phoneEt.text.toString().trim()
            // The button stays disabled until resendErrorEvent re-enables it, or until "change
            // phone" goes back to this page. This stops a second request while the first is
            // running.
            getCodeBtn.isEnabled = false
            authCodeViewModel.setUserData(phone, true)
            // A successful request comes back as resendEvent, and a failure as resendErrorEvent.
            authCodeViewModel.onResendClicked(phone)
        }
        view.find<View>(R.id.login_policy_tv).setOnClickListener {
            PrivacyPolicyDialog(this).open(getString(R.string.privacy_policy_url))
        }

        // Code entry.
        continueBtn.isEnabled = codeEt.text.toString().isNotBlank()
        // Any edit hides a previous "wrong code" message.
        codeEt.addTextChangedListener(afterTextChanged {
            continueBtn.isEnabled = it.isNotBlank()
            codeError.visibility = View.GONE
        })
        // The trimmed text is sent, and onCodeEntered ignores it if empty.
        continueBtn.setOnClickListener { onCodeEntered(codeEt.text.toString().trim()) }
        resendBtn.setOnClickListener {
            // Re-enabled by resendErrorEvent or timerEndEvent. On success, resendEvent hides the
            // button until the countdown ends.
            resendBtn.isEnabled = false
            // The code is resent to the number stored in the view model, not to the text in the
            // phone field.
            authCodeViewModel.onResendClicked(authCodeViewModel.phoneNumber)
        }
        view.find<View>(R.id.login_change_phone_tv).setOnClickListener {
            // The view model is updated with the flipper, so a recreation restores this page.
            authCodeViewModel.currentViewIndex = PHONE_VIEW
            flipper.displayedChild = PHONE_VIEW
            // getCodeBtn was disabled when the code was requested, so it is re-evaluated against
            // the current phone text.
            getCodeBtn.isEnabled = isPhoneValid(phoneEt.text.toString())
        }

        // A code was sent: show the code entry and count down to the next resend.
        authCodeViewModel.resendEvent.observe(viewLifecycleOwner) {
            // The index is stored before the flipper moves, so a view recreated later still opens
            // on the code page.
            authCodeViewModel.currentViewIndex = CODE_VIEW
            flipper.displayedChild = CODE_VIEW
            codeTitle.text = getString(R.string.login_code_title, authCodeViewModel.phoneNumber)
            // Clearing fires the watcher, which disables Continue until a code is typed.
            codeEt.setText("")
            codeError.visibility = View.GONE
            resendBtn.visibility = View.GONE
            timerTv.visibility = View.VISIBLE
            // Only this first text uses RESEND_DELAY. Each later text comes from timerTickEvent.
            timerTv.text = getString(R.string.login_resend_timer, RESEND_DELAY)
            authCodeViewModel.onStartTimer()
            // The consent listener is started on every successful send, so a resent code can also
            // be read from the SMS.
            startSmsUserConsent()
        }
        // The first block re-enables both request buttons so the user can try again. The other two
        // hand server and internal errors to errorHandler.
        authCodeViewModel.resendErrorEvent.observe(
            viewLifecycleOwner,
            {
                getCodeBtn.isEnabled = isPhoneValid(phoneEt.text.toString())
                resendBtn.isEnabled = true
            },
            { errorHandler.handleAllServerErrors(it) },
            { errorHandler.handleInternalError(it) }
        )
        authCodeViewModel.timerTickEvent.observe(viewLifecycleOwner) {
            // The tick value is converted to Int before it is formatted into the timer text.
            timerTv.text = getString(R.string.login_resend_timer, it.toInt())
        }
        authCodeViewModel.timerEndEvent.observe(viewLifecycleOwner) {
            timerTv.visibility = View.GONE
            resendBtn.visibility = View.VISIBLE
            // This ends the disabled state set at the resend tap.
            resendBtn.isEnabled = true
        }

        // The code was checked.
        authCodeViewModel.loginEvent.observe(viewLifecycleOwner) { isRegistration ->
            if (isRegistration) {
                // The flag is set before the form opens, recording that the user data still has to
                // be filled in.
                loginSharedPrefHelper.needToFillUserData = true
                (requireActivity() as LoginActivity).showUserDataForm()
            } else {
                startActivity(Intent(requireContext(), MainActivity::class.java))
                // Finishing the login activity keeps Back from returning to it after sign-in.
                requireActivity().finish()
            }
        }
        // The first block re-enables Continue, which onCodeEntered disabled, if the field still
        // holds a code. The second shows the wrong-code message, and the third reports internal
        // errors.
        authCodeViewModel.loginFailEvent.observe(
            viewLifecycleOwner,
            { continueBtn.isEnabled = codeEt.text.toString().isNotBlank() },
            {
                codeError.text = getString(R.string.login_wrong_code)
                codeError.visibility = View.VISIBLE
            },
            { errorHandler.handleInternalError(it) }
        )
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so the consent screen is launched only
        // while this screen is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        root = null
        super.onDestroyView()
    }

    /**
     * Posted by SMSReceiver when the SMS Retriever caught an SMS: ask the user to share it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSmsRetrieved(event: RxEvent.SMSRetrieveEvent) {
        // The event's intent is the consent screen, and its result comes back to smsConsent.
        smsConsent.launch(event.intent)
    }

    private fun onCodeEntered(code: String) {
        // Blank input never reaches the view model, because callers pass trimmed text.
        if (code.isEmpty()) return
        // Continue stays disabled until loginFailEvent re-enables it.
        root?.findViewById<View>(R.id.login_continue_btn)?.isEnabled = false
        // The code is checked against the phone stored in the view model.
        authCodeViewModel.onContinueClicked(authCodeViewModel.phoneNumber, code)
    }

    /**
     * Applies the config's logo settings (vertical place, visibility) to the view they are for,
     * and the server switch to the logo.
     */
    private fun setupLogo(beauty: LoginBeautyLayoutBinding) {
        // viewId chooses which view in the beauty layout the settings apply to. When no view has
        // that id, the settings are skipped.
        val logoConfig = configHelper.generalConfig.pages.viewsConfig.screenConfigLogin.logoConfig
        beauty.root.findViewById<View>(logoConfig.viewId)?.let { logo ->
            logo.visibility = logoConfig.visibility
            (logo.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                params.verticalBias = logoConfig.verticalBias
                // Assigning the params back makes the view take the new vertical bias.
                logo.layoutParams = params
            }
        }

        val context = requireContext()
        // For example, flags with FLAG_DEBUGGABLE set make the masked value non-zero, so the
        // switch helper is told it is a debug build.
        val isDebugBuild = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        val domainSwitchHelper = DomainSwitchHelper(
            context.getSharedPreferences(DOMAIN_PREFS_NAME, Context.MODE_PRIVATE),
            context,
            isDebugBuild
        )
        // The switch is attached to the logo image, and each switch toasts the mode getMode now
        // reports.
        domainSwitchHelper.initSwitch(beauty.fragmentLoginScreenLogoIv) {
            val mode = if (domainSwitchHelper.getMode()) R.string.domain_mode_prod else R.string.domain_mode_dev
            Toast.makeText(context, mode, Toast.LENGTH_SHORT).show()
        }
    }

    private fun startSmsUserConsent() {
        try {
            // A null sender lets a message from any number trigger the consent prompt. The prompt
            // itself reaches this screen later, through SMSReceiver's EventBus event.
            SmsRetriever.getClient(requireActivity()).startSmsUserConsent(null)
                .addOnFailureListener { Timber.w(it, "SMS user consent not started") }
        } catch (e: Exception) {
            Timber.w(e, "SMS user consent not available")
        }
    }

    /**
     * The phone is trimmed before matching, as it is when sent.
     */
    private fun isPhoneValid(phone: String): Boolean = Patterns.PHONE.matcher(phone.trim()).matches()

    /**
     * Wraps a lambda as a TextWatcher that reports only the final text, with a null Editable given
     * as "".
     */
    private fun afterTextChanged(action: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            action(s?.toString().orEmpty())
        }
    }

    companion object {
        /**
         * These are flipper child indexes and must match the order of the pages in fragment_login.
         */
        private const val PHONE_VIEW = 0
        private const val CODE_VIEW = 1
        private const val RESEND_DELAY = 30
        private const val DOMAIN_PREFS_NAME = "domain_prefs"
        private val CODE_PATTERN = Regex("\\d{4,6}")
    }
}

/**
 * The view with the id inside this one; the layout always has it.
 */
private fun <T : View> View.find(@IdRes id: Int): T = ViewCompat.requireViewById(this, id)
