/*
 * Rebuilds a W_2 from a Bundle. The nested Bundle under W_2.d goes through V_2.u.b, and the int
 * array under W_2.e becomes the list, which is empty when the array is empty. A missing entry
 * makes the !! throw NullPointerException, and invoke does nothing.
 */
package ai.inflection.pi.profile.mystuff.view

import android.os.Bundle
import java.util.Collections
import k1.V_2
import k1.W_2
import k1.f_2
import n1.m_2
import r1.b_2

public class ShoppingStateCodec() : f_2.a_2<f_2>, m_2.a_2<b_2> {
    override fun b(bundle: Bundle): f_2 {
        val bundleObj = bundle.getBundle(W_2.d)
        val trackGroup = V_2.u.b(bundleObj!!) as V_2
        val intArray = bundle.getIntArray(W_2.e)!!
        return W_2(
            trackGroup,
            if (intArray.isEmpty()) Collections.emptyList()
            else com.google.common.primitives.a_2.a_3(0, intArray.size, intArray)
        )
    }

    override fun invoke(listener: b_2) {
    }


}
