package gameservices

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

/** The request code of the sign-in intent's result. */
const val RC_SIGN_IN = 9001

/**
 * Play Games sign-in: keeps the signed-in account and reports each change.
 */
abstract class GamesUtils(val activity: Activity) {

    var account: GoogleSignInAccount? = null

    abstract fun onSignedIn()

    abstract fun onSignedOut()

    /** Signs in without showing anything, when an account already allows it. */
    fun signInSilently() {
        GoogleSignIn.silentSignIn().addOnCompleteListener {
            // Any failure, including having no usable account, clears the account and reports
            // signed out.
            if (it.isSuccessful) onAccountSignedIn(it.result) else onSignInFailed()
        }
    }

    /** Starts the sign-in intent; its result comes back to the activity as request 9001. */
    fun signIn() {
        // The result is not handled here, so the activity must pass request 9001 back.
        activity.startActivityForResult(GoogleSignIn.getSignInIntent(), RC_SIGN_IN)
    }

    fun signOut() {
        GoogleSignIn.signOut()
        // The account is cleared and the change reported at once, without waiting for the sign-out
        // to complete.
        account = null
        onSignedOut()
    }

    fun onAccountSignedIn(account: GoogleSignInAccount) {
        this.account = account
        onSignedIn()
    }

    fun onSignInFailed() {
        account = null
        onSignedOut()
    }
}
