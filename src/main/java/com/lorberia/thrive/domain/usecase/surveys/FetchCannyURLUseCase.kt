/*
 * Sends the user's details to the "getSSOToken" Firebase callable and emits a Canny URL as a
 * Result. The listeners save either a token URL or the remote config "canny_url" under "CANNY_URL"
 * in shared preferences. The flow suspends until the call completes, then reads the URL back
 * through getCannyUrl. Anything thrown inside the flow becomes Result.failed, and execute reuses
 * the same flow.
 */
package com.lorberia.thrive.domain.usecase.surveys

import com.google.firebase.functions.FirebaseFunctions
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.store.SharedPrefManager
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import com.lorberia.thrive.data.consumeFirst

class FetchCannyURLUseCase @Inject constructor(@IoDispatcher coroutineDispatcher: CoroutineDispatcher) :
    SuspendUseCase<String, FetchCannyURLUseCase.Params>(coroutineDispatcher) {

    /**
     * Id, uid, name and email from this user become the callable's payload.
     */
    data class Params(val userModel: UserModel) : BaseUseCase.Parameters()

    override fun executeWithFlow(parameters: Params): Flow<Result<String>> {
        return flow<Result<String>> {
            val pref = SharedPrefManager.getInstance()
            val config = HashMap<String, String>()
            config["id"] = parameters.userModel.id.toString()
            config["uid"] = parameters.userModel.uid
            config["name"] = parameters.userModel.name
            config["email"] = parameters.userModel.email.takeIf {
                !it.isNullOrBlank()
            } ?: "anonymous-${parameters.userModel.name}-${parameters.userModel.uid}@users.example".replace(
                ' ',
                '-'
            )

            // The call waits up to 60 seconds. The lines after this chain run once it completes and
            // its listeners have run.
            suspendCancellableCoroutine<Unit> { cont ->
            FirebaseFunctions.getInstance().getHttpsCallable("getSSOToken")
                .setTimeout(60L, TimeUnit.SECONDS)
                .call(config)
                .addOnSuccessListener { task ->
                    val data = task.data as Map<*, *>
                    // The status is compared ignoring case, so "success" also matches. A success
                    // without an ssoToken saves nothing, which leaves any earlier "CANNY_URL"
                    // value in place.
                    if (data["status"]?.toString().equals("SUCCESS", true)) {
                        data["ssoToken"]?.let {
                            pref.saveString(
                                "CANNY_URL",
                                "https://webview.canny.io?boardToken=YOUR_BOARD_TOKEN&ssoToken=${it}"
                            )
                        }
                    } else {
                        // Any non-success status stores the remote config "canny_url" instead of a
                        // token URL.
                        pref.saveString(
                            "CANNY_URL",
                            ThriveApplication.getRemoteConfig(application = ThriveApplication.getInstance().applicationContext)
                                .getString("canny_url")
                        )
                    }
                }.addOnFailureListener {
                    // A failed call, a timeout included, stores the remote config URL just as a
                    // non-success status does.
                    pref.saveString(
                        "CANNY_URL",
                        ThriveApplication.getRemoteConfig(application = ThriveApplication.getInstance().applicationContext)
                            .getString("canny_url")
                    )
                }.addOnCompleteListener {
                    // This resumes after both success and failure, so a failed call never leaves
                    // the flow waiting.
                    cont.resume(Unit)
                }
            }

            // If getCannyUrl returns null, the URL is taken straight from remote config.
            val url = pref.getCannyUrl()
                ?: ThriveApplication.getRemoteConfig(application = ThriveApplication.getInstance().applicationContext)
                    .getString("canny_url")
            emit(Result.success(url))
        }.catch { e ->
            emit(Result.failed(e as? Exception ?: Exception(e)))
        }
    }

    /**
     * Delegating to executeWithFlow keeps both entry points on the same call and fallback logic.
     */
    override suspend fun execute(parameters: Params): Result<String> = executeWithFlow(parameters).consumeFirst()
}
