package auth

import android.content.Context
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient

class AuthModule {
    fun provideSignInClient(context: Context): SignInClient = Identity.getSignInClient(context)

    fun provideLoginManager(): LoginManager = LoginManager.getInstance()

    /**
     * On a device the SDK starts from the app id in the manifest; a build without one (the stand-in
     * set-up) starts it with a placeholder id, so sign-out can make its LoginManager.
     */
    fun provideLoginManager(context: Context): LoginManager {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId("0")
            FacebookSdk.setClientToken("0")
            @Suppress("DEPRECATION")
            FacebookSdk.sdkInitialize(context.applicationContext)
        }
        return provideLoginManager()
    }
}
