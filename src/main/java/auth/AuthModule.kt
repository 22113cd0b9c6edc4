package auth

import android.content.Context
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient

class AuthModule {
    fun provideSignInClient(context: Context): SignInClient = Identity.getSignInClient(context)

    fun provideLoginManager(): LoginManager = LoginManager.getInstance()
}
