/*
 * Rebuilds a k1.t_2.f_2 from a Bundle by reading each field under its key, decoding optional
 * nested bundles and lists, and requiring the Uri. The companion adds a helper that takes a
 * read-only snapshot of a HashMap and one that sends a single-entry analytics event through the
 * view model.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.analytics.AnalyticsEvent
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.google.common.collect.ImmutableList
import java.util.Collections
import java.util.HashMap
import java.util.Objects

class ShoppingBundleRestorer : k1.f_2.a_2 {

    override fun b(bundle: Bundle): k1.f_2 {
        val drmBundle = bundle.getBundle(k1.t_2.f_2.x)
        // A missing nested bundle yields null instead of a decoded value, and the next field is
        // read the same way.
        val drmConfiguration = if (drmBundle == null) null else k1.t_2.d_2.D.b(drmBundle) as k1.t_2.d_2

        val adsBundle = bundle.getBundle(k1.t_2.f_2.y)
        val adsConfiguration = if (adsBundle != null) k1.t_2.a_2.d.b(adsBundle) as k1.t_2.a_2 else null

        val bundleList: List<Parcelable>? = bundle.getParcelableArrayList<Parcelable>(k1.t_2.f_2.z)
        // A missing list gives an empty list. Each element must be a Bundle or the cast throws,
        // and each of its three ints defaults to 0 when absent.
        val streamKeys: ImmutableList<k1.N_2> = if (bundleList == null) {
            ImmutableList.of()
        } else {
            val timedMetadataProviders = ImmutableList.Builder<k1.N_2>()
            for (i in bundleList.indices) {
                val providerBundle = bundleList[i] as Bundle
                timedMetadataProviders.add(
                    k1.N_2(
                        providerBundle.getInt(k1.N_2.e, 0),
                        providerBundle.getInt(k1.N_2.i, 0),
                        providerBundle.getInt(k1.N_2.s, 0)
                    )
                )
            }
            timedMetadataProviders.build()
        }

        val subtitleBundles = bundle.getParcelableArrayList<Parcelable>(k1.t_2.f_2.B)
        val subtitleConfigurations = if (subtitleBundles == null) {
            ImmutableList.of()
        } else {
            n1.a_2.a(k1.t_2.i_2.B, subtitleBundles)
        }

        // Unlike the other fields, this one is required: a missing Uri throws
        // NullPointerException.
        val source = Objects.requireNonNull(bundle.getParcelable<Uri>(k1.t_2.f_2.v))

        return k1.t_2.f_2(
            source,
            bundle.getString(k1.t_2.f_2.w),
            drmConfiguration,
            adsConfiguration,
            streamKeys,
            bundle.getString(k1.t_2.f_2.A),
            subtitleConfigurations,
            null
        )
    }

    companion object {

        /**
         * Copies into a new HashMap before wrapping, so later changes to the receiver do not show
         * through the returned map.
         */
        @JvmStatic
        fun HashMap<Any, Any>.unmodifiableCopy(): Map<Any, Any> = Collections.unmodifiableMap(HashMap(this))

        @JvmStatic
        fun trackEvent(label: String, eventName: String, viewModel: ShoppingViewModel,page:String) {
            val data = mapOf(label to eventName)
            val events = AnalyticsEvent(
                page,
                data
            )
            viewModel.eventsAnalytics.track(events)
        }
    }
}
