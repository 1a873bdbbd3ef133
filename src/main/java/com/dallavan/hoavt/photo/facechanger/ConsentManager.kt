/*
 * Runs the consent flow of Google's User Messaging Platform. requestConsentInfo fetches the
 * consent state, and a successful update loads the form only when one is available. A loaded form
 * is shown only while the status is still REQUIRED. Each step runs from the previous step's
 * callback, with consentInformation and consentForm holding the state that later steps read.
 * requestConsentInfo must be called first, because every other path starts from its callback.
 */
package com.dallavan.hoavt.photo.facechanger

import com.dallavan.hoavt.photo.facechanger.activities.MainActivity
import com.dallavan.hoavt.photo.facechanger.utils.AnalyticsLogger
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * With a null activity nothing is fetched, loaded or shown, because each step either scopes on it
 * or checks it.
 */
class ConsentManager(private val activity: MainActivity?) {
    private var consentInformation: ConsentInformation? = null
    private var consentForm: ConsentForm? = null

    private fun loadConsentForm() {
        AnalyticsLogger.logEvent("load_ump_form")
        activity?.let { activity ->
            UserMessagingPlatform.loadConsentForm(
                activity,
                { form: ConsentForm -> onConsentFormLoaded(form) },
                { error: FormError -> onConsentFormError(error) }
            )
        }
    }

    private fun onConsentFormLoaded(form: ConsentForm) {
        consentForm = form
        // The form arrives asynchronously after the info update, so the status is checked again at
        // this point rather than when the load began.
        showConsentFormIfRequired()
    }

    private fun onConsentInfoUpdated() {
        if (consentInformation != null && consentInformation!!.isConsentFormAvailable()) {
            loadConsentForm()
        }
    }

    private fun showConsentFormIfRequired() {
        if (consentInformation != null && consentInformation!!.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED &&
            activity != null && consentForm != null
        ) {
            consentForm!!.show(activity) { error: FormError? ->
                onConsentFormDismissed(error)
            }
        }
    }

    private fun onConsentFormDismissed(error: FormError?) {
        if (consentInformation != null) {
            // OBTAINED gets its own literal event name, and any other status is logged with its
            // value appended to the event name.
            if (consentInformation!!.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                AnalyticsLogger.logEvent("ump_consent_OBTAINED")
            } else {
                AnalyticsLogger.logEvent("ump_consent_" + consentInformation!!.getConsentStatus())
            }
        }
    }

    private fun onConsentFormError(error: FormError?) {
        AnalyticsLogger.logEvent("load_ump_form_error")
    }

    fun requestConsentInfo() {
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        // Uses the application context, and stays null when activity is null, which turns the
        // safe-call update below into a no-op.
        consentInformation = activity?.applicationContext?.let { UserMessagingPlatform.getConsentInformation(it) }
        consentInformation?.requestConsentInfoUpdate(
            activity, params,
            { onConsentInfoUpdated() }, { error: FormError? -> onConsentInfoError(error) }
        )
    }

    private fun onConsentInfoError(error: FormError?) {
    }

}
